/*
 * Declares an empty interface that ServiceManager turns into a Retrofit proxy.
 */
package com.veltatra.networkframe.base.api;

public interface OutService {
}

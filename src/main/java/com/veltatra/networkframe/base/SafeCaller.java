/*
 * Single check, isCancel, reporting whether the implementer counts as cancelled.
 */
package com.veltatra.networkframe.base;

public interface SafeCaller {
    boolean isCancel();
}

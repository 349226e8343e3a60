/*
 * Lets code ask whether its owner is cancelled before delivering results.
 */
package com.veltatra.mvpframe.mvp;

public interface SafeCaller {
    boolean isCancel();
}

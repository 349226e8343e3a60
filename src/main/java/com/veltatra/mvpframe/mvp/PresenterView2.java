/*
 * Reduced view contract: presenter link, cancelable loading, closing it, cancellation.
 */
package com.veltatra.mvpframe.mvp;

public interface PresenterView2<P extends Presenter> extends SafeCaller {
    void setPresenter(P presenter);

    void showLoading(boolean cancelabel);

    void closeLoading();

}

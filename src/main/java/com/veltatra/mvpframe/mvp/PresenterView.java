/*
 * View contract a presenter drives: it receives its presenter, shows loading in several forms,
 * closes it, shows toasts and reports cancellation.
 */
package com.veltatra.mvpframe.mvp;

public interface PresenterView<P extends Presenter> extends SafeCaller {
    void setPresenter(P presenter);

    void showLoading(String msg);

    void showLoading(boolean cancelabel);

    void showLoading(String msg, boolean cancelabel);

    void showLoading(int msgId);

    void showLoading();

    void closeLoading();

    void showToast(int resId);

    void showToast(String resString);

}

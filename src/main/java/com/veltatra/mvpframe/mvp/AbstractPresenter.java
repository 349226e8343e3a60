/*
 * Base presenter that holds its view and hands the view a back-reference at construction, so the
 * two point to each other before any other call. The loading and toast helpers forward unchanged
 * to the view, and isCancel reports the view's own cancel state, which lets the presenter itself
 * act as a SafeCaller.
 */
package com.veltatra.mvpframe.mvp;

public abstract class AbstractPresenter<V extends PresenterView> implements Presenter, SafeCaller {
    public String TAG = getClass().getSimpleName();

    protected V mView;

    public AbstractPresenter(V view) {
        mView = view;
        // A null view is accepted here, but every helper below dereferences it.
        if (mView != null) {
            mView.setPresenter(this);
        }
    }

    public V getView() {
        return mView;
    }

    protected void showLoading(String msg) {
        getView().showLoading(msg);
    }

    protected void showLoading(boolean cancelabel) {
        getView().showLoading(cancelabel);
    }

    protected void showLoading(String msg, boolean cancelabel) {
        getView().showLoading(msg, cancelabel);
    }

    protected void showLoading(int msgId) {
        getView().showLoading(msgId);
    }

    protected void showLoading() {
        getView().showLoading();
    }

    protected void closeLoading() {
        getView().closeLoading();
    }

    protected void showToast(int resId) {
        getView().showToast(resId);
    }

    protected void showToast(String resString) {
        getView().showToast(resString);
    }

    @Override
    public boolean isCancel() {
        return getView().isCancel();
    }

}

/*
 * Slimmer twin of AbstractPresenter for PresenterView2: it links view and presenter the same way
 * but only forwards cancelable loading, closeLoading and isCancel, each needing a non-null view.
 */
package com.veltatra.mvpframe.mvp;

public abstract class AbstractPresenter2<V extends PresenterView2> implements Presenter, SafeCaller {
    public String TAG = getClass().getSimpleName();

    protected V mView;
    public AbstractPresenter2(V view) {
        mView = view;
        if (mView != null) {
            mView.setPresenter(this);
        }
    }

    public V getView() {
        return mView;
    }

    protected void showLoading(boolean cancelabel) {
        getView().showLoading(cancelabel);
    }

    protected void closeLoading() {
        getView().closeLoading();
    }

    @Override
    public boolean isCancel() {
        return getView().isCancel();
    }

}

package com.veltatra.mvpframe.mvp;

/**
 * AbstractPresenter and AbstractPresenter2 leave onStart to their subclasses.
 */
public interface Presenter {

    /**
     * Method that control the lifecycle of the presenter
     */
    void onStart();
}

package com.veltatra.networkframe.base;

import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RxJava observer for requests made outside AfkCallback: a failed reply shows the server's
 * message, other errors are logged.
 */
public abstract class AfkObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        Logger.log("AfkObserver subscribed");
    }

    @Override
    public void onNext(T t) {
        Logger.log("AfkObserver next: " + t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof AfkDataException) {
            ToastUtils.showToast(((AfkDataException) e).getBizMessage());
        } else {
            Logger.log("AfkObserver error: " + e);
        }
    }

    @Override
    public void onComplete() {
        Logger.log("AfkObserver complete");
    }
}

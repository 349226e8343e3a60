/*
 * Wraps Retrofit's Callback so that results are dropped once the caller reports it is cancelled,
 * and funnels every outcome into two abstract hooks. onResponse turns an HTTP 401 into a failure,
 * and any other response with a null body into a NullPointerException failure. Because Retrofit
 * leaves body() null for non-2xx responses, those also arrive at onSafeFailure. onFailure may
 * toast the server's business message before passing the error on. Subclasses implement
 * onSafeResponse and onSafeFailure, and neither is called when isCancel() is true at delivery.
 */
package com.veltatra.networkframe.base;

import com.veltatra.commonlib.ToastUtils;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AfkCallback<T> implements Callback<T> {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private SafeCaller mCaller;

    /**
     * Leaves mCaller null, so isCancel always returns false and every result is delivered.
     */
    @Deprecated
    public AfkCallback() {

    }

    public AfkCallback(SafeCaller caller) {
        mCaller = caller;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (!isCancel()) {
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                ResponseBody errorBody = response.errorBody();
                if (errorBody == null) {
                    onSafeFailure(call, new NullPointerException("后台返回的Response Body为空导致异常"));
                } else {
                    onSafeFailure(call, new Exception("HTTP " + response.code() + " " + response.message()));
                }
            } else {
                if (response.body() == null) {
                    onSafeFailure(call, new NullPointerException("后台返回的Response Body为空导致异常"));
                } else {
                    onSafeResponse(call, response);
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (!isCancel()) {
            // AfkDataException carries the server's business code. Codes in this list skip the
            // toast but still reach onSafeFailure: for example, 901005 gives no toast, while any
            // unlisted code shows getBizMessage() first.
            if (t instanceof AfkDataException) {
                AfkDataException dataException = (AfkDataException) t;
                //这些错误码不弹出土司
                if (!"901003".equals(dataException.getBizCode()) && !"901005".equals(dataException.getBizCode()) && !"901009".equals(dataException.getBizCode())
                        && !"901016".equals(dataException.getBizCode()) && !"901004".equals(dataException.getBizCode()) && !"903004".equals(dataException.getBizCode())
                        && !"901000".equals(dataException.getBizCode()) && !"902006".equals(dataException.getBizCode())
                        && !"400000".equals(dataException.getBizCode()) && !"400000".equals(dataException.getBizCode())) {
                    ToastUtils.showToast(dataException.getBizMessage());
                }
                onSafeFailure(call, dataException);
            } else {
                onSafeFailure(call, t);
            }
        }
    }

    private boolean isCancel() {
        if (mCaller != null) {
            return mCaller.isCancel();
        }
        return false;
    }

    public boolean isNeedCache() {
        return false;
    }

    public abstract void onSafeResponse(Call<T> call, Response<T> response);

    public abstract void onSafeFailure(Call<T> call, Throwable t);

}

/*
 * OkHttp interceptor that rewrites every request with auth and device headers, sends it and
 * inspects the reply. intercept first parses the request parameters, and buildNewRequest then uses
 * them to reshape PUT bodies; the content of a POST ContentRequestBody becomes a JSON body. After
 * the call, responseLog logs the exchange and scans the body for account codes that open dialogs
 * on mActivity. getTokenCode reads the top-level code: 901005 triggers a synchronous refresh
 * through getNewAccessToken and one resend with the new token. Any other non-successful response
 * is resent once while maxRetry is positive. Both readers buffer the body and read a clone, so the
 * response still reaches Retrofit intact.
 */
package com.veltatra.networkframe.base;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.UuidUtil;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.commonlib.event.EventConstants;
import com.veltatra.networkframe.BuildConfig;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.TokenBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AfkInterceptor implements Interceptor {
    private static final String TAG = "AfkInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Optional. When it is set, responses are also scanned for forbidden and admin codes and
     * dialogs are shown on it, even with logging off.
     */
    private FragmentActivity mActivity;
    /**
     * Read once per instance. It gates the logging; responseLog, which also runs the dialog
     * checks, is still called when an activity is set.
     */
    private boolean mIsDebug = BuildConfig.LOG_DEBUG;
    private Gson gson = new Gson();
    /**
     * A non-successful response is resent only while this is positive; at 0 it is returned as is.
     * Each intercept resends at most once and returns the second result unchecked.
     */
    public int maxRetry = 3;// 最大重试次数

    public void setmActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Dismisses the dialog created by userForbidden if it is still showing; with no activity set,
     * nothing happens.
     */
    public void destroyForbiddenDialog() {
        if (mActivity != null) {
            if (chooseDialog != null && chooseDialog.isShowing()) {
                chooseDialog.dismiss();
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        //解析请求参数
        Map<String, String> reqParams = parseParams(originalRequest);
        // Params are parsed from the original request first because buildNewRequest needs them to
        // build a PUT body.
        Request request = buildNewRequest(originalRequest, reqParams);
        Connection connection = chain.connection();
        if (mIsDebug) {
            requestLog(request, reqParams, connection);
        }
        Response response = null;
        try {
            //请求---->
            long startNs = System.nanoTime();
            response = chain.proceed(request);
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            // responseLog is entered whenever an activity is set, even with logging off, because
            // it also runs the dialog checks; log() itself stays silent then.
            if (mIsDebug || mActivity != null) {
                //<----响应
                responseLog(response, reqParams, tookMs);
            }
            // Returns "" for an empty or non-JSON body, so such a body never counts as expired.
            String code = getTokenCode(response);

            if (isTokenExpired(code)) {//根据和服务端的约定判断token过期
                //自动刷新Token,然后重新请求
                String newToken = getNewAccessToken();
                //使用新的Token，创建新的请求
                if (!TextUtils.isEmpty(newToken)) {
                    // Rebuilt from originalRequest, not request, so only these headers are set;
                    // the blank Cookie header and the JSON body rewrite from buildNewRequest are
                    // not carried over.
                    Request.Builder r = originalRequest.newBuilder().url(originalRequest.url())
                            .header("Authorization", "bearer " + newToken)
                            .header("flsysid", "003")
                            .header("userIdentity", UuidUtil.getUUID(BaseApplication.getAppContext()));
                    if (originalRequest.url().toString().contains("/web-account-1.0/passport/switchToEnterprise")) {
                        r.header("userContext", AfkConfig.getEmployeeId());

                    }
                    return chain.proceed(r.build());
                }
            } else if (!response.isSuccessful() && maxRetry > 0) {
                // The discarded response is closed before the resend so its connection is
                // released.
                response.close();
                return chain.proceed(request);  //重试
            }
            return response;
        } catch (final Exception e) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }
            // Rethrown after logging so that Retrofit reports it to the callback's onFailure.
            Log.e(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
    }

    /**
     * Buffers the whole body, then reads a clone of the buffer so the original source stays unread
     * for later consumers. The charset comes from Content-Type and falls back to UTF-8. A length
     * of 0 skips parsing, but an unknown length (-1) is still parsed. For {"code":"901005",...} it
     * returns "901005"; a missing code or text that is not a JSON object gives "".
     */
    public String getTokenCode(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
            }
        }
        if (contentLength != 0) {
            String result = buffer.clone().readString(charset);
            try {
                JSONObject json = new JSONObject(result);
                return json.optString("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 根据Response，获取到服务端返回的错误码，判断Token是否过期
     */
    public boolean isTokenExpired(String code) {
        // Matches only the exact string "901005"; getTokenCode never returns null, so equals is
        // always called on a string.
        if (code.equals("901005")) {//表示Token过期
            return true;
        }
        return false;
    }

    /**
     * 同步方式获取刷新的Token
     */
    public String getNewAccessToken() {
        // Request map for the refresh_token grant, built with the stored refresh token.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("grant_type", "refresh_token");
        map.put("refresh_token", AfkConfig.getRefreshToken(BaseApplication.getAppContext()));
        map.put("client_id", "app");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        try {
            // execute() runs synchronously on the interceptor's thread, so the original call waits
            // for the refresh.
            retrofit2.Response<TokenBean> execute = ServiceManager
                    .getApiService()
                    .getRefreshToken(map).execute();
//            access_token:每次请求时，添加在请求头里的Authorization字段中。
            if (execute.body() == null) {
                // A missing body ends the session with EVENT_EXIT_LOGIN and returns "", so
                // intercept skips the resend and returns the expired response.
                EventBus.getDefault().post(new CommonEvent<>(EventConstants.EVENT_EXIT_LOGIN));
                return "";
            } else if (execute.body().isSuccess() && execute.body().getCode().equals("000000")) {
                // Tokens are stored only for code 000000 with non-null data.
                if (execute.body().getData() != null) {
                    AfkConfig.setUToken(execute.body().getData().getUtoken());
                    AfkConfig.setAccessToken(execute.body().getData().getAccess_token());
                    AfkConfig.setRefreshToken(execute.body().getData().getRefresh_token());
                }
            } else {
                // The session is ended here too, but the method still falls through and returns
                // the access token stored before, so intercept may resend with it.
                EventBus.getDefault().post(new CommonEvent<>(EventConstants.EVENT_EXIT_LOGIN));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On success this is the new token; after an IOException it is the token stored before the
        // refresh attempt.
        return AfkConfig.getAccessToken(BaseApplication.getAppContext());
    }

    /**
     * Sets Authorization from the currently stored access token, blanks Cookie, and adds the
     * system id and device identity; header() replaces any existing value of the same name.
     * userContext is added only for the switchToEnterprise path.
     */
    private Request buildNewRequest(Request oldRequest, Map<String, String> reqParams) {
        boolean isDebug = mIsDebug;
        Request.Builder builder = oldRequest.newBuilder().url(oldRequest.url())
                .header("Authorization", "bearer " + AfkConfig.getAccessToken(BaseApplication.getAppContext()))
                .header("Cookie", "")
                .header("flsysid", "003")
                .header("userIdentity", UuidUtil.getUUID(BaseApplication.getAppContext()));
        if (oldRequest.url().toString().contains("/web-account-1.0/passport/switchToEnterprise")) {
            builder.header("userContext", AfkConfig.getEmployeeId());
        }
        String method = oldRequest.method();
        // Only a POST whose body is a ContentRequestBody is rewritten, to its content sent as
        // JSON; form and other POST bodies pass through unchanged.
        if (TextUtils.equals("POST", method)) {
            if (oldRequest.body() instanceof ContentRequestBody) {
                String json = ((ContentRequestBody) oldRequest.body()).getContent();
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                builder.method(oldRequest.method(), body);
            }
        } else if (TextUtils.equals("PUT", method) && reqParams != null) {
            // The PUT body is replaced by the parsed map, except that non-empty ContentRequestBody
            // JSON is sent as is. For example, PUT /x?a=1 is sent with the body {"a":"1"}.
            String json = buildJsonRequestParams(reqParams);
            if (oldRequest.body() instanceof ContentRequestBody
                    && !TextUtils.isEmpty(((ContentRequestBody) oldRequest.body()).getContent())) {
                json = ((ContentRequestBody) oldRequest.body()).getContent();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            builder.method(oldRequest.method(), body);
        }
        return builder.build();
    }

    private void logHeaderParams(String accessToken, String companyId, String projectId) {

    }

    //解析请求参数
    private Map<String, String> parseParams(Request request) {
        // Precedence: non-empty ContentRequestBody JSON first, then URL query, then form fields.
        // Gson fills a raw HashMap, so JSON numbers come back as Double; for ContentRequestBody
        // the map only feeds the logs.
        if (request.body() instanceof ContentRequestBody) {
            String requestStr = ((ContentRequestBody) request.body()).getContent();
            if (!TextUtils.isEmpty(requestStr)) {
                return gson.fromJson(requestStr, HashMap.class);
            }
        }
        //URL Query参数
        if (!request.url().queryParameterNames().isEmpty()) {
            return doUrl(request.url());
        }
        //FormBody参数
        if (request.body() != null && request.body() instanceof FormBody) {
            return doForm(request.body());
        }
        // Null when the request has no JSON content, query or form fields; every caller checks for
        // null before use.
        return null;
    }

    private void requestLog(Request request, Map<String, String> reqParams, Connection connection) {
        // When there is no connection object, the log shows HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        try {
            log("--> " + request.method() + ' ' + request.url() + ' ' + protocol);
            // Parameters are logged only for requests with a body, so query-only GETs print just
            // the request line.
            if (request.body() != null && reqParams != null && !reqParams.isEmpty()) {
                log("RequestBody: " + gson.toJson(reqParams));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void log(final String message) {
        if (mIsDebug) {
            Log.d(TAG, message);
        }
    }

    private Map<String, String> doUrl(HttpUrl httpUrl) {
        // Copies query pairs by position; for ?a=1&b=2 the map is {a=1, b=2}.
        Map<String, String> params = new HashMap<String, String>();
        Set<String> urlParameterNames = httpUrl.queryParameterNames();
        if (urlParameterNames != null) {
            int argsNum = urlParameterNames.size();
            for (int i = 0; i < argsNum; i++) {
                params.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
            }
        }
        return params;
    }

    /**
     * Logs the status line, timing, parsed request params and body, then looks for account codes
     * in the raw body text.
     */
    private void responseLog(Response response, Map<String, String> reqParams, long tookMs) throws IOException {
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // OkHttp reports -1 when the length is unknown.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        log("<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms, " + bodySize + " body)");
        if (reqParams != null && !reqParams.isEmpty()) {
            log("RequestBody: " + gson.toJson(reqParams));
        }
        BufferedSource source = responseBody.source();
        // Buffering here and reading a clone keeps the body available for getTokenCode and
        // Retrofit.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                // An unsupported charset is logged, and reading continues with UTF-8.
                log("");
                log("无法解析Response，有可能是乱码！");
                log("<-- END HTTP");
            }
        }
        // A zero-length body skips both the body log and the code checks.
        if (contentLength != 0) {
            log("");
            String result = buffer.clone().readString(charset);
            log("ResponseBody: " + result);
            // Codes are matched as literal substrings of the raw JSON, so only the exact form
            // "code":"901016" without spaces is recognised.
            if (result != null && result.contains("\"code\":\"901016\"") || result.contains("\"code\":\"901004\"")) {
                Logger.log("用户已禁用---------------");
                // Dialogs must be built on the UI thread, and a finishing or destroyed activity
                // cannot show them, so both conditions are checked first.
                if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            userForbidden();
                        }
                    });
                }
            }
            if (result != null && result.contains("\"code\":\"902006\"")) {
                if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            AdminExist();
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows a fresh dialog on mActivity each time; it is reached only through responseLog on the
     * UI thread.
     */
    public void AdminExist() {
        ReinstatementDialog reinstatementDialog = new ReinstatementDialog(mActivity,
                "管理员已存在，请联系400-000-0001，恢复入职\"",
                "取消", "拨打电话");

        reinstatementDialog.show();
    }

    /**
     * Only the most recent forbidden dialog is kept, so destroyForbiddenDialog can dismiss only
     * that one.
     */
    ForbiddenDialog chooseDialog;

    public void userForbidden() {
        chooseDialog = new ForbiddenDialog(mActivity, new ForbiddenDialog.ClickChooseListener() {
            // Cancel posts nothing; OK posts EVENT_USER_FORBID_CLEAR_DATA so that listeners clear
            // the user's data.
            public void ClickCancal() {

            }

            public void ClickOk() {
                EventBus.getDefault().post(new CommonEvent<Object>(EventConstants.EVENT_USER_FORBID_CLEAR_DATA));

            }
        }, "您的账号涉嫌违规操作，已被平台禁用，如有问题请联系400-000-0002",
                "取消", "确定");

        chooseDialog.show();
    }

    /**
     * Reads every form pair by index; with a repeated name the later value wins, so a=1&a=2 gives
     * {a=2}.
     */
    private Map<String, String> doForm(RequestBody requestBody) {
        Map<String, String> params = new HashMap<String, String>();
        final FormBody formBody = (FormBody) requestBody;
        if (formBody != null) {
            int argsNum = formBody.size();
            for (int i = 0; i < argsNum; i++) {
                params.put(formBody.name(i), formBody.value(i));
            }
        }
        return params;
    }

    /**
     * A null map is sent as the JSON text {}.
     */
    private String buildJsonRequestParams(Map<String, String> reqParams) {
        if (reqParams == null) {
            reqParams = new HashMap<String, String>();
        }
        return gson.toJson(reqParams);
    }
}

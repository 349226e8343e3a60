/*
 * OkHttp interceptor that stamps each outgoing request with the stored access token and identity
 * headers, rewrites some POST and PUT bodies as JSON, and acts on the business code in each reply.
 * intercept parses the caller's parameters and passes them to buildNewRequest and the debug logs,
 * then proceeds. The reply's bizCode decides what happens next: a logout event, a token refresh
 * through the synchronized getNewToken followed by one replay, or one retry of a failed status.
 * getTokenCode reads that code without consuming the body. Tokens and identity values are read
 * from and written to AfkConfig, so all requests see the same ones.
 */
package com.veltatra.networkframe.base;

import android.text.TextUtils;
import android.util.Log;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.RefreshTokenInfo;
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

public class AfkTokenInterceptor implements Interceptor {

    private static final String TAG = "AfkInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Read once when the interceptor is built, so request and response logging stay on or off for
     * its lifetime, whatever later changes are made to the log level.
     */
    private boolean mIsDebug = Log.isLoggable(TAG, Log.DEBUG);
    private String code; //业务状态码
    private String Atoken;
    private Gson gson = new Gson();
    /**
     * Only compared with zero: any positive value allows exactly one extra attempt for a failed
     * status, and zero or less turns the retry off.
     */
    public int maxRetry = 3;//最大重试次数

    public AfkTokenInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;

    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // Parsed from the caller's request before headers and body are rewritten; the map feeds
        // the logs and, for PUT, the new body.
        Map<String, String> params = parseParams(request);

        Request newRequest = buildNewRequest(request, params);

        Connection connection = chain.connection();
        if (mIsDebug) {
            requestLog(newRequest, params, connection);
        }
        Response response = null;
        try {
            response = chain.proceed(newRequest);

            long startNs = System.nanoTime();

            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            if (mIsDebug) {
                responseLog(response, params, tookMs);
            }
            // A 401 from a URL containing passport/reToken posts exit_login and returns the reply
            // unchanged, without trying a refresh; this check runs before any bizCode check.
            if (response.code() == 401 && request.url().toString().contains("passport/reToken")) {
                EventBus.getDefault().post(new CommonEvent<>("exit_login"));
                return response;
            }
            // bizCode 100505 also posts exit_login; the caller can still read the body because
            // getTokenCode reads only a copy of the buffered bytes.
            if ("100505".equals(getTokenCode(response))) {
                EventBus.getDefault().post(new CommonEvent<>("exit_login"));
                return response;
            }
            // The new request is built from the rewritten request, so it carries the same body as
            // the first attempt. Only the headers are replaced.
            if (isTokenExpired(getTokenCode(response))) {
                // Example: a reply {"bizCode":"100002"} makes isTokenExpired true; the first reply
                // is closed so its connection is released before the same chain proceeds a second
                // time.
                response.close();
                // The token that was actually sent is passed so that getNewToken can tell whether
                // another thread has already replaced it.
                String newToken = getNewToken(newRequest.header("Authorization"));
                Request authorised = newRequest.newBuilder().url(request.url())
                        .header("enterpriseId", AfkConfig.getEnterpriseId())
                        .header("employeeId", AfkConfig.getEmployedId())
                        .header("systemId", "601")
                        .header("Authorization", newToken)
                        .build();
                // The replayed reply is returned as is, so an expired code on it starts no further
                // refresh.
                return chain.proceed(authorised);
            }

            // A non-2xx response gets one more attempt; the second response is returned whatever its status.
            if (!response.isSuccessful() && maxRetry > 0) {
                // Closed for the same reason as before the token replay; the retry reuses
                // newRequest, so it carries the token that was read before the first attempt.
                response.close();
                return chain.proceed(newRequest);
            }

            return response;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Logs the status line and the whole body. The body is loaded into the source's buffer and a
     * clone is read, so the bytes stay in place for whoever reads the response next; an unknown
     * length (-1) shows as unknown-length and the body is still logged.
     */
    private void responseLog(Response response, Map<String, String> params, long tookMs) throws IOException {

        ResponseBody responseBody = response.body();

        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        //响应行：响应码，请求的url，毫秒数，bodySIze
        log("<-- "
                + response.code()
                + ' '
                + response.message()
                + ' '
                + response.request().url()
                + " ("
                + tookMs
                + "ms"
                + ", "
                + bodySize + " body)");

        if (params != null && !params.isEmpty()) {
            log("RequestBody: " + gson.toJson(params));
        }
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // An unsupported charset logs a warning and leaves UTF-8 in use.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                log("");
                log("无法解析Response，有可能是乱码！");
                log("<-- END HTTP");
            }
        }
        if (contentLength != 0) {
            log("");
            //响应体
            log("ResponseBody: " + buffer.clone().readString(charset));
        }
    }

    /**
     * True only for bizCode 100002. The argument must not be null; getTokenCode returns "" instead
     * of null.
     */
    public boolean isTokenExpired(String response) {
        if (response.equals("100002")) {
            return true;
        }
        return false;
    }

    /**
     * Trades the stored refresh token for new tokens. On success all three tokens are saved. A
     * reply that is not a success posts "exit_login". A null body or an IOException leaves the
     * stored tokens as they were. One refresh runs at a time: when another request has already
     * replaced the expired token, the stored token is returned without a second refresh.
     */
    public synchronized String getNewToken(String expiredToken) {
        // Example: two requests sent with token A both get 100002. The first to enter refreshes
        // and stores B; the second then finds A no longer stored and returns B without calling the
        // server.
        if (!TextUtils.equals(expiredToken, AfkConfig.getAToken())) {
            return AfkConfig.getAToken();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("rToken", AfkConfig.getRToken());

        try {
            retrofit2.Call<RefreshTokenInfo> tokenCall = ServiceManager.getApiService().getNewToken(map);
            retrofit2.Response<RefreshTokenInfo> execute = tokenCall.execute();
            if (execute.body() == null) {
                // An empty token is returned, so the replayed request goes out with an empty
                // Authorization header.
                return "";
            } else {
                RefreshTokenInfo info = execute.body();
                // Tokens are saved only when success is true and bizCode is 000000; any other
                // reply keeps the old tokens and posts exit_login.
                if (execute.body().isSuccess() && execute.body().getBizCode().equals("000000")) {
                    AfkConfig.setRToken(info.getRToken());
                    AfkConfig.setUToken(info.getUToken());
                    AfkConfig.setAToken(info.getAToken());

                } else {
                    EventBus.getDefault().post(new CommonEvent<>("exit_login"));
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        // After an IOException nothing was stored, so this returns whatever token AfkConfig
        // already held.
        return AfkConfig.getAToken();
    }


    /**
     * Copies the request and sets systemId, enterpriseId, employeeId and Authorization, replacing
     * any existing values. Only a POST whose body is a ContentRequestBody gets a new body, and a
     * PUT gets one only when params were parsed; every other request keeps its body.
     */
    private Request buildNewRequest(Request request, Map<String, String> params) {

        String token = AfkConfig.getAToken();
        boolean b = mIsDebug;
        Request.Builder builder = request
                .newBuilder()
                .url(request.url())
                .header("systemId", "601")
                .header("enterpriseId", AfkConfig.getEnterpriseId())
                .header("employeeId", AfkConfig.getEmployedId())
                .header("Authorization", AfkConfig.getAToken());

        if (TextUtils.equals("POST", request.method())) {
            //修改POST请求参数
            if (request.body() instanceof ContentRequestBody) {
                String content = ((ContentRequestBody) request.body()).getContent();
                // For these three endpoints the content is parsed as JSON and only the string form
                // of its top-level params entry is sent, not the whole object.
                if (request.url().toString().
                        contains("/apirest/rest-step/active/emp/step/insertBatchStep") ||
                        request.url().toString().
                                contains("/apirest/rest-activity/active/emp/sport/irecord") ||
                        request.url().toString().
                                contains("/apirest/rest-activity/active/emp/voteacivity/empClickVotesBatch")
                ) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    HashMap h=   gson.fromJson(content,HashMap.class);
                   content = h.get("params").toString();
                }
                // The content is wrapped again with an explicit JSON UTF-8 media type, whatever
                // type the ContentRequestBody declared.
                builder.method(request.method(),
                        RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content));
            }

        } else if (TextUtils.equals("PUT", request.method()) && params != null) {
            // The PUT body is built from the parsed params, except that non-empty ContentRequestBody
            // JSON is sent as is.
            String jsonStr = buildJsonRequestParams(params);
            if (request.body() instanceof ContentRequestBody
                    && !TextUtils.isEmpty(((ContentRequestBody) request.body()).getContent())) {
                jsonStr = ((ContentRequestBody) request.body()).getContent();
            }
            builder.method(request.method(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr));
        }

        return builder.build();
    }

    /**
     * 解析请求参数
     *
     * @param request
     * @return
     */
    private Map<String, String> parseParams(Request request) {
        // Order of precedence: non-empty ContentRequestBody JSON, then URL query parameters, then
        // FormBody fields, else null. Example: a POST to ?page=1 with a form body yields only
        // {page=1}, because the query wins.
        if (request.body() instanceof ContentRequestBody) {//先取json
            String content = ((ContentRequestBody) request.body()).getContent();
            if (!TextUtils.isEmpty(content)) {
                return gson.fromJson(content, HashMap.class);
            }
        }
        if (!request.url().queryParameterNames().isEmpty()) {//再取普通参数
            return doUrl(request.url());
        } else if (request.body() != null && request.body() instanceof FormBody) {//再取表单参数
            return doForm(request.body());
        }
        return null;

    }

    /**
     * 打印请求行和请求参数
     *
     * @param request
     * @param params
     * @param connection
     */
    private void requestLog(Request request, Map<String, String> params, Connection connection) {
        // When the chain has no connection, the log line shows HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        try {
            //请求行:请求方法，请求url，协议版本

            log("--> " + request.method() + ' ' + request.url() + ' ' + protocol);
            // Params are logged only when the request has a body, so GET query parameters do not
            // appear in this line.
            if (request.body() != null && params != null && !params.isEmpty()) {
                log("RequestBody: " + gson.toJson(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void log(String msg) {
        Log.d(TAG, msg);
    }

    private void logHeaderParams(String url, String method, String params) {
    }

    /**
     * 处理Get参数
     *
     * @param url
     * @return
     */
    private Map<String, String> doUrl(HttpUrl url) {
        // Each name and value is taken by its position in the query.
        Map<String, String> params = new HashMap<>();
        Set<String> queryParamNames = url.queryParameterNames();
        if (queryParamNames != null) {
            int size = queryParamNames.size();
            for (int i = 0; i < size; i++) {
                params.put(url.queryParameterName(i), url.queryParameterValue(i));
            }
        }
        return params;
    }


    /**
     * Returns the bizCode field of a JSON reply, or "" when the body is empty, is not JSON or
     * lacks the field. The full body is buffered and a clone is read, so the response can still be
     * consumed afterwards; intercept calls this up to twice on one response.
     */
    public String getTokenCode(Response response) throws IOException {

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();

        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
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

            String body = buffer.clone().readString(charset);
            JSONObject jo = null;
            try {
                jo = new JSONObject(body);
                return jo.optString("bizCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        return "";
    }

    private Map<String, String> doForm(RequestBody body) {

        // Repeated field names keep the last value, since each put overwrites the one before.
        Map<String, String> result = new HashMap<>();
        FormBody formBody = (FormBody) body;
        if (formBody != null) {
            int size = formBody.size();
            for (int i = 0; i < size; i++) {
                //URL 转码处理
                result.put(formBody.name(i), formBody.value(i));
            }
        }
        return result;
    }

    /**
     * A null map becomes {}; otherwise a map such as {a=1} serializes to {"a":"1"}.
     */
    private String buildJsonRequestParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        return gson.toJson(params);
    }

}

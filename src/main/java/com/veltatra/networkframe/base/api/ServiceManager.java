/*
 * Builds one shared Retrofit instance and two service proxies from it, keeping all three in static
 * fields. initNetWork must run before getApiService or getOutService, which return null until
 * then; a second call rebuilds the client and replaces both proxies. The OkHttp client gets the
 * toServer redirect only when the afk.server system property is set, then an AfkTokenInterceptor,
 * retry on connection failure and 30-second timeouts. A single AfkInterceptor receives the
 * activity and the dialog teardown calls.
 */
package com.veltatra.networkframe.base.api;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.veltatra.networkframe.base.AfkConverterFactory;
import com.veltatra.networkframe.base.AfkInterceptor;
import com.veltatra.networkframe.base.AfkTokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ServiceManager {

    private static Retrofit mRetrofit;
    private static ApiService apiService;
    private static OutService outService;
    /**
     * Created once when the class loads, so setmActivity and destroyForbiddenDialog always reach
     * the same instance.
     */
    private static AfkInterceptor afkInterceptor=new AfkInterceptor();
    public static void setmActivity(FragmentActivity mActivity) {

         afkInterceptor.setmActivity(mActivity);
    }



    public static void destroyForbiddenDialog() {
        afkInterceptor.destroyForbiddenDialog();
    }


    public static void initNetWork() {

        String server = System.getProperty("afk.server");
        // toServer runs before AfkTokenInterceptor is added, and OkHttp calls application
        // interceptors in the order added, so the redirect sees each request first.
        OkHttpClient client = toServer(new OkHttpClient.Builder())
                .addInterceptor(new AfkTokenInterceptor(3))
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();

                        // Retrofit rejects a base URL whose path does not end in a slash, so the
                        // property value needs its trailing slash.
                        builder.baseUrl(server != null ? server : "https://app.community-host.example/");


        // The RxJava adapter lets service methods return Observable types; AfkConverterFactory is
        // the only converter, so it handles every body.
        // Callbacks on the main thread, as Retrofit does on a device (it only detects Dalvik by the VM's name).
        Handler main = new Handler(Looper.getMainLooper());
        mRetrofit = builder.client(client)
                .callbackExecutor(main::post)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(AfkConverterFactory.create())
                .build();


       apiService = mRetrofit.create(ApiService.class);



        outService = mRetrofit.create(OutService.class);
    }

    /**
     * The system property afk.server (e.g. http://127.0.0.1:PORT/) points every request of the
     * client, absolute @Url ones too, at that server.
     */
    public static OkHttpClient.Builder toServer(OkHttpClient.Builder builder) {
        String server = System.getProperty("afk.server");
        if (server != null) {
            // HttpUrl.get throws IllegalArgumentException for a value that is not a well-formed
            // http or https URL, which aborts the client setup.
            HttpUrl to = HttpUrl.get(server);
            // Keeps each request's path and query and replaces only scheme, host and port, so any
            // path in the property value is dropped.
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build()));
        }
        return builder;
    }

    public static ApiService getApiService() {
        return apiService;
    }

    public static OutService getOutService() {
        return outService;
    }



    /**
     * 上传头像
     */
    public static final String UPLOAD_AFK_PIC_URL = "https://cdn.community-host.example/upload/uploadmulticompress/300/300";

    /**
     * 申请开票 上传回执凭证
     */
    public static String INVOICE_VOUCHER = "https://app.community-host.example/apirest/rest-social-order/emp/fl-order-invoice/upload/invoiceVoucher";

    /**
     * 上传物流凭证
     */
    public static String LOGISTICS = "https://app.community-host.example/apirest/rest-social-order/fl-order-info/uploadLogisticsImage";
}

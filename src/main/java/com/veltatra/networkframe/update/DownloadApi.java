/*
 * Declares a Retrofit call that fetches any full URL as a raw body, delivered through an RxJava
 * Observable.
 */
package com.veltatra.networkframe.update;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadApi {
    // 声明注解为Streaming，表示采用流的形式
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}

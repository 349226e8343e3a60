/*
 * Retrofit interface in which the @Url argument replaces the base URL and the raw response body is
 * returned undecoded.
 */
package com.tencent.liteav.liveroom.utils.readfile;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LoadFileApi {
    @GET
    Call<ResponseBody> loadPdfFile(@Url String url);
}

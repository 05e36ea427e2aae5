package com.ralletix.sdk.data.remote.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the log server. The path resolves against LogServerImpl.LOG_URL.
 */
public interface LogServerAPI {

    /**
     * Posts one event; the body is the JSON object LogServerImpl builds. The reply body is not
     * read.
     */
    @POST("log")
    Call<ResponseBody> log(@Body RequestBody body);
}

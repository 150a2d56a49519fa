/*
 * Builds one shared OkHttpClient with a 15-second connect timeout and a network interceptor that
 * adds an Accept: application/json header to each request. The constructor builds the client and
 * stores it in a static field; get() runs the constructor on the first call and after that returns
 * the stored client.
 */
package com.talrovex.chaindd.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientProviderOut {
    private static OkHttpClient okHttpClient;
    /**
     * As a network interceptor this runs for each request sent over the network, copying the
     * request with the extra header before passing it on.
     */
    private final Interceptor tokenInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder()
                    .addHeader("Accept", "application/json");
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    };

    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    OkHttpClientProviderOut(){
        okHttpClient = clientBuilder
                .retryOnConnectionFailure(true)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .addNetworkInterceptor(tokenInterceptor)
                .retryOnConnectionFailure(true)
                .build();
    }

    public static OkHttpClient get() {
        if (okHttpClient == null) {
            new OkHttpClientProviderOut();
        }
        return okHttpClient;
    }
}

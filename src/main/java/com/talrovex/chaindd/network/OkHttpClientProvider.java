/*
 * Builds one shared OkHttpClient lazily, with a 15-second connect timeout and two interceptors
 * that run in the order they are added. The first one sends any request whose host is not the
 * backend's to the scheme, host and port of OUTSIDE_HOSTS_URL, keeping its path and query. The
 * second one adds Accept: application/json and, when a token is stored, a Bearer Authorization
 * header, but only for the backend host or the outside host. Because the rewrite runs first, the
 * token check sees the rewritten host.
 */
package com.talrovex.chaindd.network;

import android.text.TextUtils;

import com.talrovex.chaindd.util.SharedPMananger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The client of every call to the backend. It sends the logged-in user's token, and sends the calls to
 * hosts other than the backend's to Constants.OUTSIDE_HOSTS_URL when that is set.
 */
public class OkHttpClientProvider {
    private static OkHttpClient okHttpClient;
    private static final HttpUrl BASE = HttpUrl.parse(Constants.BASE_URL);
    /**
     * HttpUrl.parse returns null for an empty or unparsable setting, which turns off both the
     * rewrite and the outside-host match for the token.
     */
    private static final HttpUrl OUTSIDE = HttpUrl.parse(Constants.OUTSIDE_HOSTS_URL);

    private static final Interceptor tokenInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder()
                    .addHeader("Accept", "application/json");
            String token = SharedPMananger.getInstance().getAccessToken();
            String host = chain.request().url().host();
            // With the defaults, OUTSIDE is the backend itself, so every rewritten request lands
            // on the backend host and gets the token.
            boolean ownHost = (BASE != null && host.equals(BASE.host()))
                    || (OUTSIDE != null && host.equals(OUTSIDE.host()));
            if (!TextUtils.isEmpty(token) && ownHost) {
                builder.addHeader("Authorization", "Bearer " + token);
            }
            return chain.proceed(builder.build());
        }
    };

    private static final Interceptor outsideHostsInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (OUTSIDE != null && BASE != null && !request.url().host().equals(BASE.host())) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(OUTSIDE.scheme()).host(OUTSIDE.host()).port(OUTSIDE.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    };

    public static synchronized OkHttpClient get() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .addInterceptor(outsideHostsInterceptor)
                    .addInterceptor(tokenInterceptor)
                    .build();
        }
        return okHttpClient;
    }
}

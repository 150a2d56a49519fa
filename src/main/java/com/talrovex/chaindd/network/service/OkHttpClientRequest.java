package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.network.OkHttpClientProvider;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain blocking requests through the app's client, for calls that no Retrofit service holds.
 */
public class OkHttpClientRequest {

    /**
     * Posts the body to the url on the calling thread and returns the answer's body as text.
     */
    public static String post(String url, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = OkHttpClientProvider.get().newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        }
    }
}

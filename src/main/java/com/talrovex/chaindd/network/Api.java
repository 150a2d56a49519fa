/*
 * Builds one shared Retrofit instance on first use and hands out service implementations from it.
 * That instance uses OkHttpClientProvider's client, Gson for bodies and RxJava call adapters.
 * createApi returns the plain Retrofit implementation. createRX wraps it in a dynamic proxy that
 * forwards every call and, when the result is an Observable, subscribes on the io scheduler and
 * delivers on the main thread.
 */
package com.talrovex.chaindd.network;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Makes the services of network.service against Constants.BASE_URL.
 */
public class Api {
    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads racing on first use cannot build two instances; later calls
     * return the cached one.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .client(OkHttpClientProvider.get())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * The caller chooses the schedulers.
     */
    public static <T> T createApi(Class<T> service) {
        return retrofit().create(service);
    }

    /**
     * Each call runs on the io scheduler and is answered on the main thread, so subscribers can
     * update views in onNext.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createRX(Class<T> service) {
        final T api = createApi(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object result;
                try {
                    result = method.invoke(api, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the service method's own exception rather than the reflection
                    // wrapper, so callers catch what the plain implementation would throw.
                    throw e.getCause();
                }
                if (result instanceof Observable) {
                    return ((Observable<?>) result).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
                return result;
            }
        });
    }
}

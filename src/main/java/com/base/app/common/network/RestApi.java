/*
 * Builds Retrofit services that ignore their declared paths. Each service gets a client whose
 * interceptor sends every call to the one url given to create, with the call's query parameters
 * added. One shared OkHttpClient holds the timeouts, and each service's client is derived from it.
 */
package com.base.app.common.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit services whose every call goes to the url given to create(): the service paths
 * ("{path}") are placeholders, so an interceptor replaces the request url with it, keeping any
 * query parameters of the call. Bodies and replies are JSON (Gson).
 */
public class RestApi {

    /**
     * Retrofit needs a valid base url to build. The interceptor replaces the whole url, so this
     * host is never contacted.
     */
    private static final String PLACEHOLDER_BASE_URL = "http://localhost/";
    /**
     * volatile together with the double-checked lock below gives a single instance even on a first
     * call from several threads, and every thread sees it fully built.
     */
    private static volatile RestApi sInstance;
    private final OkHttpClient mClient;

    private RestApi() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static RestApi getInstance() {
        if (sInstance == null) {
            synchronized (RestApi.class) {
                if (sInstance == null) {
                    sInstance = new RestApi();
                }
            }
        }
        return sInstance;
    }

    public <T> T create(final String url, Class<T> service) {
        // newBuilder keeps the base client's connection pool and timeouts; only this service's
        // client has the interceptor.
        OkHttpClient client = mClient.newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The url is parsed on every call. A null or malformed url fails each call
                    // with an IOException, which reaches the Rx stream as an error.
                    HttpUrl target = url == null ? null : HttpUrl.parse(url);
                    if (target == null) {
                        throw new IOException("Invalid request url: " + url);
                    }
                    HttpUrl.Builder builder = target.newBuilder();
                    HttpUrl called = request.url();
                    for (int i = 0; i < called.querySize(); i++) {
                        builder.addQueryParameter(called.queryParameterName(i), called.queryParameterValue(i));
                    }
                    return chain.proceed(request.newBuilder().url(builder.build()).build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(PLACEHOLDER_BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}

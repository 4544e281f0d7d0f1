/*
 * getInstance hands out one lazily created instance, whose client has 15-second connect and read
 * timeouts. postJson and get build a request and pass it to enqueue, which runs it on OkHttp's own
 * threads. Each outcome is posted to the main looper, so MyCallBack methods run on the UI thread.
 * A network IOException or a non-2xx status goes to onFailure as the text
 * ExceptionHandler.handleException returns for it, and a 2xx body goes to onSuccess.
 */
package com.lc.reputation.mananger;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared OkHttpClient for plain requests outside Retrofit; callbacks arrive on the main
 * thread.
 */
public class OkhttpMananger {

    /**
     * Sent as the Content-Type of every postJson body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkhttpMananger sInstance;

    private final OkHttpClient mClient;
    /**
     * Bound to the main looper; every callback is posted through it, so MyCallBack code may touch
     * views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkhttpMananger() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized, so two threads calling at the same first moment cannot each build their own
     * client.
     */
    public static synchronized OkhttpMananger getInstance() {
        if (sInstance == null) {
            sInstance = new OkhttpMananger();
        }
        return sInstance;
    }

    /**
     * Posts json as the body. With noCache true the reply must not come from a cache.
     */
    public void postJson(String url, String json, boolean noCache, MyCallBack callBack) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        if (noCache) {
            builder.header("Cache-Control", "no-cache");
        }
        enqueue(builder.build(), callBack);
    }

    public void get(String url, MyCallBack callBack) {
        enqueue(new Request.Builder().url(url).get().build(), callBack);
    }

    private void enqueue(Request request, final MyCallBack callBack) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(ExceptionHandler.handleException(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read in full here on the background thread, because string() blocks
                // and the body can no longer be read after close. A missing body becomes "".
                final String body = response.body() != null ? response.body().string() : "";
                response.close();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only statuses 200 to 299 count as success. Anything else becomes an
                        // HttpException with the status as code and the body as message; for
                        // example, a 404 gives code "404".
                        if (code >= 200 && code < 300) {
                            callBack.onSuccess(body);
                        } else {
                            callBack.onFailure(ExceptionHandler.handleException(
                                    new HttpException(String.valueOf(code), body)));
                        }
                    }
                });
            }
        });
    }

    public interface MyCallBack {
        void onFailure(String errMsg);

        void onSuccess(String response);
    }
}

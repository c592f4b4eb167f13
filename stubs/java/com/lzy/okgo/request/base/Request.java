// Stand-in for OkGo 3's request base (com.lzy.okgo.request.base.Request), a replacement in stubs/: runs the call on OkHttp 3, callbacks on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    /**
     * OkGo's common headers and params are not added here, as OkGo's own constructor does.
     */
    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(HttpHeaders headers) {
        if (headers != null)
            for (Map.Entry<String, String> e : headers.headersMap.entrySet())
                this.headers.put(e.getKey(), e.getValue());
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    /** Sets the url, method and body of the OkHttp request. */
    protected abstract void build(okhttp3.Request.Builder builder) throws IOException;

    /**
     * Unlike OkGo, onStart and onFinish are never called, and no cache mode applies.
     */
    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        try {
            build(builder);
        } catch (IOException | IllegalArgumentException e) {
            main.post(() -> callback.onError(Response.<T>error()));
            return;
        }
        for (Map.Entry<String, String> e : headers.headersMap.entrySet())
            builder.header(e.getKey(), e.getValue());
        builder.tag(tag);
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing, as the caller asked for it to stop.
                if (!call.isCanceled())
                    main.post(() -> callback.onError(Response.<T>error()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any status outside 200 to 299 is an error here; OkGo converts every response
                    // except 404 and 5xx.
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    final T body = callback.convertResponse(response);
                    main.post(() -> callback.onSuccess(Response.success(body)));
                } catch (Throwable t) {
                    if (!call.isCanceled())
                        main.post(() -> callback.onError(Response.<T>error()));
                } finally {
                    response.close();
                }
            }
        });
    }
}

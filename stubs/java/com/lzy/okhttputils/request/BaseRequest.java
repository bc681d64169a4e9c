// Stand-in for okhttputils' BaseRequest: url, parameters and tag of one request; execute() runs it and reports to a callback.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    /** OkHttpUtils.cancelTag(tag) cancels the request. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract Request generateRequest();

    /** Runs the request in the background; every callback method is called on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Request request = generateRequest();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    deliverError(callback, call, response, null);
                    return;
                }
                try {
                    final T result = callback.parseNetworkResponse(response);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(false, result, request, response);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, response, e);
                }
            }
        });
    }

    private static void deliverError(final AbsCallback<?> callback, final Call call, final Response response, final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(false, call, response, e);
            }
        });
    }
}

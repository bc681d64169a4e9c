// Stand-in for okhttputils' AbsCallback: turns the response into T (in the background) and hears the request's outcome (on the main thread).
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Called before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    /** e is null when the server answered with a non-2xx status (response holds it). */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    /** Progress of a download: bytes so far, total bytes (-1 if unknown), fraction 0..1, bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}

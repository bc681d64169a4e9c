/*
 * Implements the update library's HTTP service on the OkHttpUtils client. GET and POST send the
 * params map as string values and pass the response text or error to the library callback.
 * download writes the package to a file and reports start, progress and result along the way.
 * cancelDownload stops a download by the same URL, because download tags its request with that
 * URL. The Application is used only to resolve the download directory.
 */
package com.garsator.expertsign.http.update;

import android.app.Application;

import com.lzy.okhttputils.model.HttpParams;
import com.xuexiang.xupdate.entity.UpdateError;

import java.io.File;
import java.util.Map;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import app.util.BitmapUtils;

/**
 * 基于okhttp的网络请求实现
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    private Application application;
    /**
     * 是否Post Json请求方式
     */
    private boolean mIsPostJson;

    public OKHttpUpdateHttpService(boolean isPostJson,Application application) {
        mIsPostJson = isPostJson;
        this.application=application;
    }

    public OKHttpUpdateHttpService(Application application) {
        this(false,application);
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
        GetRequest getRequest = OkHttpUtils.get(url).params(transform(params));
        getRequest.execute(new StringCallback() {

            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                // The raw body text goes back to the library, which hands it to the configured
                // parser.
                callBack.onSuccess(result);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // OkHttpUtils can report an error without an exception. In that case an
                // UpdateError with code 2002 is sent, so the library always receives a non-null
                // error.
                if (e == null) {
                    callBack.onError(new UpdateError(2002));
                } else {
                    callBack.onError(e);
                }
            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
        PostRequest postRequest = OkHttpUtils.post(url).params(transform(params));
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The same null-exception substitution as in asyncGet.
                if (e == null) {
                    callBack.onError(new UpdateError(2002));
                } else {
                    callBack.onError(e);
                }
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {

        // The library's path argument is not used here. Files go to a "download" folder under the
        // app's storage root, e.g. root/download/fileName.
        final String finalPath = BitmapUtils.getStorageRoot(application) + File.separator + "download" + File.separator;
        // The URL tag is what lets cancelDownload find this request again.
        GetRequest getRequest=OkHttpUtils.get(url).tag(url);
        getRequest.execute(new FileCallback(finalPath,fileName) {

            @Override
            public void onResponse(boolean isFromCache, File file, Request request, Response response) {
                // A null file becomes UpdateError 4000, so onSuccess only ever receives an actual
                // file.
                if (file != null) {
                    callback.onSuccess(file);
                } else {
                    callback.onError(new UpdateError(4000));
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The library hears about the start only after FileCallback's own onBefore has
                // run.
                callback.onStart();
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                // OkHttpUtils' progress value is passed through unchanged, together with the total
                // size in bytes.
                callback.onProgress(progress, totalSize);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // The parent handler runs first, then the same 2002 substitution as the GET and
                // POST paths.
                if (e == null) {
                    callback.onError(new UpdateError(2002));
                } else {
                    callback.onError(e);
                }
            }
        });
    }

    @Override
    public void cancelDownload(String url) {
        // Only download requests carry a tag, so this stops a download for the URL and not the GET
        // or POST checks.
        OkHttpUtils.getInstance().cancelTag(url);

    }
    /**
     * 把参数包装成自定义的HttpParams
     * @param params
     * @return
     */
    private HttpParams transform(Map<String, Object> params){
        // Every value is converted with toString. A null value throws NullPointerException, as
        // does a null map.
        HttpParams httpParams = new HttpParams();
        for(Map.Entry<String, Object> entry : params.entrySet()){
            httpParams.put(entry.getKey(), entry.getValue().toString());
        }
        return httpParams;
    }
}

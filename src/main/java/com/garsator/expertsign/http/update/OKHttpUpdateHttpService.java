package com.garsator.expertsign.http.update;

import android.app.Application;

import com.lzy.okhttputils.model.HttpParams;
import com.xuexiang.xupdate.entity.UpdateError;

import java.io.File;
import java.util.Map;

import n8.d_2;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import s7.c_2;

import app.util.BitmapUtils;

/**
 * 基于okhttp的网络请求实现
 */
public class OKHttpUpdateHttpService implements d_2 {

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
    public void asyncGet(String url, Map<String, Object> params, final d_2.a_2 callBack) {
        v7.b_2 getRequest = q7.a_2.b(url).n(transform(params));
        getRequest.g(new c_2() {

            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                if (e == null) {
                    callBack.onError(new UpdateError(2002));
                } else {
                    callBack.onError(e);
                }
            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, final d_2.a_2 callBack) {
        v7.c_2 postRequest = q7.a_2.m(url).n(transform(params));
        postRequest.g(new c_2() {
            @Override
            public void onResponse(boolean isFromCache, String result, Request request, Response response) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                if (e == null) {
                    callBack.onError(new UpdateError(2002));
                } else {
                    callBack.onError(e);
                }
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final d_2.b_2 callback) {

        final String finalPath = BitmapUtils.getStorageRoot(application) + File.separator + "download" + File.separator;
        v7.b_2 getRequest=q7.a_2.b(url).q(url);
        getRequest.g(new s7.b_2(finalPath,fileName) {

            @Override
            public void onResponse(boolean isFromCache, File file, Request request, Response response) {
                if (file != null) {
                    callback.b(file);
                } else {
                    callback.onError(new UpdateError(4000));
                }
            }

            @Override
            public void onBefore(v7.a_2 request) {
                super.onBefore(request);
                callback.onStart();
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                callback.a(progress, totalSize);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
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
        q7.a_2.j().a(url);

    }
    /**
     * 把参数包装成自定义的HttpParams
     * @param params
     * @return
     */
    private HttpParams transform(Map<String, Object> params){
        HttpParams httpParams = new HttpParams();
        for(Map.Entry<String, Object> entry : params.entrySet()){
            httpParams.put(entry.getKey(), entry.getValue().toString());
        }
        return httpParams;
    }
}

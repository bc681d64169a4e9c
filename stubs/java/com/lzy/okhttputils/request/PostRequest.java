// Stand-in for okhttputils' PostRequest: parameters go into a form body.
package com.lzy.okhttputils.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) body.add(e.getKey(), e.getValue());
        return new Request.Builder().url(url).tag(tag).post(body.build()).build();
    }
}

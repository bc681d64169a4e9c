// Stand-in for okhttputils' GetRequest: parameters go into the url's query.
package com.lzy.okhttputils.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        return new Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}

package com.garsator.expertsign.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.f_2;
import com.garsator.expertsign.app.application.App;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import config.AppConfig;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import pa.g_2;

import retrofit2.Retrofit;

import app.util.PrefsUtil;
import app.util.SystemPropertyUtil;

public class MyOkHttpClient {
    private Retrofit mRetrotit;
    private Retrofit mRetrotitUpdate;

    private static final int TIMEOUT = 30;
    private static MyOkHttpClient manager;

    private MyOkHttpClient() {
        init();
    }

    /**
     * A fresh Gson is built for each Retrofit instance. The integer adapter is registered for both
     * Integer and int because Gson looks adapters up by exact type.
     */
    private Gson buildGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .c(Integer.class, new IntegerDefaultAdapter())
                .c(int.class, new IntegerDefaultAdapter())
                .b();
    }

    /**
     * The class lock is held on every call, so only one instance, and its two Retrofit clients, is
     * ever built.
     */
    public static MyOkHttpClient getManagerInstance() {
        synchronized (MyOkHttpClient.class) {
            if (null == manager) {
                synchronized (MyOkHttpClient.class) {
                    if (null == manager) {
                        manager = new MyOkHttpClient();
                    }
                }
            }
            return manager;
        }
    }

    /**
     * Each call builds a separate OkHttpClient, so the two Retrofit instances share no client. The
     * logger discards messages and the level is NONE, so nothing is logged. Each of the three
     * TIMEOUT builder calls uses 30 seconds.
     */
    private static OkHttpClient getOkHttpClient() {
        // 日志不做输出
        HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
        });
        mHttpLoggingInterceptor.c(HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .d(TIMEOUT, TimeUnit.SECONDS)
                .h(TIMEOUT, TimeUnit.SECONDS)
                .l(TIMEOUT, TimeUnit.SECONDS)
                .i(true)
                .a(mHttpLoggingInterceptor)
                .b(new TokenHeaderInterceptor())
                .c();
    }

    /**
     * 在头部增加token
     */
    public static class TokenHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Read on every request, so a token saved after login applies without rebuilding the
            // client.
            String token = PrefsUtil.getString3(App.getInstance(), "sp_user_token");
            String appVersion = d_2.d();
            String systemVersion = f_2.d();
            String sysNameVersion = SystemPropertyUtil.getEmuiVersion();
            String deviceName = f_2.b() + "-" + f_2.c();
            String deviceId = f_2.f();
            Request original = chain.U();
            Request.Builder requestBuilder = original.g();
            // X-AUTH-TOKEN is sent only when a stored token exists; all other headers go on every
            // request.
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.d("X-AUTH-TOKEN", token);
            }
            // On HarmonyOS the system name is "HarmonyOS" and the version uses the EMUI version
            // string instead of f_2.d().
            requestBuilder.d("X-APP-VERSION", appVersion)
                            .d("X-SYSTEM-NAME", SystemPropertyUtil.isHarmonyOs() ? "HarmonyOS" : "Android")
                            .d("X-SYSTEM-VERSION", SystemPropertyUtil.isHarmonyOs() ? "HarmonyOS "+sysNameVersion : "Android "+systemVersion)
                            .d("X-DEVICE-NAME", deviceName)
                            .d("X-DEVICE-ID", deviceId)
                            .d("X-DEVICE-TYPE", "Android")
                            .d("X-BUNDLE-ID", d_2.a());
            return chain.proceed(requestBuilder.b());
        }
    }

    private void init() {
        mRetrotit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .addCallAdapterFactory(g_2.d())
                .addConverterFactory(qa.a_2.a(buildGson()))
                .g(getOkHttpClient())
                .e();
        // Same Gson setup and interceptors, but a fixed base URL; reached through getApiUpdate().
        mRetrotitUpdate = new Retrofit.Builder()
                .baseUrl("https://service.tender.example/yyzxpt/")
                .addCallAdapterFactory(g_2.d())
                .addConverterFactory(qa.a_2.a(buildGson()))
                .g(getOkHttpClient())
                .e();
    }

    /**
     * Each call creates a new service proxy, so callers may keep and reuse the result.
     */
    public ApiService getApiService() {
        return mRetrotit.create(ApiService.class);
    }

    public ApiService getApiUpdate() {
        return mRetrotitUpdate.create(ApiService.class);
    }
}

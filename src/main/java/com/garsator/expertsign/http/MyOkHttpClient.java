/*
 * Lazily creates one process-wide holder of two Retrofit instances. Both share the same Gson
 * setup, RxJava2 call adapter and OkHttp settings but point at different base URLs. Each OkHttp
 * client stamps token and device headers onto every request through TokenHeaderInterceptor.
 * Callers get typed ApiService proxies from getApiService() or getApiUpdate() after
 * getManagerInstance().
 */
package com.garsator.expertsign.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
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

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

import app.util.PrefsUtil;
import app.util.SystemPropertyUtil;

public class MyOkHttpClient {
    /**
     * Built against AppConfig.baseUrl, but getApiService() always swaps in AppConfig.httpUrl, so
     * this instance serves as a template.
     */
    private Retrofit mRetrotit;
    private Retrofit mRetrotitUpdate;

    private static final int TIMEOUT = 30;
    private static MyOkHttpClient manager;

    private MyOkHttpClient() {
        init();
    }

    /**
     * Each Retrofit gets its own Gson built here. Dates are parsed with the pattern below, String
     * fields go through NullStringToEmptyAdapterFactory, and integers use IntegerDefaultAdapter,
     * so an empty value reads as 0 instead of throwing.
     */
    private Gson buildGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                .create();
    }

    public static MyOkHttpClient getManagerInstance() {
        // The whole check runs while holding the class lock, so at most one instance is created
        // even when first calls race; the inner synchronized block re-enters the same lock.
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

    private static OkHttpClient getOkHttpClient() {
        // 日志不做输出
        HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
        });
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Each call builds a separate client, so the two Retrofit instances do not share a
        // connection pool. Connect, read and write each time out after TIMEOUT seconds (30), and
        // failed connections are retried.
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(mHttpLoggingInterceptor)
                .addNetworkInterceptor(new TokenHeaderInterceptor())
                .build();
    }

    /**
     * 在头部增加token
     */
    public static class TokenHeaderInterceptor implements Interceptor {
        /**
         * Added as a network interceptor, so it runs on each network attempt, including retries
         * and redirects, and the headers it adds are not seen by the application-level logging
         * interceptor.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Values are read on every request, so a token saved to or removed from prefs under
            // sp_user_token takes effect on the next call without rebuilding the client.
            String token = PrefsUtil.getString(App.getInstance(), "sp_user_token");
            String appVersion = AppUtils.getAppVersionName();
            String systemVersion = DeviceUtils.getSDKVersionName();
            String sysNameVersion = SystemPropertyUtil.getEmuiVersion();
            String deviceName = DeviceUtils.getManufacturer() + "-" + DeviceUtils.getModel();
            String deviceId = DeviceUtils.getUniqueDeviceId();
            Request original = chain.request();
            // header() replaces any value of the same name already on the request, so these values
            // override headers set per call.
            Request.Builder requestBuilder = original.newBuilder();
            // With no stored token, the X-AUTH-TOKEN header is left off entirely rather than sent
            // empty.
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.header("X-AUTH-TOKEN", token);
            }
            // On HarmonyOS the system name is "HarmonyOS" and the version uses the EMUI version
            // string instead of the SDK version name.
            requestBuilder.header("X-APP-VERSION", appVersion)
                            .header("X-SYSTEM-NAME", SystemPropertyUtil.isHarmonyOs() ? "HarmonyOS" : "Android")
                            .header("X-SYSTEM-VERSION", SystemPropertyUtil.isHarmonyOs() ? "HarmonyOS "+sysNameVersion : "Android "+systemVersion)
                            .header("X-DEVICE-NAME", deviceName)
                            .header("X-DEVICE-ID", deviceId)
                            .header("X-DEVICE-TYPE", "Android")
                            .header("X-BUNDLE-ID", AppUtils.getAppPackageName());
            return chain.proceed(requestBuilder.build());
        }
    }

    private void init() {
        mRetrotit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .client(getOkHttpClient())
                .build();
        // Same Gson setup and interceptors, but its own base URL; reached through getApiUpdate().
        mRetrotitUpdate = new Retrofit.Builder()
                .baseUrl(AppConfig.updateBaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .client(getOkHttpClient())
                .build();
    }

    /**
     * Each call creates a new service proxy, so callers may keep and reuse the result. It goes to
     * the address AppConfig.httpUrl holds at the time (AppConfigurationActivity may change it).
     */
    public ApiService getApiService() {
        return mRetrotit.newBuilder().baseUrl(AppConfig.httpUrl).build().create(ApiService.class);
    }

    public ApiService getApiUpdate() {
        return mRetrotitUpdate.create(ApiService.class);
    }
}

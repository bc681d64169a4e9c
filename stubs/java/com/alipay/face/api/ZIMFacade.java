// Stand-in for the Alipay face-verification SDK's ZIMFacade. The camera capture is replaced by a
// face image file named by the setting "app.faceImage"; verify() sends it with the certifyId as
// multipart (certifyId, file) to <AppConfig.baseUrl>face/zimVerify, and the service's answer
// {"passed":true|false} decides the code: 1000 when passed, 2006 when not, 1003 with no image,
// 2002 when the service cannot be reached, 1001 on a reply it cannot read.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import config.AppConfig;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ZIMFacade {
    private final Context context;

    ZIMFacade(Context context) {
        this.context = context;
    }

    /** Describes this device for the service, from the Build fields. */
    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject().put("deviceType", "android").put("model", Build.MODEL)
                    .put("brand", Build.BRAND).put("osVersion", Build.VERSION.RELEASE)
                    .put("apiLevel", Build.VERSION.SDK_INT)
                    .put("appName", context.getPackageName()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void verify(final String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ZIMResponse response = check(certifyId);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.response(response);
                    }
                });
            }
        }).start();
    }

    private ZIMResponse check(String certifyId) {
        String path = System.getProperty("app.faceImage");
        File image = path == null ? null : new File(path);
        if (certifyId == null || image == null || !image.isFile()) {
            return new ZIMResponse(1003, "no face image captured");
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("certifyId", certifyId)
                .addFormDataPart("file", image.getName(), RequestBody.create(MediaType.parse("image/jpeg"), image))
                .build();
        Request request = new Request.Builder().url(AppConfig.baseUrl + "face/zimVerify").post(body).build();
        try (Response reply = new OkHttpClient().newCall(request).execute()) {
            if (!reply.isSuccessful() || reply.body() == null) return new ZIMResponse(1001, "HTTP " + reply.code());
            boolean passed = new JSONObject(reply.body().string()).getBoolean("passed");
            return passed ? new ZIMResponse(1000, "passed") : new ZIMResponse(2006, "face does not match");
        } catch (IOException e) {
            return new ZIMResponse(2002, e.getMessage());
        } catch (JSONException e) {
            return new ZIMResponse(1001, e.getMessage());
        }
    }
}

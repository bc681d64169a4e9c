/*
 * Sends ID-card images and face-verification requests to remote HTTP services and hands the
 * results back through callbacks. Card recognition goes from recognizeFace or recognizeBack into
 * recognize. That method decodes the image file, wraps it as Base64 JPEG text in a JSON body and
 * passes it to postAsync, which builds a signed OkHttp request through buildRequest and enqueues
 * it. The reply is then parsed with Gson into an IdCardBean. Face verification runs postSigned on
 * a new thread, which signs the request with an HMAC over the method, content types, body digest,
 * date and path, and sends it with HttpURLConnection. Instance calls share one client through the
 * static instance.
 */
package app.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.util.HexUtils;

import com.garsator.expertsign.app.bean.IdCardBean;
import com.garsator.expertsign.app.bean.IdCardData;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import config.AppConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdCardOcrClient {
    String scheme = "https://";
    /**
     * One OkHttp client serves every asynchronous request made through the shared instance.
     */
    OkHttpClient client;

    private IdCardOcrClient() {
        client = new OkHttpClient.Builder()
                .build();
    }

    /**
     * Keys an HmacSHA1 Mac with the secret's default-charset bytes, MACs the string's bytes and
     * returns HexUtils.encode of the raw result; any failure, including a missing algorithm, is
     * rethrown as an Error rather than a checked exception.
     */
    public static String hmacSha1(String stringToSign, String accessKeySecret) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(accessKeySecret.getBytes(), "HmacSHA1");
            Mac mac;
            mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(stringToSign.getBytes());
            return HexUtils.encode(rawHmac);
        } catch (Exception e) {
            throw new Error("Failed to generate HMAC : "
                    + e.getMessage());
        }
    }

    /**
     * Returns null for null input; otherwise it passes the MD5 digest of the string's
     * default-charset bytes to HexUtils.encode. postSigned places this value in its string to
     * sign.
     */
    public static String md5(String string) {
        if (string == null) {
            return null;
        }
        byte[] hash;
        byte[] bytes = string.getBytes();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            hash = md5.digest();
            new HexUtils();
            return HexUtils.encode(hash);
        } catch (Exception e) {
            throw new Error("Failed to generate MD5 : " + e.getMessage());
        }
    }

    /**
     * Computes the Content-MD5 header value as Base64 of the 16-byte MD5 digest; null input is
     * rejected with IllegalArgumentException.
     */
    private String contentMd5(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes can not be null");
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] b = messageDigest.digest();
            byte[] encodeBytes = Base64.encode(b, Base64.DEFAULT);
            // 16 bytes encode to 24 characters (six 3-byte groups, the last padded with '='), and
            // Base64.DEFAULT appends a line break, so copying only the first 24 bytes drops that
            // break.
            byte[] e2 = new byte[24];
            for (int i = 0; i < 24; i++) {
                e2[i] = encodeBytes[i];
            }
            return new String(e2, StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("unknown algorithm " + "MD5");
        }
    }

    /**
     * Order matters here: path placeholders are filled first so the signed path matches the URL,
     * every header including Content-MD5 is set before SignatureHelper.sign reads them, and the
     * charset rewrite runs after signing. Form params take priority over bodyBytes when both are
     * given, and only the bytes branch adds Content-MD5.
     */
    private Request buildRequest(String scheme, String method, String host, String path,
                                 Map<String, String> pathParams, Map<String, String> queryParams,
                                 Map<String, String> formParams, byte[] bodyBytes,
                                 String contentType, String accept, Map<String, String> headers) {
        path = replacePathParams(path, pathParams);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(scheme).append(host).append(path);
        if (queryParams != null && queryParams.size() > 0) {
            // buildQuery URL-encodes the values; keys are appended as given.
            urlBuilder.append("?").append(getInstance().buildQuery(queryParams));
        }

        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        // One Date feeds both the Date header and X-Ca-Timestamp (milliseconds since the epoch),
        // so both describe the same instant; the UUID nonce is new for every request.
        Date date = new Date();
        headers.put("Date", formatHttpDate(date));
        headers.put("X-Ca-Timestamp", String.valueOf(date.getTime()));
        headers.put("X-Ca-Nonce", UUID.randomUUID().toString());
        headers.put("User-Agent", "ALIYUN-ANDROID-DEMO");
        headers.put("Host", host);
        headers.put("X-Ca-Key", "YOUR_APP_KEY");
        headers.put("CA_VERSION", "1");
        headers.put("Content-Type", contentType);
        headers.put("Accept", accept);

        RequestBody requestBody = null;
        if (formParams != null && formParams.size() > 0) {
            requestBody = RequestBody.create(
                    MediaType.parse(contentType),
                    buildQuery(formParams)
            );
        } else if (bodyBytes != null && bodyBytes.length > 0) {
            requestBody = RequestBody.create(
                    MediaType.parse(contentType),
                    bodyBytes
            );
            // The digest covers the exact bytes sent as the body.
            headers.put("Content-MD5", contentMd5(bodyBytes));
        }
        headers.put("X-Ca-Signature", SignatureHelper.sign(
                method,
                headers,
                path,
                queryParams,
                formParams
        ));

        // header values are sent as ISO-8859-1 bytes of their UTF-8 form
        for (String key : headers.keySet()) {
            // Values are replaced under keys already present, so the key set does not change while
            // it is iterated; null or empty values are left as they are.
            String value = headers.get(key);
            if (value != null && value.length() > 0) {
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                String newValue = new String(bytes, StandardCharsets.ISO_8859_1);
                headers.put(key, newValue);
            }
        }

        Headers headerBuilder = Headers.of(headers);
        return new Request.Builder()
                .method(method, requestBody)
                .url(urlBuilder.toString())
                .headers(headerBuilder)
                .build();
    }

    /**
     * Joins entries as key=value pairs separated by '&' in the map's iteration order, URL-encoding
     * only the values as UTF-8; for example, {q: "a b"} yields "q=a+b". A null or empty map gives
     * an empty string.
     */
    private String buildQuery(Map<String, String> paramsMap) {
        StringBuilder builder = new StringBuilder();
        if (paramsMap != null && paramsMap.size() > 0) {
            boolean isStart = true;
            for (String key : paramsMap.keySet()) {
                if (!isStart) {
                    builder.append("&");
                } else {
                    isStart = false;
                }
                try {
                    builder.append(key).append("=").append(URLEncoder.encode(paramsMap.get(key), StandardCharsets.UTF_8.displayName()));
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run.
                    throw new RuntimeException(e);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Replaces each [key] placeholder with its value, so "/v1/[id]" with id=42 becomes "/v1/42".
     * Placeholders without a matching key stay in the path, and null pathParams returns the path
     * unchanged.
     */
    private String replacePathParams(String rawPath, Map<String, String> pathParams) {
        String path = rawPath;
        if (pathParams == null) {
            return path;
        }
        for (String key : pathParams.keySet()) {
            path = path.replace("[" + key + "]", pathParams.get(key));
        }
        return path;
    }

    /**
     * Locale.US fixes English day and month names and the zone is forced to GMT, so device
     * settings don't change the header text.
     */
    private String formatHttpDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(date);
    }

    /**
     * Created when the class loads; because the constructor is private, this is how instances
     * normally come to exist.
     */
    static IdCardOcrClient instance = new IdCardOcrClient();
    static Object lock = new Object();

    /**
     * The locked double check creates a new instance only if the field has been set to null, and
     * then creates at most one.
     */
    public static IdCardOcrClient getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new IdCardOcrClient();
                }
            }
        }
        return instance;
    }

    /**
     * Builds {"dataType": n, "dataValue": v}; a JSONException is only printed, and the possibly
     * partial object is still returned.
     */
    private JSONObject createDataItem(int dataType, String dataValue) {
        JSONObject dataItem = new JSONObject();
        try {
            dataItem.put("dataType", dataType);
            dataItem.put("dataValue", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataItem;
    }

    /**
     * side is "back" or "face"; "back" selects the emblem-side messages and marks the result with
     * type 1. A decode failure is reported synchronously on the caller's thread, while every later
     * callback runs on an OkHttp background thread.
     */
    private void recognize(String side, String imgPath, final ResultCallback<IdCardBean> callback) {
        // If the file cannot be decoded, the error is reported through the callback.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            callback.onError(new Exception(side.equals("back") ? "请重新上传身份证国徽面" : "请重新上传身份证人像面"));
            return;
        }
        // The image is sent as Base64 text of a JPEG re-encoding of the bitmap.
        String img = encodeBitmap(bitmap);
        JSONObject postData = new JSONObject();
        JSONObject config;

        try {
            JSONArray inputArray = new JSONArray();
            JSONObject inputFields = new JSONObject();
            config = new JSONObject();

            config.put("side", side);
            inputFields.put("image", createDataItem(50, img));
            inputFields.put("configure", createDataItem(50, config.toString()));
            inputArray.put(inputFields);
            postData.put("inputs", inputArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Resulting body:
        // {"inputs":[{"image":{"dataType":50,"dataValue":<Base64>},"configure":{"dataType":50,"dataValue":"{\"side\":\"face\"}"}}]};
        // the configure value is a JSON string, not a nested object.
        String jsonBody = postData.toString();
        getInstance().postAsync(jsonBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    if (response.code() == 200) {
                        // string() reads the whole body and releases it, so this path needs no
                        // separate close.
                        String result = response.body().string();
                        Gson jsonParser = new Gson();
                        try {
                            JSONObject resultObject = new JSONObject(result);
                            // optString gives "" when outputs is absent; Gson turns that into
                            // null, which the check below rejects.
                            String outputs = resultObject.optString("outputs");
                            List<IdCardData> resultList = jsonParser.fromJson(outputs, new TypeToken<List<IdCardData>>() {
                            }.getType());
                            if (resultList == null || resultList.isEmpty()) {
                                throw new JSONException("outputs is missing or empty");
                            }

                            // The first output's dataValue is itself a JSON document, so it is
                            // parsed a second time into the IdCardBean.
                            String outputValue = resultList.get(0).outputValue.dataValue;
                            IdCardBean idCardBean = jsonParser.fromJson(outputValue, IdCardBean.class);

                            if (side.equals("back")) {
                                idCardBean.setType(1);
                            }
                            callback.onNext(idCardBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(e);
                        }
                    } else {
                        // A non-200 reply is closed without reading its body and reported as a
                        // side-specific re-upload message.
                        response.close();
                        if (side.equals("back")) {
                            callback.onError(new Exception("请重新上传身份证国徽面"));
                        } else {
                            callback.onError(new Exception("请重新上传身份证人像面"));
                        }
                    }
                } else {
                    // A reply without a body gets a generic retry message.
                    callback.onError(new Exception("请稍后重试！"));
                }
            }
        });
    }

    /**
     * 发送带 Dataplus 签名的 POST 请求
     *
     * @param content 请求地址
     * @param body    请求内容（json格式）
     * @param key     阿里云key ID
     * @param secret  阿里云secret
     */
    public static String postSigned(String content, String body, String key, String secret, VerifyCallback callback) {
        URL url;
        String result = "";
        BufferedReader in = null;
        PrintWriter out = null;
        HttpURLConnection conn = null;
        String file;
        int status = -1;
        try {
            url = new URL(content);
            file = url.getFile();

            // The same date string goes into both the signed text and the date header, keeping the
            // two in step.
            String mGmtDate = formatGmtDate(new Date());
            String md5 = md5(body);
            StringBuilder stringBuilder = new StringBuilder();
            // String to sign, one field per line: method, accept type, body MD5, content type,
            // date, then getFile()'s path plus query; for a URL ending in "/verify?x=1", the last
            // line is "/verify?x=1".
            stringBuilder.append("POST").append("\n")
                    .append("application/json").append("\n")
                    .append(md5).append("\n")
                    .append("application/json").append("\n")
                    .append(mGmtDate).append("\n")
                    .append(file);
            String sign = hmacSha1(stringBuilder.toString(), secret);
            // The header value is the scheme word, a space, then key:signature.
            String auth = "Dataplus" + " " + key + ":" + sign;

            URLConnection uc = url.openConnection();
            uc.setRequestProperty("accept", "application/json");
            uc.setRequestProperty("content-type", "application/json");
            uc.setRequestProperty("date", mGmtDate);
            uc.setRequestProperty("Authorization", auth);

            uc.setDoOutput(true);
            uc.setDoInput(true);

            out = new PrintWriter(uc.getOutputStream());
            out.print(body);
            out.flush();

            conn = (HttpURLConnection) uc;
            // getResponseCode sends the request and blocks until the status line arrives; non-200
            // replies are read from the error stream.
            status = conn.getResponseCode();
            if (status != 200) {
                in = new BufferedReader(
                        new InputStreamReader(conn.getErrorStream()));
            } else {
                in = new BufferedReader(
                        new InputStreamReader(uc.getInputStream()));
            }

            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined with their line breaks removed.
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // The callback runs on the calling thread before the method returns, and the same text is
        // also returned.
        if (status == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(result);
        }

        return result;
    }

    /**
     * Uses the short "E" day pattern with Locale.UK and a zero-offset zone named GMT, giving
     * English abbreviated day and month names.
     */
    public static String formatGmtDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "E, dd MMM yyyy HH:mm:ss z", Locale.UK);
        formatter.setTimeZone(new SimpleTimeZone(0, "GMT"));

        return formatter.format(date);
    }

    /**
     * Re-encodes at JPEG quality 100; Base64.DEFAULT inserts line breaks into the output.
     */
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] bytes = outputStream.toByteArray();
        String encodedString = Base64.encodeToString(bytes, Base64.DEFAULT);
        return encodedString;
    }


    /**
     * Splits AppConfig.ocrUrl into scheme, raw authority (host and any port) and raw path for
     * buildRequest. With no form params, the UTF-8 body bytes take the bytes branch, so the
     * request carries Content-MD5. enqueue returns at once, and OkHttp calls callback on a
     * background thread.
     */
    public void postAsync(String body, Callback callback) {
        URI ocrUri = URI.create(AppConfig.ocrUrl);
        Request request = buildRequest(
                ocrUri.getScheme() + "://",
                "POST",
                ocrUri.getRawAuthority(),
                ocrUri.getRawPath(),
                null,
                null,
                null,
                body.getBytes(StandardCharsets.UTF_8),
                "application/octet-stream; charset=UTF-8",
                "application/json; charset=UTF-8",
                null);
        client.newCall(request).enqueue(callback);
    }

    /**
     * 人脸认证
     *
     * @param body     bodyParams
     * @param callback 回调接口
     */
    public void verifyFace(final String body, final VerifyCallback callback) {
        // Each call starts its own thread because postSigned blocks on network I/O; callback is
        // invoked on that thread, and exceptions escaping postSigned are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    postSigned(AppConfig.faceVerifyUrl, body, "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 国徽面识别
     *
     * @param back     国徽面imgPath
     * @param callback 回调接口
     */
    public void recognizeBack(String back, ResultCallback<IdCardBean> callback) {
        // Runs recognition for the national emblem side, whose result gets type 1.
        recognize("back", back, callback);
    }

    /**
     * 人像面识别
     *
     * @param face     人像面imgPath
     * @param callback 回调接口
     */
    public void recognizeFace(String face, ResultCallback<IdCardBean> callback) {
        // Runs recognition for the portrait side of the card.
        recognize("face", face, callback);
    }
}

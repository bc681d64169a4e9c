/*
 * Builds the text to sign in a fixed order and returns its Base64 HMAC under APP_SECRET. As a side
 * effect, the caller's headers map gains X-Ca-Signature-Headers.
 */
package app.ocr;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs an OCR gateway request: HMAC-SHA256 (Base64) over the method, the Accept, Content-MD5,
 * Content-Type and Date headers, the X-Ca-* headers (named in X-Ca-Signature-Headers, which is added
 * to headers) and the path with its sorted query and form parameters.
 */
public class SignatureHelper {
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    public static String sign(String method, Map<String, String> headers, String path,
                              Map<String, String> queryParams, Map<String, String> formParams) {
        // TreeMap sorts the names case-sensitively, so the signed lines and the
        // X-Ca-Signature-Headers list come out in the same order.
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().startsWith("X-Ca-")) signed.put(e.getKey(), e.getValue());
        }
        // This is added after the copy into signed, so the header is never part of its own list or
        // of the signed lines. An unmodifiable headers map makes this put throw.
        headers.put("X-Ca-Signature-Headers", String.join(",", signed.keySet()));
        StringBuilder sb = new StringBuilder(method.toUpperCase()).append('\n');
        for (String h : new String[]{"Accept", "Content-MD5", "Content-Type", "Date"}) {
            String v = headers.get(h);
            // A missing header still leaves an empty line, so each of the four values keeps its
            // place.
            sb.append(v == null ? "" : v).append('\n');
        }
        for (Map.Entry<String, String> e : signed.entrySet()) {
            sb.append(e.getKey()).append(':').append(e.getValue() == null ? "" : e.getValue()).append('\n');
        }
        TreeMap<String, String> params = new TreeMap<>();
        if (queryParams != null) params.putAll(queryParams);
        // Form parameters overwrite query parameters of the same name.
        if (formParams != null) params.putAll(formParams);
        sb.append(path);
        String sep = "?";
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(e.getKey());
            // A parameter with a null or empty value appears as its bare name, e.g. path /ocr with
            // b=2 and a="" gives /ocr?a&b=2.
            if (e.getValue() != null && !e.getValue().isEmpty()) sb.append('=').append(e.getValue());
            sep = "&";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] raw = mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(raw, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any crypto failure (no such algorithm, bad key) is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}

package config;

import android.os.Build;

/**
 * App-wide settings. Every host the app reaches is read here from a system property
 * (-Dapp.host=..., -Dapp.baseUrl=..., ...) and defaults to the loopback stand-in server.
 * baseUrl is the first address of the API; httpUrl, where requests go, starts there. Both end with "/".
 */
public class AppConfig {
    /** Root of every default address below. */
    public static final String host = setting("app.host", "http://127.0.0.1:8089/");
    /** Base of the main API (ApiService). */
    public static String baseUrl = setting("app.baseUrl", host);
    /** Address of the main API that requests go to; shown and edited in AppConfigurationActivity. */
    public static String httpUrl = setting("app.httpUrl", baseUrl);
    /** Base of the second Retrofit client (MyOkHttpClient.getApiUpdate). */
    public static String updateBaseUrl = setting("app.updateBaseUrl", host + "yyzxpt/");
    /** Update check address (UpdateChecker). */
    public static String updateCheckUrl = setting("app.updateCheckUrl",
            host + "yyzxpt/toolVersionUpdateController.do?getToolUpdateVersionInfo");
    /** Base of the web pages (agreements, info pages) opened in a WebView. */
    public static String pageBaseUrl = setting("app.pageBaseUrl", host + "gxapp/");
    /** ID-card OCR service address (IdCardOcrClient). */
    public static String ocrUrl = setting("app.ocrUrl", host + "rest/160601/ocr/ocr_idcard.json");
    /** Face compare service address (IdCardOcrClient.verifyFace). */
    public static String faceVerifyUrl = setting("app.faceVerifyUrl", host + "face/verify");

    /** Android 10+ keeps files in app-specific storage. */
    public static boolean isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /** Camera captures go to the app's files dir instead of /sdcard/DCIM. */
    public static boolean useAppFilesDir = isScopedStorage;
    /** Picked media are read by their real path instead of the content path. */
    public static boolean useRealPath = Boolean.parseBoolean(setting("app.useRealPath", "true"));
    /** Cropped photos are saved to Pictures; savedToPictures tells the reader where they went. */
    public static boolean saveToPictures = Boolean.parseBoolean(setting("app.saveToPictures", "false"));
    public static boolean savedToPictures = saveToPictures;

    /** Lists pause and resume image loading while scrolling. */
    public static boolean isImageLoadEnabled() {
        return Boolean.parseBoolean(setting("app.imageLoad", "true"));
    }

    private static String setting(String key, String def) {
        String v = System.getProperty(key);
        return v == null || v.isEmpty() ? def : v;
    }
}

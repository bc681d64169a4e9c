/*
 * Maps a Throwable from a request to a user-facing message. Network and timeout failures, HTTP
 * status codes, API errors and parsing errors each get a fixed text. Anything else falls back to
 * the exception's own message, which may be null.
 */
package com.garsator.expertsign.http;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHelper {
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int TOO_MANY_REQUESTS = 429;      //请求过频

    private static final int BACKSTAGE_ERROR_REPORTING = 1;         //后台错误回报

    public static String handleException(Throwable e) {
        String errorMsg = "";
        // ConnectException is a subclass of SocketException, so it must be tested here, before the
        // SocketException branch; otherwise a refused connection would get the connection-failed
        // text instead of the retry text.
        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            errorMsg = "请求失败，请稍后重试！";
        } else if (e instanceof HttpException) {
            // code() is matched against the status constants above. Any value not listed falls back
            // to the exception message.
            switch (((HttpException) e).code()) {
                // Example: a 502 from Retrofit falls through the grouped cases to the generic
                // network-error text, 429 and 401 get their own texts, and a code such as 400
                // returns getMessage().
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case NOT_FOUND:
                case FORBIDDEN:
                case REQUEST_TIMEOUT:
                    errorMsg = "网络错误!";
                    break;
                case TOO_MANY_REQUESTS:
                    errorMsg = "请求过于频繁!";
                    break;
                case UNAUTHORIZED:
                    errorMsg = "请重新登录!";
                    break;
                default:
                    errorMsg = e.getMessage();
                    break;
            }
        } else if (e instanceof ApiException) {
            if (((ApiException) e).getCode().equals("1")) {
                errorMsg = e.getMessage();
            } else {
                errorMsg = e.getMessage();
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson's JsonParseException, org.json's JSONException and java.text's ParseException
            // all end up as the same parsing-error text.
            errorMsg = "解析错误！";
        } else if (e instanceof UnknownHostException) {
            errorMsg = "网络未连接！";
        } else if (e instanceof SocketException) {
            errorMsg = "网络连接失败！";
        } else {
            errorMsg = e.getMessage();
        }
        return errorMsg;
    }
}

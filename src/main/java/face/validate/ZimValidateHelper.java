/*
 * Builds the request for a face validation call and the callback that interprets its reply, all as
 * static methods sharing no state. buildCallbackParams puts the ValidateParams, an optional
 * ZimValidateCallback and an APICallback into one map; submitValidate later takes the params back
 * out of that map, stores the request JSON built by buildValidateParams on them, and writes their
 * data into the map under "data". buildValidateParams wraps the output of buildValidateContent,
 * which serialises a face blob, metadata and a behaviour log with fastjson. The APICallback turns
 * a success map or an error into at most one call on the ZimValidateCallback, when one was given.
 */
package face.validate;

import android.os.Build;
import android.util.Log;

import callback.ZimValidateCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.BisBehavCommon;
import com.veldavan.face.network.model.BisBehavLog;
import com.veldavan.face.network.model.BisBehavToken;
import com.veldavan.face.network.model.BisClientInfo;
import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.BlobElem;
import com.veldavan.face.network.model.Meta;
import com.veldavan.face.network.model.RuntimeInfo;
import com.veldavan.face.network.model.ValidateContent;
import com.veldavan.face.network.model.ValidateData;
import com.veldavan.face.network.model.ZimValidateResponse;

import model.ValidateParams;

import app.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZimValidateHelper {
    /**
     * Builds the zimData string: a ValidateContent whose content field is itself a JSON string of
     * the blob and meta, so that JSON ends up nested as a string inside the outer JSON.
     * validateParams must not be null: the try block absorbs failures in reading hash and NFC
     * info, but getProtocolContent is called outside it.
     */
    public static String buildValidateContent(ValidateParams validateParams) {
        Blob blob = new Blob();
        BlobElem blobElem = new BlobElem();
        blobElem.subType = "Pano";
        // The blob holds exactly one element, a face element at index 0.
        blobElem.idx = 0;
        blobElem.version = "1.0";
        blobElem.type = "face";
        blob.blobElem = new BlobElem[]{blobElem};
        blob.blobVersion = "";
        Meta meta = new Meta();
        meta.serialize = 1;
        meta.type = "zface";
        meta.collectInfo = new HashMap();
        // Any exception while reading the hash or NFC info is swallowed, so a failure here only
        // leaves collectInfo without the nfcInfo entry and the rest of the content is still built.
        try {
            String hash = validateParams.getHash();
            // the runtime info is filled in but never attached to the meta
            RuntimeInfo runtimeInfo = new RuntimeInfo();
            runtimeInfo.hash = hash;
            runtimeInfo.algVerison = "";
            meta.collectInfo.put("nfcInfo", validateParams.getNfcInfo());
        } catch (Exception ignored) {
        }
        ValidateData validateData = new ValidateData();
        validateData.blob = blob;
        validateData.meta = meta;
        ValidateContent validateContent = new ValidateContent();
        validateContent.content = JSON.toJSONString(validateData);
        BisBehavLog bisBehavLog = new BisBehavLog();
        BisClientInfo bisClientInfo = new BisClientInfo();
        // Client info carries a fixed client version string plus the device model and Android
        // release read from Build at call time.
        bisClientInfo.setClientVer("2.3.28");
        bisClientInfo.setModel(Build.MODEL);
        bisClientInfo.setOs("android");
        bisClientInfo.setOsVer(Build.VERSION.RELEASE);
        ProtocolContent protocolContent = validateParams.getProtocolContent();
        BisBehavToken bisBehavToken = new BisBehavToken();
        // With no protocol content the token object is still attached to the log, just with its
        // token, sample mode and type unset.
        if (protocolContent != null) {
            bisBehavToken.setToken(protocolContent.token);
            bisBehavToken.setSampleMode(protocolContent.sampleMode);
            bisBehavToken.setType(protocolContent.type);
        }
        BisBehavCommon bisBehavCommon = new BisBehavCommon();
        bisBehavCommon.setInvtp("normal");
        bisBehavCommon.setTm("");
        bisBehavCommon.setRetry("0");
        // The behaviour task list is always empty.
        ArrayList arrayList = new ArrayList();
        bisBehavLog.setBehavCommon(bisBehavCommon);
        bisBehavLog.setBehavTask(arrayList);
        bisBehavLog.setBehavToken(bisBehavToken);
        bisBehavLog.setClientInfo(bisClientInfo);
        // The behaviour log is serialised to JSON and passed through BitmapUtil.encode; the
        // encoded string, not the raw JSON, is what the request carries.
        validateContent.behavLog = BitmapUtil.encode(JSON.toJSONString(bisBehavLog));
        // Both signatures stay empty strings; bisToken defaults to an empty string and is replaced
        // by the protocol token when protocol content exists, matching the token in the behaviour
        // log.
        validateContent.contentSig = "";
        validateContent.behavLogSig = "";
        validateContent.bisToken = "";
        if (protocolContent != null) {
            validateContent.bisToken = protocolContent.token;
        }
        return JSON.toJSONString(validateContent);
    }

    /**
     * Produces the outer request, for example {"zimId": <id>, "zimData": "<content JSON as a
     * string>", "externParam": {"meta_info": <meta info>}}; zimData is again a string, not an
     * object.
     */
    protected static String buildValidateParams(ValidateParams validateParams) {
        String buildValidateContent = buildValidateContent(validateParams);
        JSONObject request = new JSONObject();
        request.put("zimId", validateParams.getZimId());
        request.put("zimData", buildValidateContent);
        JSONObject externParam = new JSONObject();
        externParam.put("meta_info", validateParams.getMetaInfo());
        request.put("externParam", externParam);
        return request.toJSONString();
    }

    /**
     * Returns a mutable HashMap keyed validateParams, callback and, only when a callback was
     * passed, zimValidateCallback. With a null callback the APICallback still parses and records
     * events but notifies nobody.
     */
    public static Map<String, Object> buildCallbackParams(ValidateParams validateParams, final ZimValidateCallback validateCallback) {
        HashMap hashMap = new HashMap();
        hashMap.put("validateParams", validateParams);
        if (validateCallback != null) {
            hashMap.put("zimValidateCallback", validateCallback);
        }
        hashMap.put("callback", new APICallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                // A null or empty success map ends handling at once, with no callback and no log.
                if (map == null || map.size() == 0) {
                    return;
                }
                // The reply body is read as a String under data; a missing key gives null, and
                // that same value is what is forwarded as raw data on failure.
                String data = (String) map.get("data");
                // The response is pre-created so the catch block has an object to repair; any
                // parse or fixParams failure is recorded as an NfcResponseException event with its
                // stack trace, a null result is replaced by a fresh response, and
                // validationRetCode is cleared before the outcome is judged.
                ZimValidateResponse zimValidateResponse = new ZimValidateResponse();
                try {
                    zimValidateResponse = JSON.parseObject(data, ZimValidateResponse.class);
                    zimValidateResponse.fixParams();
                } catch (Throwable throwable) {
                    RecordService.getInstance().recordEvent(4, "NfcResponseException", RecordService.getStackTraceString(throwable));
                    if (zimValidateResponse == null) {
                        zimValidateResponse = new ZimValidateResponse();
                    }
                    zimValidateResponse.validationRetCode = null;
                }
                // Parsing and failure recording happen before this check, so they run even when no
                // callback was supplied.
                if (validateCallback == null) {
                    return;
                }
                Log.i("VerifyFlow", JSON.toJSONString(zimValidateResponse));
                // Only sub-code Z5120, compared case-insensitively, counts as success; any other
                // value, including null after a failed parse, goes to onValidateFail with the
                // sub-code, sub-message and raw data string.
                if ("Z5120".equalsIgnoreCase(zimValidateResponse.retCodeSub)) {
                    validateCallback.onSuccess();
                } else {
                    validateCallback.onValidateFail(zimValidateResponse.retCodeSub, zimValidateResponse.retMessageSub, data);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, String errorSource) {
                // The error is recorded before the callback check, so it is logged even with no
                // callback.
                RecordService.getInstance().recordEvent(2, "faceVerifyValidate", "status", "error", "errCode", errorCode, "errMsg", errorMessage);
                ZimValidateCallback callback = validateCallback;
                if (callback == null) {
                    return;
                }
                // Only the exact source string SERVER goes to onServerError; any other source,
                // including null, goes to onError.
                if ("SERVER".equals(errorSource)) {
                    validateCallback.onServerError(errorCode, errorMessage);
                } else {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
        return hashMap;
    }

    /**
     * Needs the map from buildCallbackParams, or any map holding a ValidateParams under
     * validateParams; a missing entry makes the setRequestJson call throw. It stores the built
     * request JSON on the params first, then reads their data and puts it into the same map under
     * data, replacing any earlier value.
     */
    public static void submitValidate(Map<String, Object> map) {
        ValidateParams validateParams = (ValidateParams) map.get("validateParams");
        validateParams.setRequestJson(buildValidateParams(validateParams));
        map.put("data", validateParams.getData());
    }
}

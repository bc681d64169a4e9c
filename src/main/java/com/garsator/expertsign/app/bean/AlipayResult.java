/*
 * Splits a raw pay result on ';' and keeps the text inside the braces of the resultStatus and
 * result parts; empty or null input leaves both fields null.
 */
package com.garsator.expertsign.app.bean;

import android.text.TextUtils;

/**
 * Parses the pay result string "resultStatus={..};memo={..};result={..}" (status and result are read).
 */
public class AlipayResult {
    private String resultStatus;
    private String result;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String part : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result".
            if (part.startsWith("resultStatus")) resultStatus = value(part, "resultStatus");
            else if (part.startsWith("result")) result = value(part, "result");
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        // Example: "result={ok}" gives "ok", the text after "result={" up to the last closing
        // brace.
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

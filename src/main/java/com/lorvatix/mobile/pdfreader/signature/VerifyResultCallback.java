package com.lorvatix.mobile.pdfreader.signature;

import java.util.ArrayList;

import common.Result;

/**
 * use for return verify signature result
 */
public interface VerifyResultCallback {
    /**
     * @param result verify status and resume.
     */
    void onVerifyResult(Result<ArrayList<VerifySignatureResult>> result);
}

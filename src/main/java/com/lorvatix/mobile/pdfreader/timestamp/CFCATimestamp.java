/*
 * Wraps two native timestamp routines: one builds request bytes from a hash, and the other takes a
 * PKCS#7 signature together with a timestamp response and returns new bytes. Both check their
 * arguments in Java before the native call and return the value held in the JniResult. One shared
 * instance is created on demand, and its constructor runs the native init.
 */
package com.lorvatix.mobile.pdfreader.timestamp;

import com.lorvatix.mobile.pdfreader.core.JniResult;
import com.lorvatix.mobile.pdfreader.exception.CFCAPDFException;

import app.util.Checks;

public class CFCATimestamp {
    private native void init();
    
    private native JniResult<byte[]> generateTimestampReqByHashInternal(int hashType, byte[] hash);
    
    private native JniResult<byte[]> updateTimestampInternal(byte[] pkcs7, byte[] tsResp);
    
    private static CFCATimestamp instance;
    
    private CFCATimestamp() {
        init();
    }
    
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static CFCATimestamp getInstance() {
        if (instance == null) {
            instance = new CFCATimestamp();
        }
        return instance;
    }
    
    public byte[] generateTimestampReq(int hashType, byte[] hash) throws CFCAPDFException {
        // Only codes 1 and 2 pass; any other code fails here before native code runs.
        Checks.checkArgument(hashType == 1 || hashType == 2,
                "hashType must be RSA_WITH_SHA1 or RSA_WITH_SHA256");
        Checks.checkNotNull(hash, "hashData is null");
        JniResult<byte[]> jniResult = generateTimestampReqByHashInternal(hashType, hash);
        return jniResult.getValue();
    }
    
    public byte[] updateTimestamp(byte[] pkcs7, byte[] tsResp) throws CFCAPDFException {
        Checks.checkNotNull(pkcs7, "pkcs7Signature is null");
        Checks.checkNotNull(tsResp, "timestampResp is null");
        JniResult<byte[]> jniResult = updateTimestampInternal(pkcs7, tsResp);
        return jniResult.getValue();
    }
}

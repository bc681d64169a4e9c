package com.lorvatix.mobile.pdfreader.signature;

import common.Cancelable;
import common.Callback;

/**
 * signature interface used by {@link SignatureHandle}
 */
public interface SignatureProvider {
    /**
     * Signs the digest asynchronously and reports the signature or the error to the callback.
     *
     * @param digest   the digest
     * @param hashType hash type
     * @param callback receives the signature or the error
     * @return a handle to cancel the request, may be null
     */
    Cancelable signPkcs7Async(byte[] digest, int hashType, Callback<byte[]> callback);
}

/*
 * Turns the provider's callback-based signing into a blocking call. startSign starts the request,
 * waits on a one-shot latch that either callback releases, then reads the outcome from the result
 * field.
 */
package com.lorvatix.mobile.pdfreader.signature;

import androidx.annotation.Keep;

import app.log.LogUtil;

import common.Cancelable;
import common.Callback;
import common.Result;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * signature service handle.
 * use this class to obtain the signature synchronously
 */
public class SignatureHandle {
    private final SignatureProvider provider;
    /**
     * Written by the callback, possibly on another thread, and read after the latch; reset to null
     * at the start of each call.
     */
    private Result<byte[]> result;

    public SignatureHandle(SignatureProvider provider) {
        this.provider = provider;
    }

    /**
     * Requests the signature from the provider and blocks for up to 60 seconds
     * waiting for its asynchronous result.
     */
    @Keep
    public byte[] startSign(byte[] hash, int hashType) {
        final CountDownLatch latch = new CountDownLatch(1);
        result = null;
        final Cancelable cancelable;
        cancelable = provider.signPkcs7Async(hash, hashType, new Callback<byte[]>() {
            @Override
            public void onError(Exception exception) {
                result = Result.failure(exception);
                latch.countDown();

            }

            @Override
            public void onResult(byte[] data) {
                result = Result.success(data);
                latch.countDown();
            }
        });

        try {
            // await returns after a callback or after 60 seconds. After a timeout result is still
            // null, so null is returned. A failure is logged, and then getData of the failed
            // result is returned just as for a success.
            latch.await(60L, TimeUnit.SECONDS);
            if (result == null) {
                return null;
            } else if (!result.isSuccess()) {
                LogUtil.error("CFCA-PDF", "signPkcs7WithHash failed: " + result.getError().getLocalizedMessage(),
                    result.getError());
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and cancels the provider request when a handle was
            // returned, since no one is waiting for its result any more.
            Thread.currentThread().interrupt();
            if (cancelable != null) {
                cancelable.cancel();
            }
            return null;
        }
        return result.getData();
    }
}

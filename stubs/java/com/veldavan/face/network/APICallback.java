// Stand-in for the face-verification SDK's APICallback: the answer of a request to its service.
package com.veldavan.face.network;

public interface APICallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage, String errorSource);
}

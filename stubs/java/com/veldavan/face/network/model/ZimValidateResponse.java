// Stand-in for the face-verification SDK's ZimValidateResponse: the validate reply; fixParams() trims the
// codes and messages as they arrive from the service.
package com.veldavan.face.network.model;

public class ZimValidateResponse {
    public String validationRetCode;
    public String retCodeSub;
    public String retMessageSub;

    public void fixParams() {
        if (validationRetCode != null) validationRetCode = validationRetCode.trim();
        if (retCodeSub != null) retCodeSub = retCodeSub.trim();
        if (retMessageSub != null) retMessageSub = retMessageSub.trim();
    }
}

// Stand-in for the Alipay face-verification SDK's ZIMResponse: the result code of a check
// (1000 passed, 1001 system error, 1003 cancelled, 2002 network error, 2006 face did not match).
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;

    ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}

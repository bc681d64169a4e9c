// Stand-in for the Alipay face-verification SDK's ZIMCallback: receives the result of verify().
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}

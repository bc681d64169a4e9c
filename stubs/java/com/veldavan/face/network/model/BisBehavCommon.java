// Stand-in for the face-verification SDK's BisBehavCommon: a part of the behaviour log sent with a validate request.
package com.veldavan.face.network.model;

public class BisBehavCommon {
    public String invtp;
    public String tm;
    public String retry;

    public void setInvtp(String invtp) {
        this.invtp = invtp;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setRetry(String retry) {
        this.retry = retry;
    }
}

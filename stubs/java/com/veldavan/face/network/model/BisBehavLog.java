// Stand-in for the face-verification SDK's BisBehavLog: a part of the behaviour log sent with a validate request.
package com.veldavan.face.network.model;

public class BisBehavLog {
    public BisBehavCommon behavCommon;
    public java.util.ArrayList behavTask;
    public BisBehavToken behavToken;
    public BisClientInfo clientInfo;

    public void setBehavCommon(BisBehavCommon behavCommon) {
        this.behavCommon = behavCommon;
    }

    public void setBehavTask(java.util.ArrayList behavTask) {
        this.behavTask = behavTask;
    }

    public void setBehavToken(BisBehavToken behavToken) {
        this.behavToken = behavToken;
    }

    public void setClientInfo(BisClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}

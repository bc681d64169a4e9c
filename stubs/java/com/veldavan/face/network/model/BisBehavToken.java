// Stand-in for the face-verification SDK's BisBehavToken: a part of the behaviour log sent with a validate request.
package com.veldavan.face.network.model;

public class BisBehavToken {
    public String token;
    public String sampleMode;
    public String type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setSampleMode(String sampleMode) {
        this.sampleMode = sampleMode;
    }

    public void setType(String type) {
        this.type = type;
    }
}

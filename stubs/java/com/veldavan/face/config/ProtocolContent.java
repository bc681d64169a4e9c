// Stand-in for the face-verification SDK's ProtocolContent: the verify token and mode the server issues.
package com.veldavan.face.config;

public class ProtocolContent {
    public String token;
    public String sampleMode;
    public String type;
}

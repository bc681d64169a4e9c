// Stand-in for the face-verification SDK's ValidateContent: a part of the validate request body.
package com.veldavan.face.network.model;

public class ValidateContent {
    public String content;
    public String contentSig;
    public String behavLog;
    public String behavLogSig;
    public String bisToken;
}

// Stand-in for the face-verification SDK's RuntimeInfo: a part of the validate request body.
package com.veldavan.face.network.model;

public class RuntimeInfo {
    public String hash;
    public String algVerison;
}

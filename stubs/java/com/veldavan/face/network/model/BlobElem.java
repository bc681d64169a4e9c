// Stand-in for the face-verification SDK's BlobElem: a part of the validate request body.
package com.veldavan.face.network.model;

public class BlobElem {
    public String type;
    public String subType;
    public int idx;
    public String version;
}

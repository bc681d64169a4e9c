// Stand-in for the face-verification SDK's ValidateData: a part of the validate request body.
package com.veldavan.face.network.model;

public class ValidateData {
    public Blob blob;
    public Meta meta;
}

// Stand-in for the face-verification SDK's Blob: a part of the validate request body.
package com.veldavan.face.network.model;

public class Blob {
    public BlobElem[] blobElem;
    public String blobVersion;
}

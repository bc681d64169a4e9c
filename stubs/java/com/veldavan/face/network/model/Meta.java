// Stand-in for the face-verification SDK's Meta: a part of the validate request body.
package com.veldavan.face.network.model;

public class Meta {
    public String type;
    public int serialize;
    public java.util.Map collectInfo;
}

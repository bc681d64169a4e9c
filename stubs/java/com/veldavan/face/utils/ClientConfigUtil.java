// Stand-in for the face-verification SDK's ClientConfigUtil: client settings of the face check. The number
// of face frames kept for choosing the best one comes from the setting "face.attrLimit" (default 5).
package com.veldavan.face.utils;

public class ClientConfigUtil {
    public static int getFaceAttrLimit() {
        try {
            return Integer.parseInt(System.getProperty("face.attrLimit", "5"));
        } catch (NumberFormatException e) {
            return 5;
        }
    }
}

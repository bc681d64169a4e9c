// Stand-in for the face-verification SDK's WishConfig: the settings of a read-aloud ("wish") check.
package com.veldavan.face.config;

public class WishConfig {
}

// Stand-in for the face-verification SDK's VoiceConfig: the voice settings of a read-aloud ("wish") check.
package com.veldavan.face.config;

public class VoiceConfig {
}

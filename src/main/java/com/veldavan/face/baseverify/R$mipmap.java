/*
 * Integer IDs of two Android mipmap images, a back arrow and a close icon.
 */
package com.veldavan.face.baseverify;

public final class R$mipmap {
  public static final int dtf_back_arrow = 2131623955;

  public static final int dtf_face_black_close = 2131623960;

  private R$mipmap() {
  }
}

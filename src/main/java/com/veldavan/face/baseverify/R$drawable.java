/*
 * Integer IDs of two Android drawable resources, both named as shapes.
 */
package com.veldavan.face.baseverify;

public final class R$drawable {
  public static final int dtf_alert_round_shape = 2131230905;

  public static final int dtf_custom_toast_shape = 2131230907;

  private R$drawable() {
  }
}

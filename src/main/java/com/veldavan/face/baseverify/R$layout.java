/*
 * Integer IDs of Android layout resources, used to inflate an alert, a toast, loading screens and
 * notice views.
 */
package com.veldavan.face.baseverify;

public final class R$layout {
  public static final int dtf_comm_alert_layout = 2131493032;

  public static final int dtf_custom_toast = 2131493033;

  public static final int dtf_fragment_face_loading = 2131493036;

  public static final int dtf_layout_loading = 2131493039;

  public static final int layout_notice = 2131493117;

  public static final int view_stub_notice = 2131493199;

  private R$layout() {
  }
}

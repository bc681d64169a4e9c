/*
 * Integer IDs of Android color resources, so code passes an ID and not the color itself. The names
 * cover dialog text and buttons, face notice and message-code colors, and parts of the permission
 * toast.
 */
package com.veldavan.face.baseverify;

public final class R$color {
  public static final int dtf_dialog_cancel_color = 2131099827;

  public static final int dtf_dialog_confirm_color = 2131099828;

  public static final int dtf_dialog_msg_color = 2131099829;

  public static final int dtf_dialog_title_color = 2131099830;

  public static final int dtf_face_liveness_color = 2131099831;

  public static final int dtf_face_message_code_bg_color = 2131099832;

  public static final int dtf_face_message_code_color = 2131099833;

  public static final int dtf_face_notice_bg_color = 2131099834;

  public static final int dtf_face_notice_txt_color = 2131099835;

  public static final int dtf_face_submit_txt_color = 2131099836;

  public static final int dtf_guide_permission_toast_bg = 2131099837;

  public static final int dtf_guide_permission_toast_msg_color = 2131099838;

  public static final int dtf_guide_permission_toast_title_color = 2131099839;

  private R$color() {
  }
}

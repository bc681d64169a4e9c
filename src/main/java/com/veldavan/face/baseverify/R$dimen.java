/*
 * Integer IDs of Android dimension resources: an action bar height, several font sizes and one
 * alpha value, all looked up by ID rather than kept as numbers here.
 */
package com.veldavan.face.baseverify;

public final class R$dimen {
  public static final int dtf_comm_action_bar_height = 2131165360;

  public static final int dtf_comm_normal_font_size = 2131165367;

  public static final int dtf_comm_normal_mid_font_size = 2131165368;

  public static final int dtf_comm_normal_small2_font_size = 2131165369;

  public static final int dtf_comm_normal_small_font_size = 2131165370;

  public static final int dtf_comm_title_font_size = 2131165374;

  public static final int dtf_face_message_code_alpha = 2131165381;

  private R$dimen() {
  }
}

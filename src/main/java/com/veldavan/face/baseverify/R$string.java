/*
 * Integer IDs of Android string resources; the text itself lives in resources, and code keeps only
 * these IDs and resolves them at run time. The names cover permission hints and prompts, message
 * box titles, messages and button labels, and exit confirmation dialogs.
 */
package com.veldavan.face.baseverify;

public final class R$string {
  /**
   * These two hints pair with the audio and camera permission names further down.
   */
  public static final int dtf_audio_permission_open_hint = 2131755086;

  public static final int dtf_camera_permission_open_hint = 2131755095;

  public static final int dtf_face_message_box_title_failed = 2131755100;

  public static final int dtf_face_processing = 2131755105;

  public static final int dtf_message_box_btn_cancel_tip = 2131755112;

  public static final int dtf_message_box_btn_confirm = 2131755113;

  public static final int dtf_message_box_btn_exit = 2131755114;

  public static final int dtf_message_box_btn_i_know = 2131755115;

  public static final int dtf_message_box_btn_ok_tip = 2131755116;

  public static final int dtf_message_box_message_exit_tip = 2131755121;

  public static final int dtf_message_box_message_network = 2131755122;

  public static final int dtf_message_box_message_not_support = 2131755123;

  public static final int dtf_message_box_title_exit_tip = 2131755132;

  public static final int dtf_message_box_title_network = 2131755133;

  public static final int dtf_message_box_title_not_support = 2131755134;

  /**
   * An ID of a string resource whose name refers to a download URL; it is not the URL itself.
   */
  public static final int dtf_multi_lan_download_url = 2131755141;

  public static final int dtf_permission_audio = 2131755207;

  public static final int dtf_permission_camera = 2131755208;

  public static final int dtf_permission_content = 2131755209;

  public static final int dtf_permission_screen_record = 2131755210;

  public static final int dtf_permission_sdk_name = 2131755211;

  public static final int dtf_permission_setting = 2131755212;

  public static final int dtf_permission_setting_refuse = 2131755213;

  public static final int dtf_permission_title = 2131755214;

  public static final int dtf_permission_warm_tip = 2131755215;

  /**
   * The dtf_wish_dlg_exit_ entries supply the title, message and cancel label of an exit dialog.
   */
  public static final int dtf_wish_dlg_exit = 2131755228;

  public static final int dtf_wish_dlg_exit_cancel = 2131755229;

  public static final int dtf_wish_dlg_exit_msg = 2131755230;

  public static final int dtf_wish_dlg_exit_title = 2131755231;

  public static final int dtf_wish_message_box_message_permission_not_granted = 2131755242;

  public static final int dtf_wish_message_box_message_screen_not_support = 2131755243;

  public static final int dtf_wish_message_box_message_space_not_enough = 2131755244;

  public static final int dtf_wish_message_box_message_system_not_support = 2131755245;

  public static final int dtf_wish_message_box_title_failed = 2131755246;

  public static final int dtf_wish_message_box_title_sys_not_support = 2131755247;

  /**
   * Like dtf_multi_lan_download_url, this is only the ID of a string that holds a URL.
   */
  public static final int face_guide_url = 2131755273;

  private R$string() {
  }
}

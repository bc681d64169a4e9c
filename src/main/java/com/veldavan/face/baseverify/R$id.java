/*
 * Integer IDs of views, used to find views inside inflated layouts. They cover alert buttons and
 * texts, title bar back and close controls, loading views, notice views and permission toast
 * views. All values are distinct and ascending.
 */
package com.veldavan.face.baseverify;

public final class R$id {
  /**
   * ZFACE_FILL and ZFACE_STROKE are plain ID constants like the others.
   */
  public static final int ZFACE_FILL = 2131296275;

  public static final int ZFACE_STROKE = 2131296276;

  public static final int bar_title = 2131296374;

  public static final int comm_alert_button_1 = 2131296485;

  public static final int comm_alert_button_2 = 2131296486;

  public static final int comm_alert_cancel = 2131296487;

  public static final int comm_alert_confirm = 2131296488;

  public static final int comm_alert_confirm1 = 2131296489;

  public static final int comm_alert_message_text = 2131296490;

  public static final int comm_alert_title_text = 2131296491;

  public static final int comm_background_shadow = 2131296492;

  public static final int face_notice_view = 2131296615;

  public static final int fl_webview_container = 2131296635;

  public static final int iOSLoadingView = 2131296670;

  public static final int iv_custom_icon = 2131296759;

  public static final int iv_notice_icon = 2131296767;

  public static final int ll_container = 2131296838;

  public static final int ll_notice = 2131296847;

  public static final int loading_container = 2131296865;

  public static final int loading_title_bar = 2131296871;

  public static final int loading_view = 2131296872;

  public static final int message_box_overlay = 2131296906;

  public static final int ocr_take_photo_require_page = 2131296978;

  public static final int permission_toast_view = 2131297026;

  public static final int process_loading_text = 2131297050;

  public static final int rl_permission_toast = 2131297113;

  public static final int title_back = 2131297283;

  public static final int title_close = 2131297286;

  public static final int toyger_face_eye_loading_page = 2131297306;

  public static final int txt_content = 2131297445;

  public static final int txt_notice = 2131297449;

  public static final int txt_title = 2131297457;

  public static final int web_progress_bar = 2131297515;

  private R$id() {
  }
}

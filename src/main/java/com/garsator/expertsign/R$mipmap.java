/*
 * Maps each mipmap image resource name to the int ID that Android resource lookups, such as
 * Resources.getDrawable, take. Every ID shares the same upper half, 0x7f0e. The lower 16 bits
 * count up by one per name in the order listed, from 0x0000 to 0x0110. Nothing here runs at
 * startup or holds state: the class is a table of constants, and callers read the fields directly
 * without creating an instance.
 */
package com.garsator.expertsign;

/**
 * The class is final and holds only static constants, so there is nothing to subclass or override.
 * Each field is a static final int set from a literal, so Java copies its value into every class
 * that reads it at compile time rather than looking it up at run time. A caller compiled against
 * an earlier table keeps the old number, so classes that use these IDs must be recompiled along
 * with this one.
 */
public final class R$mipmap {
  /**
   * In Android's resource ID layout, 0x7f in the top byte marks the application's own package, and
   * 0x0e in the next byte is the type slot shared by every entry here. The low 16 bits, 0x0000 for
   * this first name, give its position within that type.
   */
  public static final int actionbar_more = 0x7f0e0000;

  /**
   * back_btn_black and back_btn_white sit next to each other only because each name takes the next
   * number in listing order. Their adjacent IDs, 0x0001 and 0x0002, carry no relation that would
   * let code compute one from the other.
   */
  public static final int back_btn_black = 0x7f0e0001;

  public static final int back_btn_white = 0x7f0e0002;

  public static final int bg_service = 0x7f0e0003;

  public static final int bg_sms_message_dialog = 0x7f0e0004;

  public static final int bg_upload_identity = 0x7f0e0005;

  /**
   * A prefix does not give a name its own range of numbers. This entry, 0x0006, falls between
   * unrelated names purely by its position, so checking which range an ID falls in cannot tell one
   * family of images from another.
   */
  public static final int bga_baseadapter_divider_bitmap = 0x7f0e0006;

  public static final int bianji = 0x7f0e0007;

  public static final int camera_back = 0x7f0e0008;

  public static final int camera_close = 0x7f0e0009;

  public static final int camera_front = 0x7f0e000a;

  public static final int camera_take = 0x7f0e000b;

  public static final int comm_stage_finish_icon = 0x7f0e000c;

  public static final int comm_stage_icon = 0x7f0e000d;

  public static final int dialog_close = 0x7f0e000e;

  public static final int dialog_success = 0x7f0e000f;

  public static final int drag_flash = 0x7f0e0010;

  /**
   * The dtf_ names form one unbroken block from dtf_audio_off at 0x0011 to dtf_wish_circle_done at
   * 0x0031. That is 0x31 - 0x11 + 1 = 33 entries, grouped only because they share a prefix.
   */
  public static final int dtf_audio_off = 0x7f0e0011;

  public static final int dtf_audio_on = 0x7f0e0012;

  public static final int dtf_back_arrow = 0x7f0e0013;

  public static final int dtf_comm_backward_icon = 0x7f0e0014;

  public static final int dtf_comm_ocr_close = 0x7f0e0015;

  public static final int dtf_comm_ocr_loading = 0x7f0e0016;

  public static final int dtf_comm_stage_gray_icon = 0x7f0e0017;

  public static final int dtf_face_black_close = 0x7f0e0018;

  public static final int dtf_face_nothing = 0x7f0e0019;

  public static final int dtf_finger = 0x7f0e001a;

  public static final int dtf_idcard = 0x7f0e001b;

  public static final int dtf_left_arrow = 0x7f0e001c;

  public static final int dtf_nfc_passport = 0x7f0e001d;

  public static final int dtf_nfc_reading_bg = 0x7f0e001e;

  public static final int dtf_ocr_black_close = 0x7f0e001f;

  public static final int dtf_ocr_close_shark = 0x7f0e0020;

  public static final int dtf_ocr_do_take_picture = 0x7f0e0021;

  public static final int dtf_ocr_guide_face = 0x7f0e0022;

  public static final int dtf_ocr_icon_clean = 0x7f0e0023;

  public static final int dtf_ocr_icon_notice = 0x7f0e0024;

  public static final int dtf_ocr_idcad_back_default = 0x7f0e0025;

  public static final int dtf_ocr_idcard_front_default = 0x7f0e0026;

  public static final int dtf_ocr_open_shark = 0x7f0e0027;

  public static final int dtf_ocr_photo_close = 0x7f0e0028;

  public static final int dtf_ocr_photo_rect = 0x7f0e0029;

  public static final int dtf_ocr_take_photo_icon = 0x7f0e002a;

  public static final int dtf_ocr_take_photo_require = 0x7f0e002b;

  public static final int dtf_ocr_take_photo_retry = 0x7f0e002c;

  public static final int dtf_read_error = 0x7f0e002d;

  public static final int dtf_read_success = 0x7f0e002e;

  public static final int dtf_right_arrow = 0x7f0e002f;

  public static final int dtf_toyger_title_bar_cancel = 0x7f0e0030;

  public static final int dtf_wish_circle_done = 0x7f0e0031;

  /**
   * Each value is only this name's position in the table. A copy saved to storage or sent
   * elsewhere therefore identifies the image only while the table keeps exactly these numbers.
   */
  public static final int empty_image = 0x7f0e0032;

  public static final int expert_leave = 0x7f0e0033;

  public static final int expert_register = 0x7f0e0034;

  public static final int foreign_id_card = 0x7f0e0035;

  public static final int foreign_id_card_back = 0x7f0e0036;

  public static final int header = 0x7f0e0037;

  public static final int home_cert_pwd = 0x7f0e0038;

  public static final int home_my_icon = 0x7f0e0039;

  public static final int home_per_cert = 0x7f0e003a;

  public static final int home_trans_idcard = 0x7f0e003b;

  public static final int ic_agreement_checked = 0x7f0e003c;

  public static final int ic_agreement_normal = 0x7f0e003d;

  public static final int ic_avatar = 0x7f0e003e;

  public static final int ic_base_loading = 0x7f0e003f;

  public static final int ic_bulletin = 0x7f0e0040;

  public static final int ic_close = 0x7f0e0041;

  public static final int ic_dialog_close = 0x7f0e0042;

  public static final int ic_empty_order = 0x7f0e0043;

  public static final int ic_filter_down = 0x7f0e0044;

  public static final int ic_filter_up = 0x7f0e0045;

  public static final int ic_item_main = 0x7f0e0046;

  /**
   * Worked example of reading an ID: ic_launcher is 0x7f0e0047, so its entry index is 0x47 = 4 *
   * 16 + 7 = 71. That means 71 names come before it here, and ic_launcher_round follows at index
   * 72.
   */
  public static final int ic_launcher = 0x7f0e0047;

  public static final int ic_launcher_round = 0x7f0e0048;

  public static final int ic_page_icon_empty = 0x7f0e0049;

  public static final int ic_page_icon_network = 0x7f0e004a;

  public static final int ic_right = 0x7f0e004b;

  public static final int ic_to_top = 0x7f0e004c;

  /**
   * The icon_ names form the longest run, from icon_about at 0x004d to icon_year at 0x00ed. Since
   * 0xed - 0x4d = 0xa0 = 160, the run holds 161 entries.
   */
  public static final int icon_about = 0x7f0e004d;

  public static final int icon_add = 0x7f0e004e;

  public static final int icon_add_seal = 0x7f0e004f;

  public static final int icon_adopt = 0x7f0e0050;

  public static final int icon_anquan = 0x7f0e0051;

  public static final int icon_apply_explain = 0x7f0e0052;

  public static final int icon_arrow_blue = 0x7f0e0053;

  public static final int icon_arrow_date = 0x7f0e0054;

  public static final int icon_arrow_lower = 0x7f0e0055;

  public static final int icon_attestation = 0x7f0e0056;

  public static final int icon_aut_guide = 0x7f0e0057;

  public static final int icon_background_embeem = 0x7f0e0058;

  public static final int icon_background_face = 0x7f0e0059;

  public static final int icon_black_color = 0x7f0e005a;

  public static final int icon_black_color_on = 0x7f0e005b;

  public static final int icon_blue_color = 0x7f0e005c;

  public static final int icon_blue_color_on = 0x7f0e005d;

  public static final int icon_ca = 0x7f0e005e;

  public static final int icon_ca_cert = 0x7f0e005f;

  public static final int icon_ca_default = 0x7f0e0060;

  public static final int icon_cancellation_hint = 0x7f0e0061;

  public static final int icon_card_qr = 0x7f0e0062;

  public static final int icon_check_mark = 0x7f0e0063;

  public static final int icon_check_select = 0x7f0e0064;

  public static final int icon_check_unselect = 0x7f0e0065;

  /**
   * icon_corner_rsa and icon_corner_sm2, like icon_rsa and icon_rsa_sm2 further down, are separate
   * entries with their own IDs. Nothing in this table links them, so choosing between them is left
   * to the code that reads these fields.
   */
  public static final int icon_corner_rsa = 0x7f0e0066;

  public static final int icon_corner_sm2 = 0x7f0e0067;

  public static final int icon_crude_blue = 0x7f0e0068;

  public static final int icon_crude_white = 0x7f0e0069;

  public static final int icon_delete = 0x7f0e006a;

  public static final int icon_dialog_delete = 0x7f0e006b;

  public static final int icon_download = 0x7f0e006c;

  public static final int icon_download_file = 0x7f0e006d;

  public static final int icon_edit = 0x7f0e006e;

  public static final int icon_enlarge = 0x7f0e006f;

  public static final int icon_examine = 0x7f0e0070;

  public static final int icon_example = 0x7f0e0071;

  public static final int icon_exclamation_mark = 0x7f0e0072;

  public static final int icon_experience = 0x7f0e0073;

  public static final int icon_face = 0x7f0e0074;

  public static final int icon_fail = 0x7f0e0075;

  public static final int icon_fail_orange = 0x7f0e0076;

  public static final int icon_fine_blue = 0x7f0e0077;

  public static final int icon_fine_white = 0x7f0e0078;

  public static final int icon_finger = 0x7f0e0079;

  public static final int icon_fliter = 0x7f0e007a;

  public static final int icon_frame_blue = 0x7f0e007b;

  public static final int icon_frame_gray = 0x7f0e007c;

  public static final int icon_guide_four = 0x7f0e007d;

  public static final int icon_guide_one = 0x7f0e007e;

  public static final int icon_guide_three = 0x7f0e007f;

  public static final int icon_guide_two = 0x7f0e0080;

  public static final int icon_hand_example = 0x7f0e0081;

  public static final int icon_header = 0x7f0e0082;

  public static final int icon_home_sign_file = 0x7f0e0083;

  public static final int icon_home_sweep_gif = 0x7f0e0084;

  public static final int icon_id_emblem = 0x7f0e0085;

  public static final int icon_id_per = 0x7f0e0086;

  public static final int icon_idcard_head = 0x7f0e0087;

  public static final int icon_idcard_link = 0x7f0e0088;

  public static final int icon_identity_background = 0x7f0e0089;

  public static final int icon_identity_verification = 0x7f0e008a;

  public static final int icon_import_file = 0x7f0e008b;

  public static final int icon_install = 0x7f0e008c;

  public static final int icon_invalid_seal = 0x7f0e008d;

  public static final int icon_invoice = 0x7f0e008e;

  public static final int icon_invoice_logo = 0x7f0e008f;

  public static final int icon_invoice_ofd = 0x7f0e0090;

  public static final int icon_invoice_pdf = 0x7f0e0091;

  public static final int icon_invoice_xml = 0x7f0e0092;

  public static final int icon_key_empty = 0x7f0e0093;

  public static final int icon_link_cert = 0x7f0e0094;

  public static final int icon_lock = 0x7f0e0095;

  public static final int icon_login_background = 0x7f0e0096;

  public static final int icon_login_header_background_new = 0x7f0e0097;

  public static final int icon_login_more = 0x7f0e0098;

  public static final int icon_logout = 0x7f0e0099;

  public static final int icon_make_seal = 0x7f0e009a;

  public static final int icon_member_header = 0x7f0e009b;

  public static final int icon_more_right = 0x7f0e009c;

  public static final int icon_my_key = 0x7f0e009d;

  public static final int icon_my_record = 0x7f0e009e;

  public static final int icon_my_setting = 0x7f0e009f;

  public static final int icon_order_center = 0x7f0e00a0;

  public static final int icon_org_cert_my = 0x7f0e00a1;

  public static final int icon_org_logo = 0x7f0e00a2;

  public static final int icon_org_select = 0x7f0e00a3;

  public static final int icon_pay_mode = 0x7f0e00a4;

  public static final int icon_pay_type = 0x7f0e00a5;

  public static final int icon_pay_weixin = 0x7f0e00a6;

  public static final int icon_pay_zhifubao = 0x7f0e00a7;

  public static final int icon_person = 0x7f0e00a8;

  public static final int icon_person_cert = 0x7f0e00a9;

  public static final int icon_person_sign = 0x7f0e00aa;

  public static final int icon_personinfo = 0x7f0e00ab;

  public static final int icon_platform = 0x7f0e00ac;

  public static final int icon_platformlogo = 0x7f0e00ad;

  public static final int icon_privacy = 0x7f0e00ae;

  public static final int icon_prove = 0x7f0e00af;

  public static final int icon_question_large = 0x7f0e00b0;

  public static final int icon_quick_orgca = 0x7f0e00b1;

  public static final int icon_quick_personca = 0x7f0e00b2;

  public static final int icon_quick_seal = 0x7f0e00b3;

  public static final int icon_quick_sign = 0x7f0e00b4;

  public static final int icon_quick_sweep = 0x7f0e00b5;

  public static final int icon_radio_select = 0x7f0e00b6;

  public static final int icon_radio_unselect = 0x7f0e00b7;

  public static final int icon_reject = 0x7f0e00b8;

  public static final int icon_resize = 0x7f0e00b9;

  public static final int icon_rocket = 0x7f0e00ba;

  public static final int icon_rsa = 0x7f0e00bb;

  public static final int icon_rsa_sm2 = 0x7f0e00bc;

  public static final int icon_sa2 = 0x7f0e00bd;

  public static final int icon_scan_sign = 0x7f0e00be;

  public static final int icon_seal_abandonment = 0x7f0e00bf;

  public static final int icon_seal_camera_close = 0x7f0e00c0;

  public static final int icon_seal_camera_confirm = 0x7f0e00c1;

  /**
   * Here _off takes 0x00c2 and _on takes 0x00c3 because "off" sorts before "on". The same order
   * holds for dtf_audio_off and dtf_audio_on at 0x0011 and 0x0012, so within each pair the lower
   * ID belongs to the off name.
   */
  public static final int icon_seal_camera_lamp_off = 0x7f0e00c2;

  public static final int icon_seal_camera_lamp_on = 0x7f0e00c3;

  public static final int icon_search = 0x7f0e00c4;

  public static final int icon_secure_blue = 0x7f0e00c5;

  public static final int icon_service_my = 0x7f0e00c6;

  public static final int icon_service_phone = 0x7f0e00c7;

  public static final int icon_sf_cancel = 0x7f0e00c8;

  public static final int icon_sf_confirm = 0x7f0e00c9;

  public static final int icon_sf_file = 0x7f0e00ca;

  public static final int icon_sf_more = 0x7f0e00cb;

  public static final int icon_sf_share = 0x7f0e00cc;

  public static final int icon_sf_sign_cancel = 0x7f0e00cd;

  public static final int icon_sf_sign_check = 0x7f0e00ce;

  public static final int icon_sf_sign_confirm = 0x7f0e00cf;

  public static final int icon_sf_sign_name = 0x7f0e00d0;

  public static final int icon_sf_sign_seal = 0x7f0e00d1;

  public static final int icon_sf_sort = 0x7f0e00d2;

  public static final int icon_share = 0x7f0e00d3;

  public static final int icon_share_white = 0x7f0e00d4;

  public static final int icon_sheet_arrow = 0x7f0e00d5;

  public static final int icon_sign = 0x7f0e00d6;

  public static final int icon_small_unit = 0x7f0e00d7;

  public static final int icon_spot = 0x7f0e00d8;

  public static final int icon_spot_one = 0x7f0e00d9;

  public static final int icon_spot_three = 0x7f0e00da;

  public static final int icon_spot_two = 0x7f0e00db;

  public static final int icon_success = 0x7f0e00dc;

  public static final int icon_tab_home = 0x7f0e00dd;

  public static final int icon_tab_home_selected = 0x7f0e00de;

  public static final int icon_tab_me = 0x7f0e00df;

  public static final int icon_tab_me_selected = 0x7f0e00e0;

  public static final int icon_tel = 0x7f0e00e1;

  public static final int icon_tip = 0x7f0e00e2;

  public static final int icon_tips = 0x7f0e00e3;

  public static final int icon_tips_blue = 0x7f0e00e4;

  public static final int icon_tips_my = 0x7f0e00e5;

  public static final int icon_uninstall = 0x7f0e00e6;

  public static final int icon_unselect_check = 0x7f0e00e7;

  public static final int icon_update = 0x7f0e00e8;

  public static final int icon_user_protocol = 0x7f0e00e9;

  public static final int icon_warning = 0x7f0e00ea;

  public static final int icon_white_background = 0x7f0e00eb;

  public static final int icon_write_sign = 0x7f0e00ec;

  public static final int icon_year = 0x7f0e00ed;

  /**
   * img_bg_load at 0x00ee follows icon_year directly. "icon" sorts before "img" because 'c' comes
   * before 'm', and no other name falls between them.
   */
  public static final int img_bg_load = 0x7f0e00ee;

  public static final int img_first_order = 0x7f0e00ef;

  public static final int img_personage_guide = 0x7f0e00f0;

  public static final int inspect_ebs = 0x7f0e00f1;

  public static final int inspect_ebs_not = 0x7f0e00f2;

  public static final int inspect_ebs_not_small = 0x7f0e00f3;

  public static final int inspect_ebs_small = 0x7f0e00f4;

  public static final int list_icon_abnormal = 0x7f0e00f5;

  public static final int list_icon_invalid = 0x7f0e00f6;

  public static final int list_icon_valid = 0x7f0e00f7;

  /**
   * logo, logo_yc and logozz show the byte ordering in use. '_' (0x5f) sorts before 'z' (0x7a), so
   * logo_yc takes 0x00f9 ahead of logozz at 0x00fa.
   */
  public static final int logo = 0x7f0e00f8;

  public static final int logo_yc = 0x7f0e00f9;

  public static final int logozz = 0x7f0e00fa;

  public static final int my_app_center = 0x7f0e00fb;

  public static final int not_real_name = 0x7f0e00fc;

  public static final int ocr_take_photo_confirm = 0x7f0e00fd;

  public static final int org_idcard_bg = 0x7f0e00fe;

  public static final int pay_new_alipay = 0x7f0e00ff;

  public static final int pay_new_wechat = 0x7f0e0100;

  /**
   * Digits order by their character codes, so point_0 gets 0x0101 and point_1 gets 0x0102. A name
   * ending in a larger digit lands after them by character, not by numeric value.
   */
  public static final int point_0 = 0x7f0e0101;

  public static final int point_1 = 0x7f0e0102;

  public static final int public_link = 0x7f0e0103;

  public static final int public_link_no = 0x7f0e0104;

  public static final int public_link_no_small = 0x7f0e0105;

  public static final int public_link_small = 0x7f0e0106;

  public static final int real_name = 0x7f0e0107;

  public static final int revert = 0x7f0e0108;

  public static final int rotate = 0x7f0e0109;

  public static final int sample_footer_loading = 0x7f0e010a;

  public static final int sign_placeholder = 0x7f0e010b;

  public static final int take_photo = 0x7f0e010c;

  public static final int test_folder_icon = 0x7f0e010d;

  public static final int test_pdf_icon = 0x7f0e010e;

  public static final int thumb = 0x7f0e010f;

  /**
   * white is the last entry, at 0x0110 = 272. With indices starting at 0x0000, this type holds 273
   * IDs, and no value from 0x7f0e0111 upward has a field in this class.
   */
  public static final int white = 0x7f0e0110;
    /**
     * The private constructor leaves no way to create an instance from outside, so the class
     * serves only as a holder for the static IDs above.
     */
    private R$mipmap() {}
}

/*
 * Integer IDs of Android attribute resources used to style views. There are two groups: the
 * dtf_face_ attributes and the hole and useXml attributes. R$styleable lists these same values in
 * its arrays, so an ID here must match its entry there.
 */
package com.veldavan.face.baseverify;

public final class R$attr {
  /**
   * The sixteen dtf_face_ IDs, in ascending order, make up the dtf_face_round_progressBar array in
   * R$styleable.
   */
  public static final int dtf_face_background_color = 2130968852;

  public static final int dtf_face_color_bg_width = 2130968853;

  public static final int dtf_face_end_angle = 2130968854;

  public static final int dtf_face_gradient_color_end = 2130968855;

  public static final int dtf_face_gradient_color_start = 2130968856;

  public static final int dtf_face_max = 2130968857;

  public static final int dtf_face_progress_shader = 2130968858;

  public static final int dtf_face_round_color = 2130968859;

  public static final int dtf_face_round_progress_color = 2130968860;

  public static final int dtf_face_round_width = 2130968861;

  public static final int dtf_face_start_angle = 2130968862;

  public static final int dtf_face_style = 2130968863;

  public static final int dtf_face_text_color = 2130968864;

  public static final int dtf_face_text_is_displayable = 2130968865;

  public static final int dtf_face_text_size = 2130968866;

  public static final int dtf_face_use_xml = 2130968867;

  /**
   * holeHCenter through holeWidth, followed by useXml, make up the DtfCircleHoleView array in
   * R$styleable.
   */
  public static final int holeHCenter = 2130968978;

  public static final int holeHeight = 2130968979;

  public static final int holeLeft = 2130968980;

  public static final int holeTop = 2130968981;

  public static final int holeVCenter = 2130968982;

  public static final int holeWidth = 2130968983;

  public static final int useXml = 2130969595;

  /**
   * The private constructor prevents instances; only the static constants are used.
   */
  private R$attr() {
  }
}

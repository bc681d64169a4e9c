/*
 * Gathers attribute IDs from R$attr into two arrays, one per styled view, and gives each
 * attribute's position in its array as an index constant. An index constant picks out its ID:
 * DtfCircleHoleView_holeTop is 3, and DtfCircleHoleView[3] is 2130968981, the value of
 * R$attr.holeTop. Each array lists its IDs in ascending order and the index constants follow that
 * order, so adding or reordering an attribute means renumbering the indices along with it.
 */
package com.veldavan.face.baseverify;

public final class R$styleable {
  /**
   * Indices 0 to 6 into the DtfCircleHoleView array.
   */
  public static final int DtfCircleHoleView_holeHCenter = 0;

  public static final int DtfCircleHoleView_holeHeight = 1;

  public static final int DtfCircleHoleView_holeLeft = 2;

  public static final int DtfCircleHoleView_holeTop = 3;

  public static final int DtfCircleHoleView_holeVCenter = 4;

  public static final int DtfCircleHoleView_holeWidth = 5;

  public static final int DtfCircleHoleView_useXml = 6;

  /**
   * Indices 0 to 15 into the dtf_face_round_progressBar array.
   */
  public static final int dtf_face_round_progressBar_dtf_face_background_color = 0;

  public static final int dtf_face_round_progressBar_dtf_face_color_bg_width = 1;

  public static final int dtf_face_round_progressBar_dtf_face_end_angle = 2;

  public static final int dtf_face_round_progressBar_dtf_face_gradient_color_end = 3;

  public static final int dtf_face_round_progressBar_dtf_face_gradient_color_start = 4;

  public static final int dtf_face_round_progressBar_dtf_face_max = 5;

  public static final int dtf_face_round_progressBar_dtf_face_progress_shader = 6;

  public static final int dtf_face_round_progressBar_dtf_face_round_color = 7;

  public static final int dtf_face_round_progressBar_dtf_face_round_progress_color = 8;

  public static final int dtf_face_round_progressBar_dtf_face_round_width = 9;

  public static final int dtf_face_round_progressBar_dtf_face_start_angle = 10;

  public static final int dtf_face_round_progressBar_dtf_face_style = 11;

  public static final int dtf_face_round_progressBar_dtf_face_text_color = 12;

  public static final int dtf_face_round_progressBar_dtf_face_text_is_displayable = 13;

  public static final int dtf_face_round_progressBar_dtf_face_text_size = 14;

  public static final int dtf_face_round_progressBar_dtf_face_use_xml = 15;

  /**
   * Seven IDs at positions 0 to 6, matching R$attr holeHCenter through holeWidth and then useXml.
   */
  public static final int[] DtfCircleHoleView = { 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130969595 };

  /**
   * Sixteen IDs at positions 0 to 15, matching R$attr dtf_face_background_color through
   * dtf_face_use_xml in the order of the index constants above.
   */
  public static final int[] dtf_face_round_progressBar = { 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867 };

  private R$styleable() {
  }
}

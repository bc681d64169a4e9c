/*
 * Holds the int resource IDs for raw resource files, all sharing the type byte 0x0f.
 */
package com.garsator.expertsign;

public final class R$raw {
    private R$raw() {}
  public static final int beep = 0x7f0f0000;

  public static final int ps_click_music = 0x7f0f0001;

  public static final int settings = 0x7f0f0002;

  public static final int svg = 0x7f0f0003;
}

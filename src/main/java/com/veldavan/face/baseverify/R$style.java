/*
 * Integer ID of one Android theme style resource, named for a loading screen.
 */
package com.veldavan.face.baseverify;

public final class R$style {
  public static final int DtfToygerLoadingAppTheme = 2131820771;

  private R$style() {
  }
}

/*
 * Integer ID of one Android array resource, kept as a constant for resource lookups.
 */
package com.veldavan.face.baseverify;

public final class R$array {
  public static final int type_list = 2130903053;

  private R$array() {
  }
}

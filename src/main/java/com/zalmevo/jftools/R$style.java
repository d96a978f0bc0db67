/*
 * Holds the integer ID constant of the Theme_Magic style resource.
 */
package com.zalmevo.jftools;

public final class R$style {
  private R$style() {}

  public static final int Theme_Magic = 0x7f1301dc;
}

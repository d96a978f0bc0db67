/*
 * Holds the integer ID constant of the app_name string resource.
 */
package com.zalmevo.jftools;

public final class R$string {
  private R$string() {}

  public static final int app_name = 0x7f12001d;
}

/*
 * Integer ID constants for the three launcher mipmap resources: plain, foreground and round.
 */
package com.zalmevo.jftools;

public final class R$mipmap {
  private R$mipmap() {}

  public static final int ic_launcher = 0x7f0f006b;

  public static final int ic_launcher_foreground = 0x7f0f006c;

  public static final int ic_launcher_round = 0x7f0f006d;
}

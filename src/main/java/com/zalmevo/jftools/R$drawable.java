/*
 * Integer ID constants for the two ic_launcher drawable resources, background and foreground.
 */
package com.zalmevo.jftools;

public final class R$drawable {
  private R$drawable() {}

  public static final int ic_launcher_background = 0x7f0800f3;

  public static final int ic_launcher_foreground = 0x7f0800f4;
}

/*
 * Holds integer ID constants for the app's color resources, one static final field per color.
 */
package com.zalmevo.jftools;

public final class R$color {
  /**
   * The private constructor stops anyone from creating an instance of this constants holder.
   */
  private R$color() {}

  public static final int black = 0x7f060023;

  public static final int colorAccent = 0x7f060031;

  public static final int colorPrimary = 0x7f060032;

  public static final int colorPrimaryDark = 0x7f060033;

  public static final int ic_launcher_background = 0x7f0600f0;

  public static final int purple_200 = 0x7f060182;

  public static final int purple_500 = 0x7f060183;

  public static final int purple_700 = 0x7f060184;

  public static final int teal_200 = 0x7f060195;

  public static final int teal_700 = 0x7f060196;

  public static final int white = 0x7f0601b9;
}

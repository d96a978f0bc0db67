/*
 * Holds style identifiers for a progress bar, an app theme and a dialog animation.
 */
package app.res;

public final class StyleIds {
   public static final int StyleProgressBarMini = 2131951963;
   public static final int Theme_ProCloudPhone = 2131952142;
   public static final int MHomeCenterInDialogAnimation = 2131951889;
}

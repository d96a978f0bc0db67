/*
 * Holds the style and theme resource ids of app.library.R under short names. Each static final int
 * equals the R.style field of the same name. R turns dots in a style name into underscores, so a
 * name such as AppTheme_Splash may stand for a style written with a dot.
 */
package app.res.ids2;

public final class StyleIds {

    /**
     * Kept private so this final class serves only as a namespace for these ids.
     */
    private StyleIds() {
    }

	public static final int AppTheme_Splash = app.library.R.style.AppTheme_Splash;
	public static final int BottomSheetDialogStyle = app.library.R.style.BottomSheetDialogStyle;
	public static final int CenterInDialogAnimation = app.library.R.style.CenterInDialogAnimation;
	public static final int DialogFullScreen = app.library.R.style.DialogFullScreen;
	public static final int DialogStyle_Common = app.library.R.style.DialogStyle_Common;
	public static final int FadeTransitionAnimation = app.library.R.style.FadeTransitionAnimation;
	public static final int MyAppTheme = app.library.R.style.MyAppTheme;
	public static final int MyAppTheme_FullScreen = app.library.R.style.MyAppTheme_FullScreen;
	public static final int PictureThemeDialogWindowStyle = app.library.R.style.PictureThemeDialogWindowStyle;
	public static final int StyleProgressBarMini = app.library.R.style.StyleProgressBarMini;
	public static final int Theme_ProCore = app.library.R.style.Theme_ProCore;
	public static final int TransitionAnimation = app.library.R.style.TransitionAnimation;
	public static final int adDialog = app.library.R.style.adDialog;
	public static final int adLoadingDialog = app.library.R.style.adLoadingDialog;
	public static final int bottomSheetStyleWrapper = app.library.R.style.bottomSheetStyleWrapper;
}

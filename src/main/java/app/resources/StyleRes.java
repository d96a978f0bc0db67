/*
 * Holds five int constants, read as StyleRes.name and inlined into their readers at compile time.
 */
package app.resources;

public final class StyleRes {
    public static final int AppTheme_Splash = 2131951625;
    public static final int CenterInDialogAnimation = 2131951851;
    public static final int FadeTransitionAnimation = 2131951888;
    public static final int TransitionAnimation = 2131952193;
    public static final int DialogFullScreen = 2131951852;
}

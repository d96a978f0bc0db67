/*
 * Gives code in this package short names for the color resource ids of app.library.R. Each field
 * is a static final int that holds the same value as the R.color field of the same name, so
 * callers can write ColorIds.white instead of the full path. The class has no state beyond these
 * ints and cannot be instantiated.
 */
package app.res.ids2;

public final class ColorIds {

    /**
     * Private and empty, with the class final, so ColorIds is only ever a holder of static ids and
     * never an object.
     */
    private ColorIds() {
    }

	/**
	 * These are resource ids, not ARGB values. Turn one into a color with a lookup such as
	 * context.getResources().getColor(ColorIds.black) before painting.
	 */
	public static final int black = app.library.R.color.black;
	public static final int colorAccent = app.library.R.color.colorAccent;
	public static final int colorPrimary = app.library.R.color.colorPrimary;
	public static final int colorPrimaryDark = app.library.R.color.colorPrimaryDark;
	public static final int color_333333 = app.library.R.color.color_333333;
	public static final int color_999999 = app.library.R.color.color_999999;
	public static final int color_app_00000000 = app.library.R.color.color_app_00000000;
	public static final int color_app_FF0082DF = app.library.R.color.color_app_FF0082DF;
	public static final int color_app_FF333333 = app.library.R.color.color_app_FF333333;
	public static final int color_app_FF42B9EC = app.library.R.color.color_app_FF42B9EC;
	public static final int color_app_FFAAAAAA = app.library.R.color.color_app_FFAAAAAA;
	public static final int color_app_FFF9B72E = app.library.R.color.color_app_FFF9B72E;
	public static final int color_app_FFFFFFFF = app.library.R.color.color_app_FFFFFFFF;
	public static final int color_ffffff = app.library.R.color.color_ffffff;
	public static final int color_home_FFFBE74F = app.library.R.color.color_home_FFFBE74F;
	public static final int color_window_bg = app.library.R.color.color_window_bg;
	public static final int ic_launcher_background = app.library.R.color.ic_launcher_background;
	public static final int ic_launcher_round_background = app.library.R.color.ic_launcher_round_background;
	public static final int loading_transparent = app.library.R.color.loading_transparent;
	public static final int purple_200 = app.library.R.color.purple_200;
	public static final int purple_500 = app.library.R.color.purple_500;
	public static final int purple_700 = app.library.R.color.purple_700;
	public static final int teal_200 = app.library.R.color.teal_200;
	public static final int teal_700 = app.library.R.color.teal_700;
	public static final int transparent = app.library.R.color.transparent;
	public static final int white = app.library.R.color.white;
}

/*
 * Aliases the mipmap resource ids of app.library.R. Each static final int equals the R.mipmap
 * field of the same name, for image resources stored under mipmap.
 */
package app.res.ids2;

public final class MipmapIds {

    private MipmapIds() {
    }

	public static final int bg_frag_user_center = app.library.R.mipmap.bg_frag_user_center;
	public static final int ic_back_titlebar = app.library.R.mipmap.ic_back_titlebar;
	public static final int ic_dialog_common_close = app.library.R.mipmap.ic_dialog_common_close;
	public static final int ic_launcher = app.library.R.mipmap.ic_launcher;
	public static final int ic_launcher_foreground = app.library.R.mipmap.ic_launcher_foreground;
	public static final int ic_launcher_round = app.library.R.mipmap.ic_launcher_round;
	public static final int ic_nine_square_close = app.library.R.mipmap.ic_nine_square_close;
}

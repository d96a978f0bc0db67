/*
 * Collects the layout resource ids of app.library.R under one class in this package. Each static
 * final int holds the value of the R.layout field of the same name, so a dialog or fragment can
 * inflate a layout by its LayoutIds name without referring to the library's R class.
 */
package app.res.ids2;

public final class LayoutIds {

    /**
     * Never called; the private constructor keeps this final class a pure holder of constants.
     */
    private LayoutIds() {
    }

	/**
	 * Each value identifies an XML layout, not a View. It has to go through LayoutInflater.inflate
	 * or setContentView to become a view tree.
	 */
	public static final int dialog_ad_loading = app.library.R.layout.dialog_ad_loading;
	public static final int dialog_common_watermark = app.library.R.layout.dialog_common_watermark;
	public static final int dialog_cp_loading = app.library.R.layout.dialog_cp_loading;
	public static final int dialog_lib_common = app.library.R.layout.dialog_lib_common;
	public static final int dialog_lib_progress = app.library.R.layout.dialog_lib_progress;
	public static final int dialog_permission_layout = app.library.R.layout.dialog_permission_layout;
	public static final int dialog_toast_for_tool = app.library.R.layout.dialog_toast_for_tool;
	/**
	 * Names are kept exactly as in R.layout, prefixes included. Renaming a layout file therefore
	 * means renaming the field here too, or the reference to R stops compiling.
	 */
	public static final int ps_custom_album_folder_item = app.library.R.layout.ps_custom_album_folder_item;
	public static final int ps_custom_bottom_nav_bar = app.library.R.layout.ps_custom_bottom_nav_bar;
	public static final int ps_custom_complete_selected_layout = app.library.R.layout.ps_custom_complete_selected_layout;
	public static final int ps_custom_fragment_preview = app.library.R.layout.ps_custom_fragment_preview;
	public static final int ps_custom_fragment_selector = app.library.R.layout.ps_custom_fragment_selector;
	public static final int ps_custom_fragment_selector_notice = app.library.R.layout.ps_custom_fragment_selector_notice;
	public static final int ps_custom_fragment_selector_orc = app.library.R.layout.ps_custom_fragment_selector_orc;
	public static final int ps_custom_fragment_selector_video = app.library.R.layout.ps_custom_fragment_selector_video;
	public static final int ps_custom_item_grid_audio = app.library.R.layout.ps_custom_item_grid_audio;
	public static final int ps_custom_item_grid_image = app.library.R.layout.ps_custom_item_grid_image;
	public static final int ps_custom_item_grid_video = app.library.R.layout.ps_custom_item_grid_video;
	public static final int ps_custom_preview_gallery_item = app.library.R.layout.ps_custom_preview_gallery_item;
	public static final int ps_custom_preview_video = app.library.R.layout.ps_custom_preview_video;
	public static final int ps_custom_title_bar = app.library.R.layout.ps_custom_title_bar;
	public static final int title_bar_common = app.library.R.layout.title_bar_common;
}

/*
 * Maps the view ids of app.library.R to static final ints of the same name. Layouts can then be
 * searched with calls such as findViewById(ViewIds.title_bar) without naming the library's R
 * class. Each field equals its R.id field, and there is no state or logic beyond the constants.
 */
package app.res.ids2;

public final class ViewIds {

    /**
     * Private and empty; nothing creates a ViewIds object.
     */
    private ViewIds() {
    }

	/**
	 * Field names match the R.id names character for character, because each initializer refers to
	 * R.id by that name. Renaming an id in XML means renaming it here too.
	 */
	public static final int bottom_nar_bar = app.library.R.id.bottom_nar_bar;
	/**
	 * R.id holds one int per name across all layouts, so an id such as btnCheck finds the matching
	 * view in whichever layout declares it. findViewById returns null if the inflated tree has no
	 * view with that id.
	 */
	public static final int btnCheck = app.library.R.id.btnCheck;
	public static final int cb_original = app.library.R.id.cb_original;
	public static final int circle = app.library.R.id.circle;
	public static final int cp_loading = app.library.R.id.cp_loading;
	public static final int cp_loading_msg = app.library.R.id.cp_loading_msg;
	public static final int first_image = app.library.R.id.first_image;
	public static final int ivEditor = app.library.R.id.ivEditor;
	public static final int ivImage = app.library.R.id.ivImage;
	public static final int ivPicture = app.library.R.id.ivPicture;
	public static final int ivPlay = app.library.R.id.ivPlay;
	public static final int iv_common_close = app.library.R.id.iv_common_close;
	public static final int iv_mask = app.library.R.id.iv_mask;
	public static final int iv_play_video = app.library.R.id.iv_play_video;
	public static final int loading = app.library.R.id.loading;
	public static final int magical = app.library.R.id.magical;
	public static final int message = app.library.R.id.message;
	public static final int message_view = app.library.R.id.message_view;
	public static final int msg_icon = app.library.R.id.msg_icon;
	public static final int negative_view = app.library.R.id.negative_view;
	public static final int notice = app.library.R.id.notice;
	public static final int oval = app.library.R.id.oval;
	public static final int playerView = app.library.R.id.playerView;
	public static final int positive_view = app.library.R.id.positive_view;
	public static final int preview_image = app.library.R.id.preview_image;
	public static final int progress = app.library.R.id.progress;
	/**
	 * The ps_ prefixed ids are looked up like any other. Because R.id keeps one value per name,
	 * two layouts that both declare ps_tv_title share this single int.
	 */
	public static final int ps_complete_select = app.library.R.id.ps_complete_select;
	public static final int ps_iv_arrow = app.library.R.id.ps_iv_arrow;
	public static final int ps_iv_delete = app.library.R.id.ps_iv_delete;
	public static final int ps_iv_left_back = app.library.R.id.ps_iv_left_back;
	public static final int ps_rl_album_bg = app.library.R.id.ps_rl_album_bg;
	public static final int ps_rl_album_click = app.library.R.id.ps_rl_album_click;
	public static final int ps_tv_cancel = app.library.R.id.ps_tv_cancel;
	public static final int ps_tv_complete = app.library.R.id.ps_tv_complete;
	public static final int ps_tv_editor = app.library.R.id.ps_tv_editor;
	public static final int ps_tv_preview = app.library.R.id.ps_tv_preview;
	public static final int ps_tv_select_num = app.library.R.id.ps_tv_select_num;
	public static final int ps_tv_selected = app.library.R.id.ps_tv_selected;
	public static final int ps_tv_selected_word = app.library.R.id.ps_tv_selected_word;
	public static final int ps_tv_title = app.library.R.id.ps_tv_title;
	public static final int recycler = app.library.R.id.recycler;
	public static final int rl_title_bar = app.library.R.id.rl_title_bar;
	public static final int round = app.library.R.id.round;
	public static final int select_click_area = app.library.R.id.select_click_area;
	/**
	 * View.setTag(int, Object) only accepts keys that are resource ids, so ids such as this one
	 * can serve as keys. A value stored under one key is separate from the view's plain tag and
	 * from values stored under other keys.
	 */
	public static final int tag_single_click_tag_last_click_trigger_millis = app.library.R.id.tag_single_click_tag_last_click_trigger_millis;
	public static final int tag_view_lifecycle_scope = app.library.R.id.tag_view_lifecycle_scope;
	public static final int title_bar = app.library.R.id.title_bar;
	public static final int title_bar_common_layout = app.library.R.id.title_bar_common_layout;
	public static final int title_view = app.library.R.id.title_view;
	public static final int top_status_bar = app.library.R.id.top_status_bar;
	public static final int tvCheck = app.library.R.id.tvCheck;
	public static final int tv_activity_back = app.library.R.id.tv_activity_back;
	public static final int tv_activity_menu = app.library.R.id.tv_activity_menu;
	public static final int tv_activity_title = app.library.R.id.tv_activity_title;
	public static final int tv_common_agree_view = app.library.R.id.tv_common_agree_view;
	public static final int tv_common_disagree_view = app.library.R.id.tv_common_disagree_view;
	public static final int tv_common_msg = app.library.R.id.tv_common_msg;
	public static final int tv_common_title = app.library.R.id.tv_common_title;
	public static final int tv_current_data_time = app.library.R.id.tv_current_data_time;
	public static final int tv_data_empty = app.library.R.id.tv_data_empty;
	public static final int tv_duration = app.library.R.id.tv_duration;
	public static final int tv_folder_name = app.library.R.id.tv_folder_name;
	public static final int tv_media_tag = app.library.R.id.tv_media_tag;
	public static final int tv_select_tag = app.library.R.id.tv_select_tag;
	public static final int viewBorder = app.library.R.id.viewBorder;
}

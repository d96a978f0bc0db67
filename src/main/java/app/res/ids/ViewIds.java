/*
 * Holds fixed int constants named after views, one literal per name. Nothing here ties them to the
 * build's resources, so a value that drifts from the build's id is not caught by this code. Names
 * are used as spelled, for example tv_video_durtion and item_music_time2, so any lookup must match
 * them exactly.
 */
package app.res.ids;

public final class ViewIds {
    public static final int fragment_container = 2131362116;
    /**
     * item_music_ok through item_music_title take consecutive values in this order.
     */
    public static final int item_music_ok = 2131362184;
    public static final int item_music_preview = 2131362185;
    public static final int item_music_progress = 2131362186;
    public static final int item_music_time = 2131362187;
    public static final int item_music_time2 = 2131362188;
    public static final int item_music_title = 2131362189;
    public static final int iv_action_play = 2131362204;
    public static final int label_video_speed_seek = 2131362241;
    public static final int list_music = 2131362260;
    public static final int music_format_sheet = 2131362360;
    public static final int notice = 2131362379;
    public static final int rg_audio_setting = 2131362458;
    public static final int rulerView = 2131362471;
    public static final int rulerView_layout = 2131362472;
    public static final int title_bar = 2131362607;
    public static final int top_bar_layout = 2131362619;
    public static final int tv_action_audio_keep = 2131362635;
    public static final int tv_action_audio_none = 2131362636;
    public static final int tv_action_audio_origin = 2131362637;
    public static final int tv_action_begin = 2131362638;
    public static final int tv_action_quit = 2131362641;
    public static final int tv_action_reselector = 2131362642;
    public static final int tv_action_save = 2131362643;
    public static final int tv_audio_count = 2131362652;
    public static final int tv_video_durtion = 2131362701;
    public static final int video_speed_seek = 2131362725;
    public static final int videoview_preview = 2131362726;
    public static final int videoview_preview_frame = 2131362727;
    public static final int videoview_preview_layout = 2131362728;

}

/*
 * Maps drawable names to fixed int ids, so code can pick backgrounds, icons, shapes and selectors
 * by constant rather than by literal number. As in the other classes of this package, each field
 * is a compile-time constant that is inlined at every use site, so a changed value reaches only
 * classes compiled after the change. Values rise strictly from top to bottom and never repeat.
 */
package app.res;

/**
 * All ids lie between 2131230819 and 2131231172, above every color id and below every view id, so
 * one int here cannot also name a color or a view.
 */
public final class DrawableIds {
    public static final int bg_pop_sort_list = 2131230819;
    public static final int bg_select_work_all_delete_cb = 2131230821;
    public static final int bg_shape_dialog_more_quit = 2131230823;
    public static final int bg_shape_festival_add = 2131230827;
    public static final int bg_shape_festival_add2 = 2131230828;
    public static final int bg_shape_func_hot = 2131230829;
    public static final int bg_shape_home_login_out = 2131230830;
    public static final int bg_shape_home_work_cover = 2131230831;
    public static final int bg_shape_video_bg = 2131230843;
    public static final int bg_shape_work_more_dialog = 2131230844;
    /**
     * The nine dw_ entries take the consecutive values 2131230862 through 2131230870, so this run
     * has no free value between its members for another entry.
     */
    public static final int dw_dialog_common_count = 2131230862;
    public static final int dw_dialog_common_count2 = 2131230863;
    public static final int dw_dialog_local_bg = 2131230864;
    public static final int dw_dialog_local_buy_bg = 2131230865;
    public static final int dw_home_user_bg_one = 2131230866;
    public static final int dw_home_user_bg_two = 2131230867;
    public static final int dw_home_user_bg_two1 = 2131230868;
    public static final int dw_item_main_bg = 2131230869;
    public static final int dw_util_comple_bg = 2131230870;
    /**
     * The four home icons use the consecutive values 2131230958 through 2131230961, with the
     * device pair ahead of the festival pair.
     */
    public static final int ic_home_device_1 = 2131230958;
    public static final int ic_home_device_2 = 2131230959;
    public static final int ic_home_festival_1 = 2131230960;
    public static final int ic_home_festival_2 = 2131230961;
    public static final int nt_ad_shape_progressbar_mini = 2131231019;
    public static final int popup_icon = 2131231028;
    public static final int selector_sort_delete_tv_color = 2131231104;
    public static final int selector_sort_list_tv_color = 2131231105;
    public static final int selector_swm_pre_save_bg = 2131231106;
    public static final int shape_bg_watermark_link = 2131231111;
    public static final int shape_bg_watermark_start = 2131231112;
    public static final int shape_customer_service_offline_bg = 2131231113;
    public static final int shape_customer_service_online_bg = 2131231114;
    public static final int shape_dialog_back_ok = 2131231115;
    public static final int shape_dialog_back_quit = 2131231116;
    public static final int shape_favorite_location_edit_dialog_cancel_bg = 2131231118;
    public static final int shape_favorite_location_edit_dialog_define_bg = 2131231119;
    public static final int shape_home_works_type_bg = 2131231120;
    public static final int shape_mine_function_bg = 2131231128;
    public static final int shape_permission_check_state_normal_bg = 2131231131;
    public static final int shape_permission_check_state_selected_bg = 2131231132;
    public static final int shape_service_dialog_bg = 2131231133;
    public static final int shape_swm_download_dialog_bg = 2131231134;
    public static final int xiaomi_mi6_thumb = 2131231172;
}

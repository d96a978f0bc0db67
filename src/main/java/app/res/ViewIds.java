/*
 * Names the int ids that view lookups and click handlers use to tell one view from another.
 * Related widgets form runs of consecutive values, such as the four views of each permission row,
 * the eight parts of a works item and the four sort options. A handler can compare an incoming id
 * with these constants, including in switch case labels, since each one is a compile-time
 * constant. Values rise strictly down the file and never repeat, so each id maps back to exactly
 * one name.
 */
package app.res;

/**
 * Ids here run from 2131361848 to 2131362739, above both the ColorIds and DrawableIds ranges, so a
 * color or drawable constant passed where a view id is expected matches no field here.
 */
public final class ViewIds {
    /**
     * The action_ ids are not one run: the first two sit at 2131361848 and 2131361849, then close,
     * content and the three ll_ entries follow with gaps, and the sort action ends the group at
     * 2131361874.
     */
    public static final int action_add_close = 2131361848;
    public static final int action_all_selected = 2131361849;
    public static final int action_close = 2131361858;
    public static final int action_content = 2131361860;
    public static final int action_ll_guide = 2131361864;
    public static final int action_ll_home = 2131361865;
    public static final int action_ll_my = 2131361866;
    public static final int action_tv_delete = 2131361873;
    public static final int action_tv_sort = 2131361874;
    public static final int ad_container = 2131361878;
    public static final int al_container = 2131361883;
    public static final int all = 2131361886;
    public static final int app_copyright_information_view = 2131361894;
    public static final int app_logo_view = 2131361895;
    public static final int app_name_view = 2131361896;
    public static final int app_version_view = 2131361897;
    public static final int back_view = 2131361906;
    public static final int banner_view = 2131361907;
    public static final int bottom = 2131361915;
    /**
     * Each permission row (camera here, then floating window, location, microphone, notification
     * and storage below) has description, label, layout and state ids in that order with
     * consecutive values. For camera these are 2131361934, 935, 936 and 937, and in all six rows
     * the layout id is the third of the four.
     */
    public static final int camera_permission_description_view = 2131361934;
    public static final int camera_permission_label_view = 2131361935;
    public static final int camera_permission_layout = 2131361936;
    public static final int camera_permission_state_view = 2131361937;
    public static final int cb_all_selected = 2131361942;
    public static final int child_protection_agreement_view = 2131361952;
    public static final int cl_content = 2131361961;
    public static final int cl_festival_group = 2131361962;
    public static final int close_view = 2131361967;
    public static final int container = 2131361972;
    /**
     * The four customer_service_ ids run from 2131361988 to 2131361991 for layout, mark, time and
     * title.
     */
    public static final int customer_service_layout = 2131361988;
    public static final int customer_service_mark_view = 2131361989;
    public static final int customer_service_time_view = 2131361990;
    public static final int customer_service_title_view = 2131361991;
    /**
     * The common dialog's cancel, ok, count row and title ids follow at 2131362009 through
     * 2131362012, and this ad container sits two below them at 2131362007.
     */
    public static final int dialog_ad_container = 2131362007;
    public static final int dialog_common_btn_cancel = 2131362009;
    public static final int dialog_common_btn_ok = 2131362010;
    public static final int dialog_common_count_ll = 2131362011;
    public static final int dialog_common_title = 2131362012;
    public static final int ed_swm_link = 2131362036;
    public static final int floating_window_permission_description_view = 2131362109;
    public static final int floating_window_permission_label_view = 2131362110;
    public static final int floating_window_permission_layout = 2131362111;
    public static final int floating_window_permission_state_view = 2131362112;
    public static final int frag_container = 2131362115;
    public static final int frame_all_delete = 2131362118;
    /**
     * The nine home_ ids, from home_ugc_flex through home_works_refresh, occupy 2131362135 through
     * 2131362143 with no gap.
     */
    public static final int home_ugc_flex = 2131362135;
    public static final int home_user_ad = 2131362136;
    public static final int home_user_ad_switch = 2131362137;
    public static final int home_user_check_update = 2131362138;
    public static final int home_user_delete_account = 2131362139;
    public static final int home_user_login_out = 2131362140;
    public static final int home_works = 2131362141;
    public static final int home_works_empty = 2131362142;
    public static final int home_works_refresh = 2131362143;
    public static final int index_home_title = 2131362163;
    public static final int information_sharing_checklist_view = 2131362165;
    /**
     * The item_ ids form two consecutive runs: the dialog banner, festival and func parts at
     * 2131362176 through 2131362183, and the eight works parts at 2131362191 through 2131362198,
     * from more to type in name order.
     */
    public static final int item_dialog_banner_img = 2131362176;
    public static final int item_dialog_banner_title = 2131362177;
    public static final int item_festival_icon = 2131362178;
    public static final int item_festival_status = 2131362179;
    public static final int item_festival_title = 2131362180;
    public static final int item_func_desc = 2131362181;
    public static final int item_func_icon = 2131362182;
    public static final int item_func_title = 2131362183;
    public static final int item_works_more = 2131362191;
    public static final int item_works_play = 2131362192;
    public static final int item_works_preview = 2131362193;
    public static final int item_works_selected = 2131362194;
    public static final int item_works_share = 2131362195;
    public static final int item_works_time = 2131362196;
    public static final int item_works_title = 2131362197;
    public static final int item_works_type = 2131362198;
    public static final int iv_action_frame = 2131362203;
    public static final int iv_festival_photo = 2131362207;
    public static final int iv_festival_sign = 2131362208;
    public static final int iv_float_content = 2131362209;
    public static final int iv_home = 2131362210;
    public static final int iv_item_name = 2131362220;
    public static final int iv_item_swm_help_hot = 2131362221;
    public static final int iv_item_swm_help_icon = 2131362222;
    public static final int iv_my = 2131362224;
    public static final int iv_tools = 2131362231;
    public static final int iv_wm_play = 2131362233;
    public static final int key_item_tag_1 = 2131362236;
    public static final int label_add_desk = 2131362237;
    public static final int label_cache_clear = 2131362238;
    public static final int label_view = 2131362242;
    /**
     * The names all, bottom, left, left_right, none, right, top and top_bottom are not grouped by
     * value; for example, left is 2131362249 while right is 2131362459.
     */
    public static final int left = 2131362249;
    public static final int left_right = 2131362251;
    public static final int li_home_my_tools = 2131362253;
    public static final int list_festival_examples = 2131362258;
    public static final int ll_action_frame = 2131362263;
    public static final int location_permission_description_view = 2131362273;
    public static final int location_permission_label_view = 2131362274;
    public static final int location_permission_layout = 2131362275;
    public static final int location_permission_state_view = 2131362276;
    public static final int lv_devices = 2131362280;
    /**
     * ly_frag_util_topbar and the seven ly_home_ ids take 2131362281 through 2131362288 in a
     * single run.
     */
    public static final int ly_frag_util_topbar = 2131362281;
    public static final int ly_home_app_setting = 2131362282;
    public static final int ly_home_user_about = 2131362283;
    public static final int ly_home_user_comment = 2131362284;
    public static final int ly_home_user_setting = 2131362285;
    public static final int ly_home_user_system = 2131362286;
    public static final int ly_home_user_vip_done = 2131362287;
    public static final int ly_home_user_vip_lock = 2131362288;
    public static final int mFrameLayout = 2131362289;
    public static final int main_scroll_view = 2131362291;
    public static final int member_service_agreement_view = 2131362316;
    public static final int message_view = 2131362321;
    public static final int microphone_permission_description_view = 2131362322;
    public static final int microphone_permission_label_view = 2131362323;
    public static final int microphone_permission_layout = 2131362324;
    public static final int microphone_permission_state_view = 2131362325;
    public static final int negative_view = 2131362369;
    public static final int nested_scroll_view = 2131362370;
    public static final int none = 2131362376;
    public static final int notification_permission_description_view = 2131362383;
    public static final int notification_permission_label_view = 2131362384;
    public static final int notification_permission_layout = 2131362385;
    public static final int notification_permission_state_view = 2131362386;
    public static final int payment_service_agreement_view = 2131362409;
    public static final int positive_view = 2131362421;
    public static final int privacy_policy_view = 2131362424;
    public static final int progress_bar = 2131362426;
    public static final int refreshLayout = 2131362454;
    public static final int right = 2131362459;
    public static final int rl_vv = 2131362464;
    public static final int rv_home_item_custom = 2131362473;
    public static final int rv_swm = 2131362475;
    /**
     * The four sort_by_ options are consecutive, from 2131362516 for size to 2131362519 for type,
     * in alphabetical order of their suffixes.
     */
    public static final int sort_by_size = 2131362516;
    public static final int sort_by_time = 2131362517;
    public static final int sort_by_title = 2131362518;
    public static final int sort_by_type = 2131362519;
    public static final int storage_permission_description_view = 2131362545;
    public static final int storage_permission_label_view = 2131362546;
    public static final int storage_permission_layout = 2131362547;
    public static final int storage_permission_state_view = 2131362548;
    /**
     * The download dialog and its progress view sit side by side at 2131362555 and 2131362556,
     * while its title view, tv_swm_download_title, is further down at 2131362693.
     */
    public static final int swm_download_dialog = 2131362555;
    public static final int swm_download_progress = 2131362556;
    public static final int title_bar = 2131362607;
    public static final int title_view = 2131362612;
    public static final int top = 2131362616;
    public static final int top_add_layout = 2131362618;
    public static final int top_bar_layout = 2131362619;
    public static final int top_bottom = 2131362620;
    public static final int tv_add_action = 2131362648;
    public static final int tv_all_delete = 2131362651;
    public static final int tv_cache_status = 2131362654;
    public static final int tv_frag_util_comple = 2131362665;
    public static final int tv_home = 2131362666;
    public static final int tv_home_custom_title = 2131362667;
    /**
     * The six tv_home_user_ ids run from 2131362668 to 2131362673 without a gap, and
     * tv_more_delete, tv_more_open and tv_more_quit likewise take 2131362678 through 2131362680.
     */
    public static final int tv_home_user_my_vip = 2131362668;
    public static final int tv_home_user_my_vip_status = 2131362669;
    public static final int tv_home_user_nick = 2131362670;
    public static final int tv_home_user_vip_buy_status = 2131362671;
    public static final int tv_home_user_vip_desc = 2131362672;
    public static final int tv_home_user_vip_now = 2131362673;
    public static final int tv_more_delete = 2131362678;
    public static final int tv_more_open = 2131362679;
    public static final int tv_more_quit = 2131362680;
    public static final int tv_my = 2131362681;
    public static final int tv_photo_topbar_edit = 2131362686;
    public static final int tv_photo_topbar_title = 2131362687;
    public static final int tv_support_part = 2131362692;
    /**
     * The tv_swm_ views for download title, hit, pre save and start are consecutive at 2131362693
     * through 2131362696, while ed_swm_link at 2131362036 and rv_swm at 2131362475 sit well below
     * them.
     */
    public static final int tv_swm_download_title = 2131362693;
    public static final int tv_swm_hit = 2131362694;
    public static final int tv_swm_pre_save = 2131362695;
    public static final int tv_swm_start = 2131362696;
    public static final int tv_tools = 2131362698;
    public static final int tv_works_to_home = 2131362703;
    public static final int user_services_agreement_view = 2131362715;
    public static final int video_cover = 2131362721;
    public static final int video_preview = 2131362724;
    /**
     * web_view has the largest value in all three classes, 2131362739.
     */
    public static final int web_view = 2131362739;
}

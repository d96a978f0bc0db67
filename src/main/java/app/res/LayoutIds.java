/*
 * Holds layout identifiers as int constants that other code passes wherever a layout id is
 * expected; the class keeps no state beyond these final fields and has no methods.
 */
package app.res;

public final class LayoutIds {
    /**
     * Each field is a compile-time constant, so its value is copied into calling classes when they
     * compile, and a changed number here only takes effect once those callers are rebuilt.
     */
    public static final int act_homepage_main = 2131558435;
    /**
     * The fields are not kept in numeric order (act_homepage_main 2131558435 comes before
     * ac_user_manager 2131558429), but no two of them share a value, so a switch over these
     * constants stays valid.
     */
    public static final int ly_home_main_all = 2131558515;
    public static final int dialog_work_more = 2131558490;
    public static final int pop_sort_list = 2131558577;
    public static final int ly_home_main_hot = 2131558516;
    public static final int ac_user_manager = 2131558429;
    public static final int ac_setting_layout = 2131558428;
    public static final int act_about = 2131558430;
    public static final int act_festival_head = 2131558434;

    public static final int act_device_frame = 2131558433;
    public static final int banner_image_title = 2131558453;
    public static final int frag_home_index = 2131558502;
    public static final int frag_home_works = 2131558505;
    public static final int item_hot_function_layout = 2131558510;
    public static final int item_fast_function_layout = 2131558507;
    public static final int item_home_works = 2131558509;

    public static final int frag_home_util = 2131558504;

    /*我的*/
    public static final int frag_home_mine = 2131558503;
    public static final int dialog_delete_warning_layout = 2131558481;

    //权限检查
    public static final int act_permission_check = 2131558443;

    //常见问题
    public static final int act_qa_kefu_layout = 2131558445;

    //客服弹窗
    public static final int dialog_customer_service_prompt = 2131558480;

    public static final int dialog_common_online_notice = 2131558477;
    public static final int act_watermark_result = 2131558452;
    public static final int act_video_watermark = 2131558450;
    public static final int item_watermark_help = 2131558514;
    public static final int item_festival_example = 2131558508;

}

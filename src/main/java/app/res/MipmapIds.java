/*
 * Gathers mipmap identifiers as int constants, grouped by screen: festival examples, home tabs and
 * edit or function icons, the mine page, works, zip tools, dialogs and watermark help. Nothing
 * computes with these fields inside the class; callers read them directly. Every value is
 * distinct, so they can be told apart by value.
 */
package app.res;

/**
 * Mipmap IDs held as compile-time constants. The values are copied into calling classes when
 * those compile, so a changed value here only takes effect once the callers are rebuilt.
 */
public final class MipmapIds {
    /**
     * The camera and selected entries (2131689540 and 2131689539) sit just above the 28 festival
     * example entries, which fill 2131689511 to 2131689538 between them.
     */
    public static final int ic_festive_camera = 2131689540;
    public static final int ic_festival_example_selected = 2131689539;
    /**
     * For examples 2 to 14 each _des value is the plain example value plus one, for instance
     * example_2 2131689523 and example_2_des 2131689524.
     */
    public static final int ic_festival_example_1_des = 2131689522;
    public static final int ic_festival_example_2_des = 2131689524;
    public static final int ic_festival_example_3_des = 2131689526;
    public static final int ic_festival_example_4_des = 2131689528;
    public static final int ic_festival_example_5_des = 2131689530;
    public static final int ic_festival_example_6_des = 2131689532;
    public static final int ic_festival_example_7_des = 2131689534;
    public static final int ic_festival_example_8_des = 2131689536;
    public static final int ic_festival_example_9_des = 2131689538;
    public static final int ic_festival_example_10_des = 2131689513;
    public static final int ic_festival_example_11_des = 2131689515;
    public static final int ic_festival_example_12_des = 2131689517;
    public static final int ic_festival_example_13_des = 2131689519;
    public static final int ic_festival_example_14_des = 2131689521;
    /**
     * Example 1 breaks that pairing: its _des value is 2131689522, not 2131689512, which belongs
     * to example_10. Code that reaches a description by adding one to an example id would
     * therefore pick the wrong image here, so the fields should be looked up by name.
     */
    public static final int ic_festival_example_1 = 2131689511;
    public static final int ic_festival_example_2 = 2131689523;
    public static final int ic_festival_example_3 = 2131689525;
    public static final int ic_festival_example_4 = 2131689527;
    public static final int ic_festival_example_5 = 2131689529;
    public static final int ic_festival_example_6 = 2131689531;
    public static final int ic_festival_example_7 = 2131689533;
    public static final int ic_festival_example_8 = 2131689535;
    public static final int ic_festival_example_9 = 2131689537;
    public static final int ic_festival_example_10 = 2131689512;
    public static final int ic_festival_example_11 = 2131689514;
    public static final int ic_festival_example_12 = 2131689516;
    public static final int ic_festival_example_13 = 2131689518;
    public static final int ic_festival_example_14 = 2131689520;

    /** 底部Tab按钮未选中时背景 */
    public static final int ic_home_tab1_unselect = 2131689556;
    /**
     * In each tab pair the selected value is one below the unselected value. Tab n from 1 to 3 has
     * selected 2131689553 + 2n, so tab 2 gives 2131689557.
     */
    public static final int ic_home_tab1_selected = 2131689555;
    // 二
    public static final int ic_home_tab2_unselect = 2131689558;
    public static final int ic_home_tab2_selected = 2131689557;
    // 三
    public static final int ic_home_tab3_unselect = 2131689560;
    public static final int ic_home_tab3_selected = 2131689559;

    /**
     * The on value is the off value plus one, 2131689554 against 2131689553.
     */
    public static final int ic_home_selector_off = 2131689553;
    public static final int ic_home_selector_on = 2131689554;

    public static final int ic_home_play = 2131689552;

    public static final int ic_home_edit_square = 2131689544;//1:1裁剪正方形
    public static final int ic_home_edit_multiple = 2131689542;
    public static final int ic_home_edit_video2audio = 2131689545;
    public static final int ic_home_edit_reverge = 2131689543;//倒放

    /**
     * These function icons and the zip icons further down are separate constants with different
     * values, so changing one set leaves the other as it is.
     */
    public static final int ic_home_func_photo_zip = 2131689548;
    public static final int ic_home_func_video_zip = 2131689550;
    public static final int ic_home_func_file_zip = 2131689547;
    public static final int ic_home_func_file_unzip = 2131689546;
    public static final int ic_home_func_watermark = 2131689551;
    public static final int ic_home_func_reverse = 2131689549;

    public static final int ic_home_audio = 2131689541;

    //我的
    public static final int ic_home_user_avator = 2131689563;
    /**
     * The background entries use values well below the icon block (2131689476 to 2131689478), so
     * they cannot be confused with any ic_ value.
     */
    public static final int bg_home_index_top = 2131689476;
    public static final int bg_home_mine_top = 2131689477;
    public static final int icon_home_mine_gave = 2131689617;
    public static final int icon_home_mine_clear = 2131689616;
    public static final int icon_home_mine_add_desk = 2131689615;
    public static final int bg_home_work_top = 2131689478;
    public static final int ic_home_user_vip_bg = 2131689569;
    public static final int ic_home_user_vip_renew = 2131689570;
    public static final int ic_home_user_vip_status = 2131689571;
    public static final int ic_home_user_system = 2131689567;
    public static final int ic_home_user_talk = 2131689568;
    public static final int ic_home_user_comment = 2131689564;
    public static final int ic_home_user_about = 2131689561;
    public static final int ic_home_user_setting = 2131689566;
    public static final int ic_home_user_app_setting = 2131689562;
    public static final int ic_home_user_more_arrow = 2131689565;

    public static final int ic_works_more = 2131689612;
    public static final int ic_works_share = 2131689613;
    public static final int ic_works_soft = 2131689614;
    public static final int ic_home_work_empty = 2131689573;

    public static final int ic_home_zip_photozip = 2131689576;
    public static final int ic_home_zip_videozip = 2131689578;
    public static final int ic_home_zip_audiozip = 2131689574;
    public static final int ic_home_zip_filezip = 2131689575;
    public static final int ic_home_zip_unzip = 2131689577;

    public static final int bg_water_mark_cover_def = 2131689487;
    public static final int ic_home_video_def_cover = 2131689572;

    public static final int ic_dialog_close_white = 2131689499;

    /**
     * The find, location and clone icons each have a _bg partner whose value is one higher, for
     * instance 2131689503 and 2131689504. Phone has only a background entry and fly has only an
     * icon, so code that expects full pairs has to handle both of these cases.
     */
    public static final int ic_dialog_local_find = 2131689503;
    public static final int ic_dialog_local_find_bg = 2131689504;
    public static final int ic_dialog_local_location = 2131689506;
    public static final int ic_dialog_local_location_bg = 2131689507;
    public static final int ic_dialog_local_clone = 2131689501;
    public static final int ic_dialog_local_clone_bg = 2131689502;
    public static final int ic_dialog_local_phone_bg = 2131689508;
    public static final int ic_dialog_local_fly = 2131689505;

    public static final int bg_dialog_delete = 2131689473;

    public static final int ic_dialog_video_watch = 2131689510;

    public static final int ic_permission_check_top_banner = 2131689603;

    public static final int ic_cloud_phone_pre_close = 2131689494;

    /**
     * The offline and online entries are adjacent values, 2131689495 and 2131689496, and are
     * picked according to the service state.
     */
    public static final int ic_customer_service_offline = 2131689495;
    public static final int ic_customer_service_online = 2131689496;
    public static final int ic_swm_pre_ok = 2131689609;


    public static final int ic_water_mark_play = 2131689611;


    /**
     * The help-hot icon (2131689608) sits just below ic_swm_pre_ok (2131689609) and is listed
     * apart from it.
     */
    public static final int ic_swm_help_hot = 2131689608;


}

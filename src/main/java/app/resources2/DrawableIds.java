/*
 * Mirrors drawable resource ids from the generated R class into named int constants, so other code
 * can refer to each drawable through DrawableIds instead of R.drawable. R needs no import because
 * it is resolved in this same package. Each field is set once, when the class is initialized, and
 * holds the id Android assigned to the drawable of the same name.
 */
package app.resources2;

public final class DrawableIds {

    /**
     * Each right-hand side must name an existing drawable exactly as its resource is named,
     * spelling included, or the build fails. The field name mirrors it, so renaming a drawable
     * means updating both sides here.
     */
    public static final int icon_dao_12pro = R.drawable.icon_dao_12pro;
    public static final int bg_shepe_device_item_on = R.drawable.bg_shepe_device_item_on;
    public static final int bg_shepe_device_item_off = R.drawable.bg_shepe_device_item_off;

    public static final int ic_device_dao = R.drawable.ic_device_dao;
    public static final int ic_dao_12_mini = R.drawable.ic_dao_12_mini;
    public static final int iphone_12_mini_port_back = R.drawable.iphone_12_mini_port_back;
    public static final int iphone_12_pro_port_back = R.drawable.iphone_12_pro_port_back;
    public static final int iphone_14_pro_max_port_back = R.drawable.iphone_14_pro_max_port_back;
    public static final int iphone_14_pro_port_back = R.drawable.iphone_14_pro_port_back;
    public static final int iphone_14_pro_thumb = R.drawable.iphone_14_pro_thumb;
    public static final int iphone_14_thumb = R.drawable.iphone_14_thumb;

    public static final int shape_nq_begin_bg_off = R.drawable.shape_nq_begin_bg_off;
    public static final int shape_nq_begin_bg_on = R.drawable.shape_nq_begin_bg_on;
    public static final int selector_nq_begin_crop_bg = R.drawable.selector_nq_begin_crop_bg;
    ////left 九宫格icon
    public static final int ic_nine_left = R.drawable.ic_nine_left;
    ////right 九宫格icon
    public static final int ic_nine_right = R.drawable.ic_nine_right;
    ////sp 九宫格icon
    public static final int ic_nine_sp = R.drawable.ic_nine_sp;
    ////sz 九宫格icon
    public static final int ic_nine_sz = R.drawable.ic_nine_sz;

    /**
     * This device has port and land variants of back, shadow and glare plus a single thumb,
     * whereas the iPhone entries above list only some of these.
     */
    public static final int xiaomi_mi5_port_back = R.drawable.xiaomi_mi5_port_back;
    public static final int xiaomi_mi5_land_back = R.drawable.xiaomi_mi5_land_back;
    public static final int xiaomi_mi5_port_shadow = R.drawable.xiaomi_mi5_port_shadow;
    public static final int xiaomi_mi5_land_shadow = R.drawable.xiaomi_mi5_land_shadow;
    public static final int xiaomi_mi5_port_glare = R.drawable.xiaomi_mi5_port_glare;
    public static final int xiaomi_mi5_land_glare = R.drawable.xiaomi_mi5_land_glare;
    public static final int xiaomi_mi5_thumb = R.drawable.xiaomi_mi5_thumb;

    public static final int iphone_13_port_back = R.drawable.iphone_13_port_back;
    public static final int bg_shape_ns_done = R.drawable.bg_shape_ns_done;

    public static final int icon_dao_13 = R.drawable.icon_dao_13;
}

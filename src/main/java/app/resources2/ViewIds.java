/*
 * Gathers view ids from the generated R class as named constants. Each holds the id R assigned to
 * a view declared with the same android:id in a layout.
 */
package app.resources2;

public final class ViewIds {

    public static final int ucrop_frag_container = R.id.ucrop_frag_container;

    public static final int activity_title_bar = R.id.activity_title_bar;

    public static final int iv_phone_show = R.id.iv_phone_show;

    public static final int ll_action_crop_show = R.id.ll_action_crop_show;

    /**
     * The R.id reference must match the resource name exactly, so changing the spelling of
     * lebel_ns_status means renaming the view id in its layout as well.
     */
    public static final int lebel_ns_status = R.id.lebel_ns_status;

    public static final int tv_label_phone = R.id.tv_label_phone;

    public static final int tv_activity_back = R.id.tv_activity_back;

    public static final int list_phone = R.id.list_phone;

    public static final int device_add_photo_layout = R.id.device_add_photo_layout;

    public static final int item_device_icon = R.id.item_device_icon;

    public static final int item_device_title = R.id.item_device_title;

    public static final int tv_action_begin_crop = R.id.tv_action_begin_crop;
    public static final int tv_action_crop_done = R.id.tv_action_crop_done;

    public static final int tv_ns_left = R.id.tv_ns_left;
    public static final int tv_ns_right = R.id.tv_ns_right;
    public static final int tv_ns_hp = R.id.tv_ns_hp;
    public static final int tv_ns_cz = R.id.tv_ns_cz;

    public static final int title_bar_common_layout = R.id.title_bar_common_layout;

    /**
     * The nine image view ids run in order from iv_image1 to iv_image9. They are not collected
     * into an array here, so each one must be referenced by its own name.
     */
    public static final int iv_image1 = R.id.iv_image1;
    public static final int iv_image2 = R.id.iv_image2;
    public static final int iv_image3 = R.id.iv_image3;
    public static final int iv_image4 = R.id.iv_image4;
    public static final int iv_image5 = R.id.iv_image5;
    public static final int iv_image6 = R.id.iv_image6;
    public static final int iv_image7 = R.id.iv_image7;
    public static final int iv_image8 = R.id.iv_image8;
    public static final int iv_image9 = R.id.iv_image9;

    public static final int item_device_select = R.id.item_device_select;

}

/*
 * Holds named int constants for notification and compat button measures, with no methods or
 * mutable state; code reads them by name.
 */
package app.res2;

public final class NotificationDimens {

    /**
     * Constants initialized in place are compile-time constants, so their values are copied into
     * any code that uses them.
     */
    public static final int compat_control_corner_material = 2131165275;

    public static final int compat_button_padding_horizontal_material = 2131165273;

    public static final int compat_button_padding_vertical_material = 2131165274;

    public static final int compat_button_inset_vertical_material = 2131165272;

    public static final int compat_button_inset_horizontal_material = 2131165271;

    public static final int notification_action_icon_size = 2131165644;

    public static final int notification_action_text_size = 2131165645;

    public static final int notification_big_circle_margin = 2131165646;

    public static final int notification_content_margin_start = 2131165647;

    public static final int notification_large_icon_width = 2131165649;

    public static final int notification_large_icon_height = 2131165648;

    public static final int notification_main_column_padding_top = 2131165650;

    public static final int notification_media_narrow_margin = 2131165651;

    public static final int notification_right_icon_size = 2131165652;

    public static final int notification_right_side_padding_top = 2131165653;

    public static final int notification_small_icon_background_padding = 2131165654;

    public static final int notification_small_icon_size_as_large = 2131165655;

    public static final int notification_subtext_size = 2131165656;

    public static final int notification_top_pad = 2131165657;

    public static final int notification_top_pad_large_text = 2131165658;

    /**
     * These two are blank finals set in the static block, so Java does not treat them as constant
     * expressions and callers read them when the class initializes.
     */
    public static final int compat_notification_large_icon_max_width;

    public static final int compat_notification_large_icon_max_height;

    static {
        // Each blank final must be assigned exactly once here or the class will not compile; the
        // order between the two does not matter.
        compat_notification_large_icon_max_height = 2131165276;
        compat_notification_large_icon_max_width = 2131165277;
    }
}

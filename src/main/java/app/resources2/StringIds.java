/*
 * Collects string resource ids from the generated R class under readable constant names, each
 * holding the id of the string resource whose name it repeats. The constants fall into several
 * groups: device matching messages, failure title and text pairs, enabled and disabled preference
 * triples, screenshot saving messages, color names, and single labels such as about, share and
 * rate.
 */
package app.resources2;

public final class StringIds {

    public static final int device_chosen = R.string.device_chosen;
    public static final int no_matching_device = R.string.no_matching_device;
    public static final int match_device = R.string.match_device;

    //not match devices
    public static final int failed_match_dimensions_text = R.string.failed_match_dimensions_text;
    /**
     * Each failure message is a title and text pair, so both ids must exist as separate strings in
     * the resources for this class to compile.
     */
    public static final int failed_match_dimensions_title = R.string.failed_match_dimensions_title;

    //failed open screenshot ---
    public static final int failed_open_screenshot_text = R.string.failed_open_screenshot_text;
    public static final int failed_open_screenshot_title = R.string.failed_open_screenshot_title;

    //no image
    public static final int no_image_received = R.string.no_image_received;


    //unknown_error
    public static final int unknown_error_text = R.string.unknown_error_text;
    public static final int unknown_error_title = R.string.unknown_error_title;


    /**
     * Each preference comes as a triple: the preference string itself, one string for the enabled
     * state and one for the disabled state. A new toggle added here keeps that same three-entry
     * shape.
     */
    public static final int blur_background_preference = R.string.blur_background_preference;
    public static final int blur_background_enabled = R.string.blur_background_enabled;
    public static final int blur_background_disabled = R.string.blur_background_disabled;

    public static final int shadow_preference = R.string.shadow_preference;
    public static final int shadow_enabled = R.string.shadow_enabled;
    public static final int shadow_disabled = R.string.shadow_disabled;

    public static final int glare_preference = R.string.glare_preference;
    public static final int glare_enabled = R.string.glare_enabled;
    public static final int glare_disabled = R.string.glare_disabled;


    //application_name
    public static final int application_name = R.string.application_name;

    // screen cut save tip
    public static final int single_screenshot_saved = R.string.single_screenshot_saved;
    public static final int multiple_screenshots_saved = R.string.multiple_screenshots_saved;

    public static final int screenshot_saving_ticker = R.string.screenshot_saving_ticker;
    public static final int screenshot_saving_title = R.string.screenshot_saving_title;

    public static final int processing_image = R.string.processing_image;

    /**
     * storage_unavailable and processing_image are single message ids with no title counterpart,
     * unlike the failure pairs above.
     */
    public static final int storage_unavailable = R.string.storage_unavailable;

    public static final int select_picture = R.string.select_picture;


    public static final int screenshot_saved_title = R.string.screenshot_saved_title;

    /**
     * Color names cover the vibrant and muted families with plain, dark and light variants,
     * followed by custom_color. Each constant is only an id, and the text itself lives in the
     * string resources.
     */
    public static final int vibrant_color = R.string.vibrant_color;
    public static final int vibrant_dark_color = R.string.vibrant_dark_color;
    public static final int vibrant_light_color = R.string.vibrant_light_color;
    public static final int muted_color = R.string.muted_color;
    public static final int muted_dark_color = R.string.muted_dark_color;
    public static final int muted_light_color = R.string.muted_light_color;
    public static final int custom_color = R.string.custom_color;

    public static final int about = R.string.about;
    public static final int gplus_profile = R.string.gplus_profile;
    public static final int taylor_ling = R.string.taylor_ling;
    public static final int developer = R.string.developer;
    //designer
    public static final int designer = R.string.designer;
    public static final int twitter = R.string.twitter;
    public static final int description_device_thumbnail = R.string.description_device_thumbnail;
    public static final int share = R.string.share;
    public static final int open = R.string.open;
    public static final int rate = R.string.rate;
    public static final int saved_as_default_message = R.string.saved_as_default_message;
    public static final int no_apps_available = R.string.no_apps_available;

    /**
     * The color background preference follows the same preference, enabled and disabled triple as
     * blur, shadow and glare above.
     */
    public static final int color_background_preference = R.string.color_background_preference;
    public static final int color_background_enabled = R.string.color_background_enabled;
    public static final int color_background_disabled = R.string.color_background_disabled;

}

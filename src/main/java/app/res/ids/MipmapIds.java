package app.res.ids;

/**
 * Each value must equal the build's id for the mipmap of the same name.
 */
public final class MipmapIds {
    public static final int ic_audio_music = 2131689489;
    public static final int ic_audio_out_fail = 2131689490;
    public static final int ic_audio_out_ok = 2131689491;
    public static final int ic_media_play = 2131689597;
    public static final int ic_media_video_selector_off = 2131689598;
    public static final int ic_media_video_selector_on = 2131689599;
    public static final int ic_music_format_down = 2131689600;
    public static final int ic_seekbar_progress = 2131689606;

}

/*
 * Holds fixed int constants named after layouts. Because the values are literals, nothing here
 * changes them when the resources change.
 */
package app.res.ids;

public final class LayoutIds {
    public static final int act_media_process_result = 2131558437;
    public static final int act_media_selector = 2131558438;
    public static final int act_music_format = 2131558439;
    public static final int act_video_2_audio = 2131558447;
    public static final int act_video_multiple = 2131558448;
    public static final int act_video_reverse_play = 2131558449;
    public static final int dialog_audio_result = 2131558476;
    public static final int item_music_extraction = 2131558511;
    public static final int item_music_video = 2131558512;

}

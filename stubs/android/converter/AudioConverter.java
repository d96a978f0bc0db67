// Stand-in for the FFmpeg wrapper's audio extraction (see Jni.FFmpegCmd).
package converter;

import VideoHandle.CmdList;
import VideoHandle.OnEditorListener;

public class AudioConverter {
    public enum Format { MP3 }

    /** Writes the audio of {@code in} to {@code out} in {@code format}. */
    public static void convert(String in, String out, Format format, ConvertCallback callback) {
        CmdList cmd = new CmdList().append("ffmpeg").append("-y").append("-i").append(in).append("-vn")
                .append("-acodec").append("libmp3lame").append(out);
        Jni.FFmpegCmd.exec(cmd.toArray(new String[0]), Jni.VideoUitls.getDuration(in), new OnEditorListener() {
            @Override public void onFailure() { callback.onFailure(); }
            @Override public void onSuccess() { callback.onSuccess(); }
            @Override public void onProgress(float progress) { callback.onProgress(progress); }
        });
    }
}

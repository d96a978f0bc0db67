// Stand-in for the FFmpeg wrapper's audio extraction (see Jni.FFmpegCmd).
package converter;

import c.c_2;
import k8.a_2;

public class AudioConverter {
    public enum Format { MP3 }

    /** Writes the audio of {@code in} to {@code out} in {@code format}. */
    public static void convert(String in, String out, Format format, ConvertCallback callback) {
        a_2 cmd = new a_2().append("ffmpeg").append("-y").append("-i").append(in).append("-vn")
                .append("-acodec").append("libmp3lame").append(out);
        Jni.FFmpegCmd.exec(cmd.toArray(new String[0]), a.b_2.a(in), new c_2() {
            @Override public void a() { callback.onFailure(); }
            @Override public void b() { callback.onSuccess(); }
            @Override public void c(float progress) { callback.onProgress(progress); }
        });
    }
}

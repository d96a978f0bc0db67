// Stand-in for the FFmpeg wrapper's editor (see Jni.FFmpegCmd): reverse a video.
package VideoHandle;

public class EpEditor {
    /** Writes {@code in} reversed to {@code out}: the video when {@code vr}, the audio when {@code ar} (else no audio). */
    public static void reverse(String in, String out, boolean vr, boolean ar, OnEditorListener listener) {
        CmdList cmd = new CmdList().append("ffmpeg").append("-y").append("-i").append(in).append("-filter_complex");
        if (vr && ar) {
            cmd.append("[0:v]reverse[v];[0:a]areverse[a]").append("-map").append("[v]").append("-map").append("[a]");
        } else if (vr) {
            cmd.append("[0:v]reverse[v]").append("-map").append("[v]");
        } else if (ar) {
            cmd.append("[0:a]areverse[a]").append("-map").append("0:v").append("-map").append("[a]");
        } else {
            listener.onFailure();
            return;
        }
        cmd.append("-preset").append("superfast").append(out);
        Jni.FFmpegCmd.exec(cmd.toArray(new String[0]), Jni.VideoUitls.getDuration(in), listener);
    }
}

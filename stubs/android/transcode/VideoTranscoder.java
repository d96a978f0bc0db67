// Stand-in for the FFmpeg wrapper's speed change (see Jni.FFmpegCmd).
package transcode;

import VideoHandle.CmdList;
import VideoHandle.OnEditorListener;

public class VideoTranscoder {
    /** ALL keeps the audio (at the same speed), VIDEO drops it. */
    public enum AudioOption { ALL, VIDEO }

    /** Writes {@code in} played {@code speed} times as fast to {@code out}; speeds outside 0.25..4 fail. */
    public static void transcode(String in, String out, float speed, AudioOption option, TranscodeListener listener) {
        OnEditorListener callback = new OnEditorListener() {
            @Override public void onFailure() { listener.onError(); }
            @Override public void onSuccess() { listener.onSuccess(); }
            @Override public void onProgress(float progress) { listener.onProgress(progress); }
        };
        if (speed < 0.25f || speed > 4.0f) {
            callback.onFailure();
            return;
        }
        CmdList cmd = new CmdList().append("ffmpeg").append("-y").append("-i").append(in).append("-filter_complex");
        String video = "[0:v]setpts=" + (1 / speed) + "*PTS";
        if (option == AudioOption.ALL) {
            // atempo takes 0.5..2.0 a step: chain two for the rest
            String tempo = speed > 2.0f ? "atempo=2.0,atempo=" + (speed / 2)
                    : speed < 0.5f ? "atempo=0.5,atempo=" + (speed / 0.5f) : "atempo=" + speed;
            cmd.append(video + "[v];[0:a]" + tempo + "[a]").append("-map").append("[v]").append("-map").append("[a]");
        } else {
            cmd.append(video).append("-an");
        }
        cmd.append("-preset").append("superfast").append(out);
        Jni.FFmpegCmd.exec(cmd.toArray(new String[0]), (long) (Jni.VideoUitls.getDuration(in) / speed), callback);
    }
}

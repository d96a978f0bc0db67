// Stand-in for the FFmpeg wrapper's command runner (the wrapper is not on Maven Central and its native
// libraries are Android-only): runs the `ffmpeg` executable of org.bytedeco:ffmpeg with the given arguments.
package Jni;

import VideoHandle.OnEditorListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.bytedeco.javacpp.Loader;

public class FFmpegCmd {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** Path of the extracted executable ("ffmpeg" or "ffprobe"). */
    public static String executable(String name) {
        return Loader.load("ffprobe".equals(name) ? org.bytedeco.ffmpeg.ffprobe.class : org.bytedeco.ffmpeg.ffmpeg.class);
    }

    /** Starts the executable {@code name} with {@code args}; its libraries sit beside it. */
    public static Process start(String name, String... args) throws IOException {
        String exe = executable(name);
        String[] cmd = args.clone();
        cmd[0] = exe;
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        pb.environment().put("LD_LIBRARY_PATH", new File(exe).getParent());
        return pb.start();
    }

    /**
     * Runs {@code cmds} (cmds[0] = "ffmpeg") on the calling thread. Progress is the processed time over
     * {@code duration} (µs) times 0.95 while running; success only when ffmpeg exits 0 and the output (the
     * last argument) exists.
     */
    public static void exec(String[] cmds, long duration, OnEditorListener listener) {
        int ret;
        try {
            Process process = start("ffmpeg", cmds);
            Reader out = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int ch;
            while ((ch = out.read()) != -1) {
                if (ch != '\r' && ch != '\n') {
                    line.append((char) ch);
                    continue;
                }
                Matcher m = TIME.matcher(line);
                if (duration != 0 && m.find()) {
                    double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                            + Double.parseDouble(m.group(3));
                    listener.onProgress((float) Math.min(1.0, seconds / (duration / 1000000.0)) * 0.95f);
                }
                line.setLength(0);
            }
            ret = process.waitFor();
        } catch (IOException | InterruptedException e) {
            ret = -1;
        }
        if (ret == 0 && new File(cmds[cmds.length - 1]).isFile()) {
            listener.onProgress(1f);
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}

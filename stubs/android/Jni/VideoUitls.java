// Stand-in for the FFmpeg wrapper's video utilities (see Jni.FFmpegCmd; the class name is the wrapper's own
// spelling): duration through ffprobe.
package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class VideoUitls {
    /** Duration of the media at {@code path} in µs; 0 when it cannot be read. */
    public static long getDuration(String path) {
        try {
            Process p = FFmpegCmd.start("ffprobe", "ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", String.valueOf(path));
            String line = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)).readLine();
            return p.waitFor() == 0 && line != null ? (long) (Double.parseDouble(line.trim()) * 1000000) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}

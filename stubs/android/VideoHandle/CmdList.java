// Stand-in for the FFmpeg wrapper's command list (see Jni.FFmpegCmd).
package VideoHandle;

import java.util.ArrayList;

public class CmdList extends ArrayList<String> {
    public CmdList append(String s) {
        add(s);
        return this;
    }
}

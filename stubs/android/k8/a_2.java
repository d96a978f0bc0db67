// Stand-in for the FFmpeg wrapper's command list (see Jni.FFmpegCmd).
package k8;

import java.util.ArrayList;

public class a_2 extends ArrayList<String> {
    public a_2 append(String s) {
        add(s);
        return this;
    }
}

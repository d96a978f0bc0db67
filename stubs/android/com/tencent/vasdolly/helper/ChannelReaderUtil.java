// Stand-in for VasDolly's channel reader (not on Maven Central): reads the channel a packer wrote into the installed APK.
package com.tencent.vasdolly.helper;

import android.content.Context;
import java.io.File;
import java.util.zip.ZipFile;

public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    /** The channel in META-INF/channel_&lt;name&gt; of the installed APK, or null when it has none. */
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null || !new File(apk).isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            return zip.stream().map(e -> e.getName())
                    .filter(n -> n.startsWith("META-INF/channel_"))
                    .map(n -> n.substring("META-INF/channel_".length()))
                    .findFirst().orElse(null);
        } catch (Exception e) {
            return null;
        }
    }
}

// Host part (Robolectric): stands in for the APK's dex, listing the build's ARouter route classes so that ARouter finds its tables.
package host;

import dalvik.system.DexFile;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        Vector<String> names = new Vector<>();
        String[] files = new File("target/classes/com/alibaba/android/arouter/routes").list();
        for (String f : files == null ? new String[0] : files) {
            if (f.endsWith(".class")) {
                names.add("com.alibaba.android.arouter.routes." + f.substring(0, f.length() - 6));
            }
        }
        return names.elements();
    }

    @Implementation
    protected void close() {
    }
}

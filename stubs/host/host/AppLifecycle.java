// Host part (Robolectric): creates the content providers the manifest declares, as a device's process start does
// (Robolectric creates none by itself); utilcode's UtilsFileProvider sets utilcode up on the main thread this way.
// It also registers the media-store stand-in, as a device has its media store, and gives the device's storage the free
// space of this machine's disk (Robolectric's StatFs reports none, so a download that sizes its file first fails).
package host;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import java.io.File;
import java.lang.reflect.Method;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

public class AppLifecycle extends DefaultTestLifecycle {
    @Override
    @SuppressWarnings("unchecked")
    public void beforeTest(Method method) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.beforeTest(method);
        // the device's media store (the system's provider) for each test's and the start's Application
        Robolectric.setupContentProvider(MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
        File disk = new File("/");
        ShadowStatFs.registerStats(disk, blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()), blocks(disk.getUsableSpace()));
    }

    private static int blocks(long bytes) {
        return (int) Math.min(bytes / ShadowStatFs.BLOCK_SIZE, Integer.MAX_VALUE);
    }
}

// Host part (Robolectric): runs the app as a device would, with the replacement server started first on loopback and the app pointed at it.
package host;

import config.ServerConfig;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import stubserver.StubServer;

public class AppTestRunner extends RobolectricTestRunner {
    /** The replacement server; shared with the tests (its package is kept out of the sandbox). */
    public static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty(ServerConfig.PROPERTY, SERVER.baseUrl());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Each test starts a new Application, as a new process would; ARouter keeps its state in statics, so
     * it is reset to be initialised again by the app (as in a new process); so is the works database.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        for (String name : new String[] {"com.alibaba.android.arouter.launcher.ARouter",
                "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = loader.loadClass(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        // so are the picker's and the device screen's double-tap guards (their clock restarts) and the WeChat handle (bound to the last Application)
        // (the picker's last tap a minute before the clock's start: the clock starts near 0, and a first tap counts)
        reset(loader, "com.luck.picture.lib.utils.DoubleUtils", "lastClickTime", -60_000L);
        reset(loader, "util.FastClickUtil", "clicked", false);
        reset(loader, "app.wechat.WxApiHolder", "api", null);
        Method clear = loader.loadClass("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        Field db = loader.loadClass("cn.veldara.and.libapp.db.DBLocalWork").getDeclaredField("mInstance");
        db.setAccessible(true);
        if (db.get(null) != null) {                 // the works store is one per process: close the last test's
            loader.loadClass("androidx.room.RoomDatabase").getMethod("close").invoke(db.get(null));
            db.set(null, null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static void reset(ClassLoader loader, String cls, String field, Object value) throws Exception {
        Field f = loader.loadClass(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Override
    protected Class<? extends org.robolectric.TestLifecycle> getTestLifecycleClass() {
        return AppLifecycle.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver").doNotAcquireClass(AppTestRunner.class).build();
    }
}

// Host part (Robolectric): runs the app as a device would, with the replacement server started first on loopback and the app pointed at it.
package host;

import config.ServerConfig;
import java.io.IOException;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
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

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver").doNotAcquireClass(AppTestRunner.class).build();
    }
}

package com.zalmevo.jftools;

import android.app.Activity;
import com.zalmevo.module.login.ui.ActSplash;
import host.AppTestRunner;
import host.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device does (README: the start command): MyApp from the manifest, the
 * launcher ActSplash, then the main looper as time passes, following each started activity. The
 * property start.taps names, comma-separated, the texts to tap one a second (as a user would).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Screens screens = new Screens();
        Activity shown = screens.launch(ActSplash.class);
        Screens.show(shown, shown.getClass().getSimpleName());
        long seconds = Long.getLong("start.seconds", 5);
        String[] taps = System.getProperty("start.taps", "").split(",");
        for (long i = 0; i < seconds; i++) {
            if (i < taps.length && !taps[(int) i].isEmpty() && Screens.tap(shown, taps[(int) i])) {
                System.out.println("[start] tapped " + taps[(int) i]);
                Screens.show(shown, shown.getClass().getSimpleName());
            }
            Activity next = screens.run(1000);
            if (next != null && next != shown) {  // no screen: the last one shown stays
                shown = next;
                Screens.show(shown, shown.getClass().getSimpleName());
            }
        }
        Screens.show(shown, shown.getClass().getSimpleName() + "-end");  // the last screen as it stands
    }
}

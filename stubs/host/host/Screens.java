// Host part (Robolectric): runs the main looper as time passes, follows the activities and services the app starts
// (the screen below a new one is paused and stopped, and comes back when the top one finishes, as on a device),
// and shows each screen (texts and a PNG).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public final class Screens {
    private static int shots;
    /** The activities shown, the top one first. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Finished activities, stopped, to be destroyed. */
    private final List<ActivityController<? extends Activity>> closing = new ArrayList<>();

    /** Launches an activity as the launcher does. */
    public <T extends Activity> T launch(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        stack.push(c);
        return c.get();
    }

    /**
     * Runs the main looper for the given real and virtual time, then follows a started activity; its last idle comes
     * first, so a screen that starts the next one and finishes in one step is replaced in the same run.
     */
    public Activity run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Application app = ApplicationProvider.getApplicationContext();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null && current() != null) {
            next = shadowOf(current()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            try {
                ActivityInfo info = app.getPackageManager().getActivityInfo(next.getComponent(), 0);
                String name = info.targetActivity != null ? info.targetActivity : info.name;
                Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
                ActivityController<? extends Activity> below = stack.peek();
                if (below != null) {
                    below.pause();
                }
                stack.push(Robolectric.buildActivity(cls, next).setup());
                if (below != null) {
                    below.stop();
                    if (!below.get().isFinishing()) {
                        below.saveInstanceState(new Bundle());
                    }
                }
            } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
                System.out.println("[start] no such activity: " + next.getComponent());
            }
        }
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            startService(app, service);
        }
        closeFinished();
        return current();
    }

    /**
     * A finished activity on top is paused, the one below restarts and resumes, then the finished one stops; finished
     * activities are destroyed at the next run, once the one in front has run (a device destroys them when it is idle).
     */
    private void closeFinished() {
        for (ActivityController<? extends Activity> c : closing) {
            c.destroy();
        }
        closing.clear();
        ActivityController<? extends Activity> top = stack.peek();
        boolean topClosed = top != null && top.get().isFinishing();
        if (topClosed) {
            top.pause();
        }
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            if (c.get().isFinishing()) {
                closing.add(c);
                it.remove();
            }
        }
        if (topClosed) {
            if (!stack.isEmpty()) {
                stack.peek().restart().resume();
            }
            top.stop();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Creates and starts a service of the manifest that the app started, as the system does. */
    private static void startService(Application app, Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        try {
            String name = app.getPackageManager().getServiceInfo(intent.getComponent(), 0).name;
            Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            System.out.println("[start] no such service: " + intent);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The texts shown on the screen. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts a dialog shows. */
    public static List<String> texts(android.app.Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the text as a finger does: the click goes to the nearest view holding it that listens. */
    public static boolean tap(Activity activity, String text) {
        return tap(activity.getWindow().getDecorView(), text);
    }

    /** The same in a dialog's window. */
    public static boolean tap(android.app.Dialog dialog, String text) {
        return tap(dialog.getWindow().getDecorView(), text);
    }

    private static boolean tap(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v != null && v.performClick();
    }

    /** The shown view holding the text in a dialog's window; null if none. */
    public static View find(android.app.Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the screen's name and texts and writes its PNG under target/screens/. */
    public static File show(Activity activity, String name) throws Exception {
        return show(activity.getWindow(), activity.getClass().getName(), name);
    }

    /** The same for a dialog's window. */
    public static File show(android.app.Dialog dialog, String name) throws Exception {
        return show(dialog.getWindow(), name, name);
    }

    private static File show(android.view.Window window, String title, String name) throws Exception {
        List<String> shown = new ArrayList<>();
        collect(window.getDecorView(), shown);
        System.out.println("[screen] " + title + " " + shown);
        View decor = window.getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}

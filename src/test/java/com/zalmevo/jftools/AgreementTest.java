/*
 * Drives the splash screen's user-agreement flow under Robolectric. Agreeing sets AgreementPrefs'
 * flag and lets the app config reach KvStore. Disagreeing twice records the one-time
 * "has_show_agreement" action in Once, so a fresh launch adds no agreement fragment. Each link in
 * the agreement text opens ActPrivacyWeb on a page from AppTestRunner.SERVER. A guarded ARouter
 * route shows an interceptor dialog and ends by agree or disagree, or is sent to login when the
 * server forces it. The tests read shared singletons (AgreementPrefs, KvStore, Once, the server),
 * and runFor advances the main looper with short real sleeps so background work can post its
 * results.
 */
package com.zalmevo.jftools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import app.binding.AgreementV2Binding;
import app.util2.AgreementPrefs;
import cn.veltavio.fmmkv.KvStore;
import com.zalmevo.module.login.repository.entity.EntityAppConfig;
import com.zalmevo.module.login.ui.ActPrivacyWeb;
import com.zalmevo.module.login.ui.ActSplash;
import com.zalmevo.module.login.ui.AgreementFragment;
import com.zalmevo.module.login.ui.DFAgreementAgain;
import com.zalmevo.module.login.ui.DFAgreementIntercepter;
import host.AppTestRunner;
import host.Screens;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import jonathanfinerty.once.Once;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreementTest {
    /**
     * Finds the agreement fragment by the class-name tag it was added under, and returns null when
     * none is attached; the relaunch check relies on that null.
     */
    private static AgreementFragment agreement(ActSplash splash) {
        return (AgreementFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(AgreementFragment.class.getName());
    }

    /**
     * Moves the main looper's clock on in 50 ms steps and sleeps 20 ms of real time after each, so
     * other threads can post to the looper. For example, runFor(2000) makes 40 steps and about 0.8
     * s of real sleep, and runFor(50) makes one step. A value of zero or less makes no step.
     */
    private static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void agreeStoresTheAgreementAndFetchesTheConfig() throws Exception {
        ActSplash splash = new Screens().launch(ActSplash.class);
        AgreementV2Binding view = agreement(splash).getMFBinding();
        // The flag is checked right after the click with no idling, so it must be stored while the
        // click is handled.
        view.agreeView.performClick();
        assertTrue(AgreementPrefs.INSTANCE.isAgreementPassed());
        // The config arrives asynchronously, so looper time has to pass before the store is read.
        runFor(2000);
        // The default passed is null, so a non-null result means a parcelable was stored under
        // that group and key.
        assertTrue(KvStore.getInstance().getParcelableIn("fdata_engine_login_common", "wk_services_status",
                EntityAppConfig.class, null) != null);
    }

    @Test
    public void disagreeTwiceIsRememberedAndTheNextLaunchShowsNoAgreement() throws Exception {
        ActSplash splash = new Screens().launch(ActSplash.class);
        agreement(splash).getMFBinding().disagreeView.performClick();
        // Idling lets the follow-up dialog be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DFAgreementAgain again = (DFAgreementAgain) splash.getSupportFragmentManager().findFragmentByTag("DFAgreement");
        Screens.show(again.requireDialog(), "DFAgreementAgain");
        again.getMFBinding().disagreeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the second refusal the one-time action is recorded, but the agreement flag stays
        // false.
        assertTrue(Once.beenDone("has_show_agreement"));
        assertFalse(AgreementPrefs.INSTANCE.isAgreementPassed());
        // A second launch in the same test must skip the agreement, so agreement() returns null
        // for it.
        ActSplash next = new Screens().launch(ActSplash.class);
        Fragment shown = agreement(next);
        assertNull(shown);
    }

    @Test
    public void eachLinkOpensItsPageFromTheServer() throws Exception {
        ActSplash splash = new Screens().launch(ActSplash.class);
        android.widget.TextView content = agreement(splash).getMFBinding().contentView;
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // There must be exactly four clickable spans, and the title set checked at the end must
        // match these four names.
        assertEquals(4, links.length);
        String[] titles = {"隐私政策", "用户服务协议", "第三方信息共享清单", "儿童个人信息保护协议"};
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (ClickableSpan link : links) {
            link.onClick(content);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the oldest queued intent, so each click's intent is
            // taken in turn.
            Intent started = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                    .getNextStartedActivity();
            assertEquals(ActPrivacyWeb.class.getName(), started.getComponent().getClassName());
            String url = started.getStringExtra("url");
            // The URL must start with the runner's server base URL, so the page read below comes
            // from that server; the URL is the failure message.
            assertTrue(url, url.startsWith(AppTestRunner.SERVER.baseUrl()));
            String page;
            // The page is fetched over real HTTP and decoded as UTF-8, so the Chinese title can be
            // found in it.
            try (InputStream in = new URL(url).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String title = started.getStringExtra("title");
            assertTrue(page, page.contains(title));
            // add returns false for a title already seen, and the set holds one entry only after
            // the first link. So only the first link's screen is built, and its web view's last
            // loaded URL is checked.
            if (seen.add(title) && seen.size() == 1) {
                ActPrivacyWeb web = org.robolectric.Robolectric.buildActivity(ActPrivacyWeb.class, started).setup().get();
                assertEquals(url, shadowOf(web.<android.webkit.WebView>findViewById(
                        app.resources.IdRes.web_view)).getLastLoadedUrl());
                Screens.show(web, "ActPrivacyWeb");
            }
        }
        // Equality with the four expected titles shows that each link had its own title, since
        // there are exactly four links.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(titles)), seen);
    }

    /** Navigates to a guarded route as a screen does; answers how it ended. */
    private static String[] navigateGuarded(android.app.Activity from) throws Exception {
        // A one-element array lets the anonymous callback store the outcome; it stays null until
        // ARouter calls back.
        String[] end = {null};
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/square/act/ActNineSquare").navigation(from,
                new com.alibaba.android.arouter.facade.callback.NavCallback() {
                    @Override
                    public void onArrival(com.alibaba.android.arouter.facade.Postcard postcard) {
                        end[0] = "arrived";
                    }

                    @Override
                    public void onInterrupt(com.alibaba.android.arouter.facade.Postcard postcard) {
                        // The interrupt reason is read from a Throwable tag when one is present,
                        // giving "interrupted: <message>".
                        end[0] = postcard.getTag() instanceof Throwable
                                ? "interrupted: " + ((Throwable) postcard.getTag()).getMessage() : "interrupted";
                    }
                });
        return end;
    }

    @Test
    public void beforeAgreeingAGuardedRouteAsksAndIsInterruptedOnDisagreeThenPassesAfterAgree() throws Exception {
        ActSplash splash = new Screens().launch(ActSplash.class);
        // Refusal comes first on the same splash: after the agree step the flag is true, so the
        // order cannot be swapped without changing what is tested.
        for (boolean agree : new boolean[]{false, true}) {
            String[] end = navigateGuarded(splash);
            com.zalmevo.module.login.ui.DFAgreementIntercepter dialog = null;
            // Polls up to 100 times at 50 ms of looper time each, about 5 s in all, for the
            // interceptor dialog among the attached fragments.
            for (int i = 0; i < 100 && dialog == null; i++) {
                runFor(50);
                for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
                    if (f instanceof com.zalmevo.module.login.ui.DFAgreementIntercepter) {
                        dialog = (com.zalmevo.module.login.ui.DFAgreementIntercepter) f;
                    }
                }
            }
            assertTrue(dialog != null);
            app.binding.AgreementInterceptorBinding view = dialog.getMFBinding();
            (agree ? view.agreeView : view.disagreeView).performClick();
            // Waits in the same way for the navigation callback, which sets end[0].
            for (int i = 0; i < 100 && end[0] == null; i++) {
                runFor(50);
            }
            assertEquals(agree ? "arrived" : "interrupted: 没有同意协议", end[0]);   // LoginInterceptor gives 5 s
            // The stored flag must follow the choice: false after refusing and true after
            // agreeing.
            assertEquals(agree, AgreementPrefs.INSTANCE.isAgreementPassed());
        }
    }

    @Test
    public void agreementDialogsRecreatedWithTheirScreenStillCloseOnATap() throws Exception {
        // A raw ActivityController is used so that the activity can be recreated below.
        ActivityController<ActSplash> splash = Robolectric.buildActivity(ActSplash.class).setup();
        for (int step = 0; step < 2; step++) {
            if (step == 0) {
                agreement(splash.get()).getMFBinding().disagreeView.performClick();   // the second-chance dialog
            } else {
                navigateGuarded(splash.get());                                        // the route guard's dialog
            }
            // Waits until a dialog with the shared "DFAgreement" tag is attached.
            for (int i = 0; i < 100 && dialogOf(splash.get()) == null; i++) {
                runFor(50);
            }
            splash.recreate();                        // e.g. a rotation: the dialog comes back with no callback
            runFor(100);
            // After recreation the restored dialog is found under the same tag. The second-chance
            // dialog is closed by agreeing and the route guard's dialog by refusing, and either
            // tap must detach it.
            Fragment shown = dialogOf(splash.get());
            (shown instanceof DFAgreementAgain ? ((DFAgreementAgain) shown).getMFBinding().agreeView
                    : ((DFAgreementIntercepter) shown).getMFBinding().disagreeView)
                    .performClick();
            runFor(100);
            // No dialog may remain under the tag once the tap has been handled.
            assertNull(dialogOf(splash.get()));
        }
    }

    /** The agreement dialog shown (both kinds use one tag). */
    private static Fragment dialogOf(ActSplash splash) {
        return splash.getSupportFragmentManager().findFragmentByTag("DFAgreement");
    }

    @Test
    public void forcedLoginSendsAGuardedRouteToTheLoginPage() throws Exception {
        // Sets the stored agreement flag before launch, so this test starts past the agreement.
        KvStore.getInstance().putBoolean("cp_agreement_pass", true);
        // The server's force_login config is set to "1" for this test only, and the finally block
        // puts it back to "0" so later tests are not affected.
        AppTestRunner.SERVER.setConfig("force_login", "1");
        try {
            ActSplash splash = new Screens().launch(ActSplash.class);
            // Polls until the login service reports force_login as "1", meaning the splash has
            // loaded the config, before navigating.
            for (int i = 0; i < 100 && !"1".equals(navigation.AgreementNavigator.INSTANCE.loginService()
                    .getAppConfig("force_login", true)); i++) {
                runFor(50);
            }
            String[] end = navigateGuarded(splash);
            for (int i = 0; i < 100 && end[0] == null; i++) {
                runFor(50);
            }
            assertEquals("interrupted: 需要登录", end[0]);
            runFor(1000);                                      // the login page is started on the main thread
            android.app.Application app = ApplicationProvider.getApplicationContext();
            Intent started = shadowOf(app).getNextStartedActivity();
            // Drains started intents until one ends in "ActLogin"; the loop stops at null if the
            // queue runs out first.
            while (started != null && !started.getComponent().getClassName().endsWith("ActLogin")) {
                started = shadowOf(app).getNextStartedActivity();   // the home the splash routes to
            }
            assertEquals(com.zalmevo.module.login.ui.ActLogin.class.getName(), started.getComponent().getClassName());
            // The login intent carries the guarded route as its "path" extra.
            assertEquals("/square/act/ActNineSquare", started.getStringExtra("path"));
        } finally {
            AppTestRunner.SERVER.setConfig("force_login", "0");
        }
    }
}

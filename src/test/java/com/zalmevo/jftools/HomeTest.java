/*
 * Runs the home screen under Robolectric after the first-launch agreement, which comes from
 * MediaTest.agreeToHome. The tests check the tool list, a countdown digit's text size, the routing
 * of a tool tap to a screen or to a media service, the double-back exit and the Mine tab's login.
 * State shared between tests lives in two places: the static MediaServiceStandIn.opened field, and
 * the router's static route table that route writes into. logInFromMineTab is a static helper that
 * goes from the Mine tab through WeChat login and back.
 */
package com.zalmevo.jftools;

import static com.zalmevo.jftools.MediaTest.agreeToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;
import app.res.ViewIds;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.sollaro.proxy.media.service.IMediaService;
import com.sollaro.tools.mhome.helper.FeatureRouter;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.sollaro.tools.mhome.ui.ActHomePage;
import com.sollaro.tools.mhome.ui.fragments.FragHomeIndex;
import com.sollaro.tools.mhome.ui.fragments.FragHomeMine;
import app.resources.IdRes;
import com.zalmevo.module.login.ui.ActLogin;
import com.zalmevo.proxy.login.service.ILoginService;
import navigation.AgreementNavigator;
import host.AppTestRunner;
import host.Screens;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HomeTest {
    /**
     * Titles that must each appear in the joined visible text once the home has loaded. The check
     * uses contains, so a title also passes if it is part of a longer text.
     */
    private static final String[] TOOLS = {"视频去水印", "视频转音频", "视频倒放", "视频倍速", "九宫格切图", "带壳截图", "节日头像"};
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Screens. Screens
     * is used to launch screens and to run the main looper for a given number of milliseconds.
     */
    private final Screens screens = new Screens();

    /** Stands in for the media module's service in the router's table: records the call the home hands on. */
    public static class MediaServiceStandIn implements IMediaService {
        /**
         * Static, because the router makes its own instance of the class and the test reads the
         * value from outside. The test sets it to null before the tap, so a value left by an
         * earlier call cannot pass the check.
         */
        static String opened;

        @Override
        public void init(Context context) {
        }

        @Override
        public void openFeature(FragmentActivity activity, String action, int selectMode) {
            // Joins the action and the mode with a colon. For example, action "video_reverse" with
            // mode 1 becomes "video_reverse:1", the string the test compares.
            opened = action + ":" + selectMode;
        }
    }

    /** Puts a route into the router's table, as the module's own route table would. */
    static void route(String path, RouteType type, Class<?> destination) throws Exception {
        // Reads the router's static routes map by reflection. get(null) is used because the field
        // is static.
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, RouteMeta> table = (Map<String, RouteMeta>) routes.get(null);
        // The group is the path's second segment. "/media/service".split("/") gives ["", "media",
        // "service"], so the group is "media". put replaces any route already under the same path.
        table.put(path, RouteMeta.build(type, destination, path, path.split("/")[1], -1, Integer.MIN_VALUE));
    }

    private static Fragment fragment(ActHomePage home, Class<?> cls) {
        // Fragments are looked up by a tag equal to their class name. If no fragment was added
        // under that tag, this returns null and the caller's isVisible call throws.
        return home.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    @Test
    public void homeShowsTab1WithTheServersToolsInTheirGroups() {
        ActHomePage home = agreeToHome(screens);
        // The texts are joined with "|" so each contains check runs over one string and the
        // failure message shows every text on the screen.
        String texts = String.join("|", Screens.texts(home));
        for (String tool : TOOLS) {
            assertTrue(tool + " in " + texts, texts.contains(tool));
        }
        assertTrue(texts, texts.contains("视图编辑"));     // the block of group "2"
        // The index fragment being visible shows that the first tab is the one selected.
        assertTrue(fragment(home, FragHomeIndex.class).isVisible());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void countdownDigitsHaveTheirSpSizeOnADenseScreen() {
        ActHomePage home = agreeToHome(screens);
        // Takes the first child of the countdown container as one digit.
        TextView digit = (TextView) ((ViewGroup) home.findViewById(ViewIds.dialog_common_count_ll)).getChildAt(0);
        // 50 sp converted with this screen's display metrics. At xxhdpi the density is 3, so with
        // a font scale of 1 this gives 150 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, home.getResources().getDisplayMetrics());
        // The 0.5 tolerance covers the int cast of the expected value.
        assertEquals(px, digit.getTextSize(), 0.5f);
    }

    @Test
    public void tappingNineSquareCallsTheRouterWithItsPath() throws Exception {
        ActHomePage home = agreeToHome(screens);
        Application app = ApplicationProvider.getApplicationContext();
        // Empties the queue of started activities, so that the later getNextStartedActivity sees
        // only the start caused by the tool tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start left behind
        }

        assertTrue(Screens.tap(home, "九宫格切图"));
        Intent started = null;
        // At most 40 rounds. Each round runs 50 ms of looper time, letting through what the
        // background work posted back, then sleeps 50 ms of real time so that thread can move on.
        // That is about 4 s of real time at most.
        for (int i = 0; i < 40 && started == null; i++) {  // the route guards run off the main thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            started = shadowOf(app).getNextStartedActivity();
        }
        // A null here means no activity was started within the 40 rounds.
        assertNotNull(started);
        assertEquals(com.sollaro.module.ninesquare.ui.ActNineSquare.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tappingVideoReverseCallsTheMediaServiceAndAnUnknownToolAsksForAnUpgrade() throws Exception {
        ActHomePage home = agreeToHome(screens);
        // The route must be in the table before the tap, so the router resolves "/media/service"
        // as a provider of this class.
        route("/media/service", RouteType.PROVIDER, MediaServiceStandIn.class);
        MediaServiceStandIn.opened = null;
        assertTrue(Screens.tap(home, "视频倒放"));
        // The 1 after the colon is the select mode that the home passes along with the action.
        assertEquals("video_reverse:1", MediaServiceStandIn.opened);

        FeatureRouter.INSTANCE.routeFeature(home, "", home);     // a tool this version does not know
        // Runs the looper so the toast posted by routeFeature is shown before it is read.
        screens.run(100);
        assertEquals("当前版本不支持，请升级至最新版！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doubleBackAsksFirstThenExits() {
        ActHomePage home = agreeToHome(screens);
        home.onBackPressed();
        screens.run(100);
        // The message lists the current screen's texts to help when the home is already finishing.
        assertTrue(String.join("|", Screens.texts(screens.current())), !home.isFinishing());
        // The exit prompt is taken to be the first DialogFragment among the home's fragments.
        Fragment prompt = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null);
        assertNotNull(prompt);
        // No looper time passes between the two presses, so the second press always comes right
        // after the first.
        home.onBackPressed();                               // again within 2 s: the app closes
        assertTrue(home.isFinishing());
    }

    /** The Mine tab's login link, then WeChat login, back on the Mine tab (which reads the nickname after 500 ms). */
    static ILoginService logInFromMineTab(Screens screens, ActHomePage home) {
        // Each tap is followed by run(100) so the tab switch or the new screen takes effect before
        // the next lookup.
        assertTrue(Screens.tap(home, "我的"));
        screens.run(100);
        assertTrue(Screens.tap(home, "点击登录"));
        Activity page = screens.run(100);
        assertTrue(String.valueOf(page), page instanceof ActLogin);
        // The agreement box is ticked first. LoginTest shows that with the box unticked, the
        // WeChat button opens the protocol sheet instead of logging in.
        page.findViewById(IdRes.protocol_agree_frame).performClick();
        page.findViewById(IdRes.tv_wechat_login).performClick();
        ILoginService login = AgreementNavigator.INSTANCE.loginService();
        // Waits at most 150 rounds of 100 ms, that is 15 s of looper time, for the token.
        for (int i = 0; i < 150 && !login.isLoggedIn(); i++) {   // isLoggedIn(): a token is stored
            screens.run(100);
        }
        assertTrue(login.isLoggedIn());
        // 700 ms covers the 500 ms delay before the Mine tab reads the nickname, with some room to
        // spare.
        screens.run(700);
        return login;
    }

    @Test
    public void mineTabLoginLinkLeadsToLoginAfterWhichTheNicknameShows() {
        ActHomePage home = agreeToHome(screens);
        ILoginService login = logInFromMineTab(screens, home);
        String texts = String.join("|", Screens.texts(home));
        // Both must hold: the nickname is shown and the login link is gone.
        assertTrue(texts, texts.contains(login.getNickname()) && !texts.contains("点击登录"));
    }

    @Test
    public void mineTabShowsLoginWhenLoggedOut() {
        ActHomePage home = agreeToHome(screens);
        assertTrue(Screens.tap(home, "我的"));
        screens.run(100);
        assertTrue(fragment(home, FragHomeMine.class).isVisible());
        // The Mine tab replaces the first tab, so the index fragment must no longer be visible.
        assertTrue(!fragment(home, FragHomeIndex.class).isVisible());
        String texts = String.join("|", Screens.texts(home));
        assertTrue(texts, texts.contains("点击登录"));

        assertTrue(Screens.tap(home, "作品"));                      // the works tab, then back to tab 1
        screens.run(100);
        assertTrue(!fragment(home, FragHomeMine.class).isVisible());
        assertTrue(Screens.tap(home, "首页"));              // back to tab 1: its content is still there
        screens.run(100);
        // The index fragment is shown again, and the next check finds its tools without any reload
        // being waited for.
        assertTrue(fragment(home, FragHomeIndex.class).isVisible());
        texts = String.join("|", Screens.texts(home));
        assertTrue(texts, texts.contains("九宫格切图"));
    }
}

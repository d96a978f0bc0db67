/*
 * Robolectric tests for the screens behind the Mine tab's rows: update check and download, About
 * with its agreement links, customer service, system permissions, account deletion, logout, and a
 * loading dialog after the screen stops. Most tests reach home with agreeToHome, then use
 * openMineRow to tap a row and take the screen it starts. Server state lives on the shared
 * AppTestRunner server: tests set a version, make the next call fail or ask whether a token still
 * exists, and an After hook publishes the app's own version again. runUntil gives asynchronous
 * work up to 100 runs and leaves the asserting to the caller.
 */
package com.zalmevo.jftools;

import static com.zalmevo.jftools.MediaTest.agreeToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.res.ViewIds;
import app.util2.ChannelHelper;
import app.wechat.WxApiHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sollaro.tools.mhome.ui.ActAbout;
import com.sollaro.tools.mhome.ui.ActHomePage;
import com.sollaro.tools.mhome.ui.ActPermissionCheck;
import com.sollaro.tools.mhome.ui.ActQAService;
import com.sollaro.tools.mhome.ui.ActSetting;
import com.sollaro.tools.mhome.ui.ActUserManager;
import com.zalmevo.module.login.ui.ActPrivacyWeb;
import com.zalmevo.proxy.login.service.ILoginService;
import host.AppTestRunner;
import host.Screens;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private final Screens screens = new Screens();

    /** A new process starts without the WeChat handle the previous test's application made. */
    @Before
    public void newProcess() {
        WxApiHolder.api = null;
    }

    @After
    public void publishTheAppsOwnVersionAgain() {
        // Version 1, named 1.0, is what the About test expects to see, so any newer version set by
        // a test is undone.
        AppTestRunner.SERVER.setVersion(1, "1.0", "首个版本");
    }

    /** Opens a row of the Mine tab and follows to the screen it starts. */
    private Activity openMineRow(ActHomePage home, String row) {
        assertTrue(Screens.tap(home, "我的"));
        screens.run(100);
        assertTrue(row, Screens.tap(home, row));
        return screens.run(300);
    }

    /**
     * Runs the app 100 at a time, at most 100 times; it does not fail on timeout, the asserts
     * after it do.
     */
    private void runUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            screens.run(100);
        }
    }

    /** FileDownloader's service, bound as a device binds it: the library declares it in its manifest. */
    private static void bindDownloadService() {
        // Binds a service instance built by Robolectric to the library's component name, so the
        // downloader's bindService call gets a working binder.
        Application app = ApplicationProvider.getApplicationContext();
        Class<FileDownloadService.SeparateProcessService> cls = FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls),
                Robolectric.buildService(cls).create().get().onBind(new Intent(app, cls)));
    }

    @Test
    public void checkUpdateWithANewerVersionShowsTheDialogAndUpdateDownloadsIt() throws Exception {
        ActHomePage home = agreeToHome(screens);
        bindDownloadService();
        // A higher version code than the app's own, so the check reports an update.
        AppTestRunner.SERVER.setVersion(2, "1.1", "修复已知问题");
        Activity settings = openMineRow(home, "应用设置");
        assertTrue(String.valueOf(settings), settings instanceof ActSetting);
        Screens.show(settings, "ActSetting");

        assertTrue(Screens.tap(settings, "检查更新"));
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(Screens.find(dialog, "发现新版本 1.1"));
        assertNotNull(Screens.find(dialog, "修复已知问题"));
        Screens.show(dialog, "UpdateDialog");

        assertTrue(Screens.tap(dialog, "立即更新"));
        // Expected file: the update folder of external files, named after the new version name
        // 1.1.
        File apk = new File(settings.getExternalFilesDir("update"), "update_1.1.apk");
        runUntil(() -> "新版本已下载".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新版本已下载", ShadowToast.getTextOfLatestToast());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void checkUpdateWithTheSameVersionReportsTheLatest() {
        ActHomePage home = agreeToHome(screens);
        Activity settings = openMineRow(home, "应用设置");
        assertTrue(Screens.tap(settings, "检查更新"));
        runUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // Either no dialog was ever shown or the latest one is closed; an equal version must not
        // offer an update.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutShowsTheNameTheVersionWithItsChannelAndOpensEachAgreement() throws Exception {
        ActHomePage home = agreeToHome(screens);
        Activity about = openMineRow(home, "关于我们");
        assertTrue(String.valueOf(about), about instanceof ActAbout);
        screens.run(300);
        // Joined with | so a failed contains shows every text on the screen.
        String texts = String.join("|", Screens.texts(about));
        assertTrue(texts, texts.contains("几何工坊"));
        String channel = ChannelHelper.INSTANCE.getChannel(about);
        // The version line adds the channel with an _r suffix, e.g. 版本号: 1.0 (c_r) for channel c.
        assertTrue(texts, texts.contains("版本号: 1.0 (" + channel + "_r)"));
        Screens.show(about, "ActAbout");

        // Pairs of link text and page name; each link's url must end in pages/<name>.html.
        String[][] links = {{"用户服务协议", "user_services"}, {"隐私政策", "privacy"},
                {"第三方信息共享清单", "info_sharing"}, {"儿童个人信息保护规则", "child_protection"}};
        for (String[] link : links) {
            assertTrue(link[0], Screens.tap(about, link[0]));
            Activity page = screens.run(300);
            assertTrue(String.valueOf(page), page instanceof ActPrivacyWeb);
            assertTrue(page.getIntent().getStringExtra("url"),
                    page.getIntent().getStringExtra("url").endsWith("pages/" + link[1] + ".html"));
            page.finish();
            screens.run(600);                               // the links ignore taps within 500 ms
        }
    }

    @Test
    public void customerServiceRouteLoadsItsPageWithTheChannelInTheX5WebView() {
        agreeToHome(screens);
        String page = AppTestRunner.SERVER.baseUrl() + "pages/customer_service.html";
        // Navigated without a context; the expected url adds channel and the version 1.0.
        ARouter.getInstance().build("/home/act/ActQAService").withString("webUrl", page).navigation();
        Activity service = screens.run(300);
        assertTrue(String.valueOf(service), service instanceof ActQAService);
        String url = ((ActQAService) service).getBinding().webView.getUrl();
        assertEquals(page + "?channel=" + ChannelHelper.INSTANCE.getChannel(service) + "&version=1.0", url);
    }

    @Test
    public void permissionCheckShowsWhatTheSystemSaysAndADeniedRowOpensTheSettings() throws Exception {
        ActHomePage home = agreeToHome(screens);
        Application app = ApplicationProvider.getApplicationContext();
        // Camera and microphone granted and location denied, so both row states appear on one
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity check = openMineRow(home, "系统权限");
        assertTrue(String.valueOf(check), check instanceof ActPermissionCheck);
        screens.run(300);
        TextView camera = check.findViewById(ViewIds.camera_permission_state_view);
        TextView microphone = check.findViewById(ViewIds.microphone_permission_state_view);
        TextView location = check.findViewById(ViewIds.location_permission_state_view);
        assertEquals("已开启", camera.getText().toString());
        // A granted row is disabled; a denied one stays clickable.
        assertFalse(camera.isEnabled());
        assertEquals("已开启", microphone.getText().toString());
        assertEquals("去开启", location.getText().toString());
        assertTrue(location.isEnabled());
        Screens.show(check, "ActPermissionCheck");

        // Empties the queue of started intents so the next one read is the click's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the way here left behind
        }
        location.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // The denied row opens a system settings screen, judged by the android.settings. action
        // prefix.
        assertTrue(started.getAction(), started.getAction().startsWith("android.settings."));
    }

    @Test
    public void deleteAccountConfirmedRemovesTheUserOnTheServerLogsOutAndCloses() {
        ActHomePage home = agreeToHome(screens);
        ILoginService login = HomeTest.logInFromMineTab(screens, home);
        // Read before deleting, so the server can be asked about it afterwards.
        String token = login.getToken();
        Activity manager = openMineRow(home, "账号管理");
        assertTrue(String.valueOf(manager), manager instanceof ActUserManager);

        assertTrue(Screens.tap(manager, "注销账号"));
        screens.run(100);
        // The first tap only opens a confirmation; deletion starts with this button.
        assertTrue(Screens.tap(ShadowDialog.getLatestDialog(), "注销账户"));
        runUntil(manager::isFinishing);
        assertTrue(manager.isFinishing());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isLoggedIn());
        // The server must no longer know the token, not only the app forgetting it.
        assertFalse(AppTestRunner.SERVER.knows(token));
    }

    @Test
    public void deleteAccountServerErrorShowsItsMessageAndKeepsTheLogin() {
        ActHomePage home = agreeToHome(screens);
        ILoginService login = HomeTest.logInFromMineTab(screens, home);
        Activity manager = openMineRow(home, "账号管理");
        // Set after the screen opens so only the delete call fails, with status 500 and this
        // message.
        AppTestRunner.SERVER.failNext("api/user/delete", 500, "注销服务暂不可用");

        assertTrue(Screens.tap(manager, "注销账号"));
        screens.run(100);
        assertTrue(Screens.tap(ShadowDialog.getLatestDialog(), "注销账户"));
        runUntil(() -> "注销服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("注销服务暂不可用", ShadowToast.getTextOfLatestToast());
        // On failure the login stays and the screen stays open.
        assertTrue(login.isLoggedIn());
        assertFalse(manager.isFinishing());
    }

    @Test
    public void logoutAsksThenClearsTheLogin() {
        ActHomePage home = agreeToHome(screens);
        ILoginService login = HomeTest.logInFromMineTab(screens, home);
        Activity manager = openMineRow(home, "账号管理");

        assertTrue(Screens.tap(manager, "退出登录"));
        screens.run(100);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.find(ask, "确定要退出登录吗？"));
        // Asserted before the answer, so logout waits for the confirmation.
        assertTrue(login.isLoggedIn());                         // nothing happens before the answer
        assertTrue(Screens.tap(ask, "退出"));
        screens.run(100);
        assertFalse(login.isLoggedIn());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void aLoadingDialogShownAgainAfterTheScreenStoppedIsSkipped() {
        // setup creates, starts and resumes the activity.
        ActivityController<ActAbout> about = Robolectric.buildActivity(ActAbout.class).setup();
        about.get().showLoadingDialog();
        // Idles the main looper so the first dialog is shown before the screen stops.
        shadowOf(Looper.getMainLooper()).idle();
        about.pause().stop();
        // The test has no asserts: it passes as long as this second call after stop does not
        // throw.
        about.get().showLoadingDialog();
    }
}

/*
 * Robolectric tests that drive the app from the home page into payment: the Mine tab's VIP button
 * opens a pay panel, and a WeChat or Alipay click must create one order on the shared test server
 * and end in the matching toast. Each pay test notes the latest toast and the server's order count
 * before the click, then compares against them, because the server and earlier toasts outlive a
 * single test. One test swaps Alipay's PayTask for a shadow that answers paid. The last tests
 * check the VIP centre's address helper and drive its web page through the JavaScript bridge to
 * the recommend dialog.
 */
package com.zalmevo.jftools;

import static com.zalmevo.jftools.MediaTest.agreeToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import app.url.UrlQueryUtil;
import androidx.fragment.app.DialogFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.sollaro.tools.mhome.ui.ActHomePage;
import com.sollaro.tools.mpayment.repository.ui.ActVipCenter;
import com.sollaro.tools.mpayment.repository.ui.dialog.DialogVIPCommon;
import com.zalmevo.module.login.ui.ActLogin;
import host.AppTestRunner;
import host.Screens;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentTest {
    /**
     * Checked both ways: it is the expected toast after a paid Alipay answer and must not appear
     * after WeChat's not-paid answer.
     */
    private static final String TIP_THANKS = "支付成功！您的支持就是我们前进的动力";
    /**
     * JUnit builds a new PaymentTest for each test, so each test gets its own Screens helper.
     */
    private final Screens screens = new Screens();

    /** Alipay answering paid, as it does once the user pays: set by the one test that needs it. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // The real payV2 never runs under this shadow; each call returns this fixed map
            // whatever order string or loading flag it is given.
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", "{\"out_trade_no\":\"paid\"}");
            result.put("memo", "");
            return result;
        }
    }

    /** Each test runs a new Application, as a new process would: WeChat's handle made for an earlier one is gone. */
    @Before
    public void newProcess() {
        app.wechat.WxApiHolder.api = null;
    }

    /** The Mine tab's login link, then WeChat login, back on the Mine tab. */
    private ActHomePage loggedInOnMineTab() {
        // Two steps, in this order: agree and reach home, then log in from the Mine tab, since the
        // pay tests need a logged-in user.
        ActHomePage home = agreeToHome(screens);
        HomeTest.logInFromMineTab(screens, home);
        return home;
    }

    /** Taps the VIP row's button and returns the pay panel it opens. */
    private Dialog openPayPanel(ActHomePage home) {
        assertTrue(Screens.tap(home, "立即开通"));
        // Runs the app for a while so the tap's dialog is shown before the latest dialog is read.
        screens.run(100);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull(panel);
        assertTrue(panel.isShowing());
        return panel;
    }

    /**
     * Polls up to 80 times, running the app 100 between checks, and returns the first latest-toast
     * text that is non-null and differs from not. If none appears, it returns whatever the latest
     * toast is, so the caller's assertEquals fails showing that text. A new toast with the same
     * text as not cannot be told apart from the old one.
     */
    private String waitForToast(String not) {
        for (int i = 0; i < 80; i++) {
            String t = ShadowToast.getTextOfLatestToast();
            if (t != null && !t.equals(not)) {
                return t;
            }
            screens.run(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void vipRowOpensThePayPanelAndWeChatPayComesBackNotPaid() throws Exception {
        ActHomePage home = loggedInOnMineTab();
        Dialog panel = openPayPanel(home);
        Screens.show(panel, "pay-panel");
        String before = ShadowToast.getTextOfLatestToast();
        // The count is read before the click because the server is shared, so only the difference
        // of one is checked.
        int orders = AppTestRunner.SERVER.orderCount();

        panel.findViewById(payment.R.id.panel_wx_pay).performClick();
        // The panel closes as soon as a pay method is chosen, before any answer arrives.
        assertTrue(!panel.isShowing());
        String toast = waitForToast(before);
        assertEquals(orders + 1, AppTestRunner.SERVER.orderCount());
        assertEquals("用户取消", toast);          // WeChat's answer through WXEntryActivity: not paid
        assertSame(home, screens.run(300));       // which closes once the answer is handled
        assertTrue(!TIP_THANKS.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alipayOrderComesBackNotPaid() {
        ActHomePage home = loggedInOnMineTab();
        Dialog panel = openPayPanel(home);
        String before = ShadowToast.getTextOfLatestToast();
        int orders = AppTestRunner.SERVER.orderCount();

        // Without the PaidPayTask shadow, this path is expected to end in the failure toast, and
        // still to create one order.
        panel.findViewById(payment.R.id.panel_ali_pay).performClick();
        assertEquals("支付失败！", waitForToast(before));
        assertEquals(orders + 1, AppTestRunner.SERVER.orderCount());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void alipayPaidShowsTheThanks() {
        ActHomePage home = loggedInOnMineTab();
        Dialog panel = openPayPanel(home);
        String before = ShadowToast.getTextOfLatestToast();

        panel.findViewById(payment.R.id.panel_ali_pay).performClick();
        assertEquals(TIP_THANKS, waitForToast(before));
    }

    @Test
    public void vipRowAsksForLoginWhenLoggedOut() {
        // Without a login, the same VIP button must lead to the login screen instead of the pay
        // panel.
        ActHomePage home = agreeToHome(screens);
        assertTrue(Screens.tap(home, "我的"));
        screens.run(100);
        assertTrue(Screens.tap(home, "立即开通"));
        Activity page = screens.run(100);
        assertTrue(String.valueOf(page), page instanceof ActLogin);
    }

    /**
     * Depth-first search through the view tree, returning the first WebView met in child order, or
     * null if there is none.
     */
    private static android.webkit.WebView systemWebView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = systemWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The VIP centre's address rules: a parameter already in the address is found and kept. */
    @Test
    public void vipCentreAddressParametersAreReadAndReplacedByTheirWholeName() {
        UrlQueryUtil query = new UrlQueryUtil();
        // Both forms must yield 7, whether uid ends the query or is followed by another parameter.
        assertEquals("7", query.getQueryParam("http://h/vip.html?uid=7", "uid"));
        assertEquals("7", query.getQueryParam("http://h/vip.html?uid=7&from_module=a", "uid"));
        // Example: replacing version in ?app_version=1 must not touch app_version, whose name ends
        // in version; version=2 is appended instead.
        assertEquals("http://h/vip.html?app_version=1&version=2",
                query.replaceQueryParam("http://h/vip.html?app_version=1", "version", "2"));
    }

    @Test
    public void vipCentreShowsTheServersPageWhosePayResultReloadsItAndLeavingShowsTheRecommendDialog()
            throws Exception {
        ActHomePage home = agreeToHome(screens);
        String page = AppTestRunner.SERVER.baseUrl() + "pages/vip.html";
        // Opens the VIP centre through its route with the server's page and an entry module, as
        // the Mine tab would.
        ARouter.getInstance().build("/payment/act/ActVipCenter").withString("web_url", page)
                .withString("fromModule", "FM_TAB_USER").navigation(home);
        Activity shown = screens.run(500);
        assertTrue(String.valueOf(shown), shown instanceof ActVipCenter);
        ActVipCenter vip = (ActVipCenter) shown;
        android.webkit.WebView web = systemWebView(vip.getWindow().getDecorView());
        assertNotNull(web);
        ShadowWebView shadow = shadowOf(web);
        // Waits up to 40 runs of 100 for the activity to call loadUrl.
        for (int i = 0; i < 40 && shadow.getLastLoadedUrl() == null; i++) {
            screens.run(100);
        }
        String url = shadow.getLastLoadedUrl();
        // The page is loaded with its own address plus a query that carries at least from_module
        // and channel.
        assertTrue(url, url.startsWith(page + "?") && url.contains("from_module=") && url.contains("channel="));
        Screens.show(vip, "vip-centre");

        // The page's script reports a payment through the wkbox bridge; from now on pages load as on a device.
        shadow.performSuccessfulPageLoadClientCallbacks();
        Object bridge = shadow.getJavascriptInterface("wkbox");
        assertNotNull(bridge);
        // The bridge's class is only known at run time, so payResult is looked up by reflection
        // and must be public.
        Method payResult = bridge.getClass().getMethod("payResult", String.class);
        payResult.invoke(bridge, "7");
        screens.run(100);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The reload and the notify call come later, so this waits up to 40 runs for a script to
        // be evaluated.
        for (int i = 0; i < 40 && shadow.getLastEvaluatedJavascript() == null; i++) {
            screens.run(100);
        }
        // The page is loaded again and, once loaded, told the paid order.
        assertEquals("javascript:notify('7')", shadow.getLastEvaluatedJavascript());

        // Leaving with the server's recommend image shows the recommend dialog; its close leaves.
        for (int i = 0; i < 40 && vip.getViewModel().getVipCommend().getValue() == null; i++) {
            screens.run(100);
        }
        assertTrue(Screens.tap(vip, "返回"));
        DialogFragment dialog = null;
        // The dialog is a fragment added asynchronously under the tag commonDialog, so this polls
        // up to 60 times.
        for (int i = 0; i < 60 && dialog == null; i++) {
            screens.run(100);
            dialog = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("commonDialog");
        }
        assertTrue(dialog instanceof DialogVIPCommon);
        // With the dialog up, the page must still be open; only the dialog's close button finishes
        // it.
        assertTrue(!vip.isFinishing());
        dialog.requireView().findViewById(res.R.id.action_add_close).performClick();
        screens.run(100);
        assertTrue(vip.isFinishing());
    }
}

/*
 * Tests the login screen and the login service it works with. A @Before step stores the agreement
 * flag and fetches the login service, so opening the home route while logged out leads straight to
 * ActLogin. The tests cover one-tap WeChat login followed by a user-info refresh and logout, the
 * exit dialog's confirm answer, the protocol sheet shown when the box is unticked, and a cancelled
 * WeChat reply.
 */
package com.zalmevo.jftools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import app.resources.IdRes;
import cn.veltavio.fmmkv.KvStore;
import com.zalmevo.module.login.repository.entity.UserInfoData;
import com.zalmevo.module.login.ui.ActLogin;
import com.zalmevo.proxy.login.service.ILoginService;
import host.AppTestRunner;
import host.Screens;
import navigation.AgreementNavigator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    private final Screens screens = new Screens();
    /**
     * Fetched again before every test, in agreed.
     */
    private ILoginService login;

    @Before
    public void agreed() {
        // This flag must be stored before navigateTo, so the agreement step is passed and no
        // splash agreement is shown.
        KvStore.getInstance().putBoolean("cp_agreement_pass", true);
        login = AgreementNavigator.INSTANCE.loginService();
    }

    private Activity openLogin() {
        // The test is not logged in, so navigating to the home route must end on ActLogin;
        // openLogin asserts this.
        AgreementNavigator.INSTANCE.navigateTo(0, null, "/home/act/ActHome", null);
        Activity page = screens.run(100);
        assertTrue(page instanceof ActLogin);
        return page;
    }

    @Test
    public void oneTapLoginEndsLoggedInThenUserInfoAndLogout() throws Exception {
        Activity page = openLogin();
        page.findViewById(IdRes.protocol_agree_frame).performClick();
        // Tapping the frame around the box ticks the box.
        assertTrue(((CheckBox) page.findViewById(IdRes.protocol_agree_check)).isChecked());
        page.findViewById(IdRes.tv_wechat_login).performClick();
        screens.run(100);                                  // WeChat answers through WXEntryActivity
        // Waits up to 60 more rounds of 100 ms, beyond the first run, for a token to be stored.
        for (int i = 0; i < 60 && !login.isLoggedIn(); i++) {
            screens.run(100);
        }
        assertTrue(login.isLoggedIn());
        assertTrue(login.getNickname(), login.getNickname().startsWith("微信用户"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        // A one-element array, because a Java lambda can only capture effectively final locals but
        // may still write into an array.
        boolean[] updated = {false};
        login.updateUserinfo(ok -> {
            updated[0] = ok;
            // Returns Unit because the callback is a Kotlin function type that returns Unit.
            return kotlin.Unit.INSTANCE;
        });
        for (int i = 0; i < 60 && !updated[0]; i++) {
            screens.run(100);
        }
        // Reads the stored UserInfoData from the "fdata_engine_login_user" store under
        // "user_info", with null as the default.
        UserInfoData info = KvStore.getInstance().getParcelableIn("fdata_engine_login_user", "user_info",
                UserInfoData.class, null);
        // The stored info must belong to the user who is now logged in.
        assertEquals(login.getUserId(), info.getId());

        login.logout();
        // After logout, both the logged-in state and the stored user info must be gone.
        assertFalse(login.isLoggedIn());
        assertNull(KvStore.getInstance().getParcelableIn("fdata_engine_login_user", "user_info",
                UserInfoData.class, null));
    }

    @Test
    public void exitDialogAnswersTrueOnConfirm() {
        ActLogin page = (ActLogin) openLogin();
        boolean[] answer = {false};
        // The answer stays false unless the callback receives true.
        login.showBackAction(page.getSupportFragmentManager(), result -> answer[0] = result,
                "退出", "确定退出吗？", "确定", "取消", false);
        screens.run(100);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("commonDialog");
        // Clicks the dialog's agree button, which must pass true to the callback at once, with no
        // looper run needed.
        dialog.requireDialog().findViewById(IdRes.tv_common_agree_view).performClick();
        assertTrue(answer[0]);
    }

    @Test
    public void untickedBoxOpensTheProtocolSheetWhoseAgreeTicksIt() throws Exception {
        Activity page = openLogin();
        Screens.show(page, "ActLogin");
        page.findViewById(IdRes.tv_wechat_login).performClick();
        screens.run(600);                                  // past the sheet's click throttle
        com.google.android.material.bottomsheet.BottomSheetDialog sheet =
                (com.google.android.material.bottomsheet.BottomSheetDialog)
                        org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Agreeing in the sheet must tick the box on the page beneath it.
        sheet.findViewById(IdRes.agree_btn).performClick();
        assertTrue(((CheckBox) page.findViewById(IdRes.protocol_agree_check)).isChecked());
        // Ticking the box through the sheet does not start a login.
        assertFalse(login.isLoggedIn());
    }

    @Test
    public void cancelledWeChatAnswerShowsTheFailureAndStoresNothing() {
        Activity page = openLogin();
        page.findViewById(IdRes.protocol_agree_frame).performClick();
        page.findViewById(IdRes.tv_wechat_login).performClick();
        // the user cancels in WeChat: its sign-in answer (the stand-in's) gives way to a cancel
        org.robolectric.Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        // Builds the reply that WXEntryActivity reads: an error code that stands for the user
        // cancelling.
        Intent cancel = new Intent().setClassName(page, "com.zalmevo.jftools.wxapi.WXEntryActivity")
                .putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", -2);
        page.startActivity(cancel);
        screens.run(500);
        // The toast is compared with the app's cancel string resource rather than with fixed text.
        assertEquals(page.getString(app.resources.StringRes.errcode_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isLoggedIn());
    }
}

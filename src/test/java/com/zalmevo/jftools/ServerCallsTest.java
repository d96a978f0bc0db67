/*
 * Tests the app's server calls against the test server kept by AppTestRunner, both through the
 * app's own classes and by sending requests directly. The logIn helper runs the login repository's
 * suspend call on the IO dispatcher and stores the user as the app does, which the config,
 * bearer-token and expiry tests build on. Work started on the app's threads posts its results back
 * to the main looper, so await both sleeps and idles that looper until a condition holds. Tests
 * that change server state either undo it in finally or rely on their own open ids.
 */
package com.zalmevo.jftools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.network.BodyTransformer;
import cn.jf.base.net.net.retrofit.RetrofitClient;
import cn.veltavio.fmmkv.KvStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmevo.module.login.repository.entity.EntityAppConfig;
import com.zalmevo.module.login.repository.entity.LoginData;
import com.zalmevo.module.login.repository.repo.RepoLogin;
import com.zalmevo.module.login.repository.viewModel.ViewModelLogin;
import com.zalmevo.module.login.ui.ActSplash;
import crypto.CryptoUtil;
import host.AppTestRunner;
import host.Screens;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import mapper.ResourceMapper;
import navigation.AgreementNavigator;
import network.ApiResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import resource.Resource;

@RunWith(AppTestRunner.class)
public class ServerCallsTest {
    /**
     * Store names the app's login code reads and writes, so tests see and set the same entries.
     */
    private static final String USER_ENGINE = "fdata_engine_login_user";
    private static final String COMMON_ENGINE = "fdata_engine_login_common";

    /**
     * Up to 200 rounds of a 25 ms real sleep plus 25 ms of main-looper time, about 5 seconds in
     * total, then asserts so a timeout fails here.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Logs a WeChat user in on the server through the app's repository and stores it as ActLogin does. */
    private static LoginData logIn(String openId, String nickname) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "jhgf");
        params.put("openId", openId);
        params.put("nickname", nickname);
        @SuppressWarnings("unchecked")
        Resource<LoginData> result = (Resource<LoginData>) BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, cont) -> new RepoLogin().requestWxLogin(params, cont));
        // If the server answered with an error, this cast throws and the test fails here instead
        // of later.
        LoginData data = (LoginData) ((Resource.Success<?>) result).getData();
        KvStore.getInstance().putParcelableIn(USER_ENGINE, "user", data);
        return data;
    }

    @Test
    public void laterLaunchLoggedInStoresTheServersConfig() throws Exception {
        LoginData user = logIn("openid-config", "tester");
        assertTrue(AgreementNavigator.INSTANCE.loginService().isLoggedIn());
        // Marks the agreement as passed, so the splash behaves as on a later launch.
        KvStore.getInstance().putBoolean("cp_agreement_pass", true);
        AppTestRunner.SERVER.setConfig("force_login", "1");
        // The server outlives the test, so force_login is put back to 0 even when the wait fails.
        try {
            new Screens().launch(ActSplash.class);
            // Both entries must be stored before the reads below, which go through the login
            // service.
            await(() -> KvStore.getInstance().getParcelableIn(COMMON_ENGINE, "wk_force_login",
                    EntityAppConfig.class, null) != null && KvStore.getInstance().getParcelableIn(
                    COMMON_ENGINE, "wk_app_url", EntityAppConfig.class, null) != null);
        } finally {
            AppTestRunner.SERVER.setConfig("force_login", "0");
        }
        assertEquals("1", AgreementNavigator.INSTANCE.loginService().getAppConfig("force_login", true));
        assertTrue(AgreementNavigator.INSTANCE.loginService().getAppConfig("app_url", true)
                .startsWith(AppTestRunner.SERVER.baseUrl()));
        assertEquals(user.getACCESS_TOKEN(), AgreementNavigator.INSTANCE.loginService().getToken());
    }

    @Test
    public void formValuesReachTheServerAsTyped() throws Exception {
        // The nickname holds &, +, a space and %, which must survive form encoding on the way to
        // the server and back.
        assertEquals("Tom&Jerry+1 %", logIn("openid-form", "Tom&Jerry+1 %").getNickname());
    }

    @Test
    public void tamperedCodeIsRefusedAndMappedToAnError() throws Exception {
        String signed = "app=jhgf&timestamp=1&sign=0123456789abcdef0123456789abcdef";
        // Sent with the JDK client, not the app's, so nothing rewrites the made-up sign before the
        // server checks it.
        HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(AppTestRunner.SERVER.baseUrl() + "api/config"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("code=" + CryptoUtil.INSTANCE.encrypt(signed)))
                .build(), HttpResponse.BodyHandlers.ofString());
        // The answer body is encrypted as well and is decrypted before Gson parses the envelope.
        ApiResponse<Object> envelope = new Gson().fromJson(CryptoUtil.INSTANCE.decrypt(answer.body()),
                new TypeToken<ApiResponse<Object>>() { }.getType());
        assertEquals(403, envelope.getCode());
        // The mapper must turn the 403 envelope into an Error that keeps the same code.
        Resource<Object> mapped = ResourceMapper.INSTANCE.toResource(envelope);
        assertTrue(mapped instanceof Resource.Error);
        assertEquals(403, ((Resource.Error) mapped).getCode());
    }

    @Test
    public void aLoggedInRequestSendsItsTokenAsABearerCredential() throws Exception {
        LoginData user = logIn("openid-bearer", "tester");
        // Reads the private static transformer by reflection; get(null) works because the field is
        // static.
        Field signer = RetrofitClient.class.getDeclaredField("bodyTransformer");
        signer.setAccessible(true);
        String body = ((BodyTransformer) signer.get(null)).transformRequest("app=jhgf");
        // Strips the code= prefix, decrypts and URL-decodes the body to see the fields as signed.
        String sent = URLDecoder.decode(CryptoUtil.INSTANCE.decrypt(body.substring("code=".length())), "utf-8");
        // The trailing & checks that the whole token is present and that another field follows it.
        assertTrue(sent, sent.contains("Authorization=Bearer " + user.getACCESS_TOKEN() + "&"));
    }

    @Test
    public void expiredTokenLogsOutOnEachLogin() throws Exception {
        logIn("openid-expired", "tester");
        // The server forgets every token, so the next token login is refused.
        AppTestRunner.SERVER.clearTokens();
        ViewModelLogin vm = new ViewModelLogin();
        vm.requestTokenLogin();
        await(() -> !AgreementNavigator.INSTANCE.loginService().isLoggedIn());
        assertNull(KvStore.getInstance().getParcelableIn(USER_ENGINE, "user", LoginData.class, null));
        logIn("openid-expired", "tester");
        AppTestRunner.SERVER.clearTokens();
        // Cleared so await waits for the second login's message, not the one left from the first.
        vm.getMessageLiveData().setValue(null);
        vm.requestTokenLogin();
        await(() -> vm.getMessageLiveData().getValue() != null);
        assertTrue(ShadowToast.showedToast("登录状态已过期,请重新登陆！"));
        // the new login's expiry is handled too: logged out again
        assertNull(KvStore.getInstance().getParcelableIn(USER_ENGINE, "user", LoginData.class, null));
    }
}

/*
 * Runs WeChat sign-in in two steps that the caller connects. request() starts the auth through a
 * shared WeChat API object. onAuthCode, or its alias submitCode, takes the returned code and
 * exchanges it on a private single-thread executor. Both paths end in deliver, which posts the
 * result to the main thread unless release() has been called.
 */
package wxlogin

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.wechat.WxApiHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalmevo.module.login.repository.entity.BeanWxUserInfo
import config.ServerConfig
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * WeChat sign-in: sends the auth request, then turns the auth code WeChat answers with into the
 * user's WeChat profile (access token, then user info) and hands it to [onResult] (null on failure).
 */
class WxLoginRequest(private val context: Context, private val onResult: (BeanWxUserInfo?) -> Unit) {
    /**
     * There is one worker thread, so code exchanges run one at a time, in the order they arrive.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var released = false

    fun request() {
        // Reuses the API object kept in WxApiHolder, creating and storing one on first use so
        // later calls share it.
        val api = WxApiHolder.api ?: WXAPIFactory.createWXAPI(context, APP_ID, false).also { WxApiHolder.api = it }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "jftools_login"
        // When sendReq returns false, the caller gets null at once instead of waiting for a code.
        if (!api.sendReq(req)) deliver(null)
    }

    fun onAuthCode(code: String?) {
        executor.execute {
            val user = try {
                val token = get("sns/oauth2/access_token?appid=$APP_ID&secret=$APP_SECRET&code=${enc(code)}" +
                    "&grant_type=authorization_code")
                // A token answer carrying errcode gives null. Otherwise a profile answer carrying
                // errcode is dropped to null, and Gson turns that null into a null user.
                if (token.has("errcode")) null else Gson().fromJson(
                    get("sns/userinfo?access_token=${enc(token["access_token"].asString)}" +
                        "&openid=${enc(token["openid"].asString)}").takeUnless { it.has("errcode") },
                    BeanWxUserInfo::class.java)
            } catch (e: Exception) {
                // Network failures, JSON failures and missing fields all end as a null user.
                null
            }
            deliver(user)
        }
    }

    fun submitCode(code: String?) = onAuthCode(code)

    /**
     * After this call, pending results are dropped on the main thread. shutdown lets a running
     * exchange finish, but the executor rejects any later onAuthCode call.
     */
    fun release() {
        released = true
        executor.shutdown()
    }

    private fun deliver(user: BeanWxUserInfo?) {
        // released is read when the posted task runs, not when it is posted, so a result that
        // reaches the main thread after release is dropped.
        Handler(Looper.getMainLooper()).post { if (!released) onResult(user) }
    }

    /**
     * Performs a blocking GET and reads the whole body as text. It is called only from the
     * executor's task in onAuthCode, never on the main thread.
     */
    private fun get(path: String): JsonObject =
        Gson().fromJson(URL(webBase() + path).readText(), JsonObject::class.java)

    /**
     * A null value is sent as an empty parameter.
     */
    private fun enc(s: String?) = URLEncoder.encode(s ?: "", "utf-8")

    companion object {
        const val APP_ID = "YOUR_WX_APP_ID"
        private const val APP_SECRET = "YOUR_WX_APP_SECRET"

        /** WeChat's sign-in web address; the server setting points it at the replacement server. */
        private fun webBase() = System.getProperty(ServerConfig.PROPERTY) ?: "https://api.weixin.qq.com/"
    }
}

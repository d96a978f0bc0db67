/*
 * Starts the Umeng analytics SDK only after AgreementPrefs reports the user agreement as passed.
 * init runs full initialization and reports through its callback whether that succeeded.
 * preInitIfEnabled runs the lighter pre-initialization under the same gate. Both paths catch
 * Throwable from the SDK, so neither throws to the caller.
 */
package cn.veldara.and.libapp.helper.analysis

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import app.util2.AgreementPrefs
import app.util2.ChannelHelper

object AnalyticsInitializer {

    @JvmStatic
    fun init(
        context: Context,
        block: (inited: Boolean) -> Unit = {},
    ) {
        if (AgreementPrefs.isAgreementPassed()) {
            initSdk(context, block)
        } else {
            // The callback still runs, with false, when the agreement is not passed, so every call
            // to init gets an answer.
            block(false)
        }
    }

    private fun initSdk(
        context: Context,
        block: (inited: Boolean) -> Unit,
    ) {
        try {
            UMConfigure.init(
                context,
                "YOUR_UMENG_APPKEY",
                ChannelHelper.getChannel(context),
                UMConfigure.DEVICE_TYPE_PHONE,
                null
            )
            UMConfigure.setLogEnabled(true)
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.setProcessEvent(true)
            block.invoke(true)
        } catch (e: Throwable) {
            block.invoke(false)
        }
    }

    @JvmStatic
    fun preInitIfEnabled(context: Context) {
        if (AgreementPrefs.isAgreementPassed()) {
            preInit(context)
        }
    }



    /**
     * Unlike preInitIfEnabled, this skips the agreement check and pre-initializes unconditionally.
     */
    fun preInit(context: Context,) {
        try {
            UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", ChannelHelper.getChannel(context))
            UMConfigure.setProcessEvent(true)
        } catch (e: Throwable) {
        }
    }
}

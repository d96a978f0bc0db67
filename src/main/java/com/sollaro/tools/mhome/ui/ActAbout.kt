package com.sollaro.tools.mhome.ui

import navigation.AgreementNavigator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.util2.ChannelHelper
import click.ClickConfig
import cn.veldara.and.libapp.base.CommonActivity
import app.binding3.AboutBinding
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.res.ids2.ViewIds

class ActAbout: CommonActivity() {
    /**
     * Inflated on first access, so every use of binding shares one instance.
     */
    private val bindingLazy = lazy {
        // The binding is created through its static inflate method
        AboutBinding.inflate(layoutInflater)
    }
    private val binding: AboutBinding get() = bindingLazy.value


    override fun getContentView(): ViewBinding {
        return binding
    }

    override fun initView(savedInstanceState: Bundle?) {
        resetTitle("关于我们")
        initBackButton()

        initClickEvent()
        initData()
    }

    private fun initData() {
            binding.appNameView.text =
                cn.veldara.and.libapp.base.BaseApplication.getAppHolder().applicationInfo.loadLabel(cn.veldara.and.libapp.base.BaseApplication.getAppHolder().packageManager)
                    .toString()
        // The package lookup and channel read run on the Default dispatcher, and only the view
        // writes switch back to Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val versionInfoText = getVersionInfoText()
            val copyrightInfoText = getCopyrightInfoText()
            withContext(Dispatchers.Main) {
                try {
                    // The work can finish after the screen starts closing, so the text is not
                    // written into views that are being torn down.
                    if (!isFinishing && !isDestroyed) {
                        binding.versionView.text = versionInfoText
                        binding.copyrightView.text = copyrightInfoText
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun initClickEvent() {
        binding.userServicesView.safeSetOnClickListener(ClickConfig.clickInterval()) {
            AgreementNavigator.openUserServices()
        }

        binding.privacyPolicyView.safeSetOnClickListener(ClickConfig.clickInterval()) {
            AgreementNavigator.openPrivacyPolicy()
        }

        binding.infoSharingView.safeSetOnClickListener(ClickConfig.clickInterval()) {
            AgreementNavigator.openInfoSharing()
        }

        binding.childProtectionView.safeSetOnClickListener(ClickConfig.clickInterval()) {
            AgreementNavigator.openChildProtection()
        }
    }

    // Ignores clicks that arrive less than [interval] ms after the last accepted one
    private fun View.safeSetOnClickListener(interval: Long, block: View.() -> Unit) {
        setOnClickListener(View.OnClickListener { view: View? ->
            if (view != null) {
                val lastClickTime =
                    view.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                // With an interval of 500, an accepted click at uptime 10000 stores 10000. A click
                // at 10300 is dropped because 300 is less than 500, while one at 10500 passes.
                // With no tag the stored time counts as 0.
                if (SystemClock.uptimeMillis() - lastClickTime >= interval) {
                    // The time is stored only for accepted clicks, so dropped clicks do not extend
                    // the waiting window.
                    view.setTag(
                        ViewIds.tag_single_click_tag_last_click_trigger_millis,
                        SystemClock.uptimeMillis()
                    )
                    view.block()
                }
            }
        })
    }

    private fun getVersionInfoText(): String {
        val channelName = ChannelHelper.getChannel(applicationContext)
        val packageInfo = cn.veldara.and.libapp.base.BaseApplication.getAppHolder().packageManager
            .getPackageInfo(cn.veldara.and.libapp.base.BaseApplication.getAppHolder().packageName, 0)
        val version = packageInfo.versionName
        // A versionName of 2.3.1 and a channel of store give "版本号: 2.3.1 (store_r)".
        return "版本号: $version (${channelName}_r)"
    }


    private fun getCopyrightInfoText(): String {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        return "Copyright@2021-$currentYear\n示例软件公司版权所有"
    }

    companion object {
        /**
         * Takes no extras or flags, because the screen needs no input.
         */
        fun start(context: Context){
            context.startActivity(Intent(context, ActAbout::class.java))
        }
    }
}

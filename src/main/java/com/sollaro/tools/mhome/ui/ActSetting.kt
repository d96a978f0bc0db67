/*
 * Settings screen with an ad preference switch and an update check. The switch row is shown only
 * when isAdEnabled() is true, and its state is read from and written straight to KvStore under one
 * key, defaulting to on.
 */
package com.sollaro.tools.mhome.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.veltavio.fmmkv.KvStore
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.xupdate.AppUpdater
import com.zalmevo.proxy.login.service.ILoginService
import app.binding3.SettingLayoutBinding
import androidx.viewbinding.ViewBinding
import navigation.AgreementNavigator

class ActSetting : CommonActivity() {

    // 调用绑定类的静态方法创建视图绑定
    private val binding: SettingLayoutBinding by lazy {
        SettingLayoutBinding.inflate(layoutInflater)
    }
    private val loginService: ILoginService by lazy { AgreementNavigator.loginService() }

    override fun getContentView(): ViewBinding {
        return binding
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("应用设置")

        // 初始化返回按钮
        initBackButton()

        val adEnabled = loginService.isAdEnabled()
        // The ad switch row appears only after the privacy agreement is accepted, with the
        // server's ad switch on.
        binding.userAdLayout.visibility = if (adEnabled) View.VISIBLE else View.GONE
        // 获取广告开关状态
        binding.userAdSwitch.isChecked = KvStore.getInstance().getBoolean("key_home_ad_switch", true)
        // Each toggle is saved immediately; nothing else on this screen persists the switch.
        binding.userAdSwitch.setOnCheckedChangeListener { v, isChecked -> KvStore.getInstance().putBoolean(
            "key_home_ad_switch", isChecked) }
        // The update row hands the whole check and dialog to AppUpdater.
        binding.checkUpdateLayout.setOnClickListener { checkForUpdates() }
    }

    private fun checkForUpdates() {
        AppUpdater.showUpdateDialog(this)
    }

    /**
     * start opens this screen with a plain explicit intent and no extras.
     */
    companion object Launcher {
        /**
         * 打开设置页面
         */
        fun start(context: Context) {
            val intent = Intent(context, ActSetting::class.java)
            context.startActivity(intent)
        }
    }
}

/*
 * Runs the startup that follows agreement: analytics pre-init then init, an app config fetch
 * through the given view model, and the X5 web engine setup. The engine is set up only while
 * isAgreementPassed() returns true, and any Throwable thrown during that setup is caught, so the
 * caller carries on.
 */
package com.zalmevo.module.login.helper

import app.util2.AgreementPrefs
import android.app.Application
import cn.veldara.and.libapp.base.BaseApplication
import cn.veldara.and.libapp.helper.analysis.AnalyticsInitializer
import com.zalmevo.module.login.repository.viewModel.ViewModelLogin
import com.tencent.smtt.sdk.QbSdk

object WebEngineInitializer {
    fun init(application: Application, viewModel: ViewModelLogin) {
        AnalyticsInitializer.preInit(application)
        AnalyticsInitializer.init(application)
        viewModel.fetchAppConfig()
        initX5()
    }

    fun initX5() {
        try {
            if (AgreementPrefs.isAgreementPassed()) {
                // Tencent 浏览器 sdk初始化
                val map: MutableMap<String, Any> = HashMap()
                map["use_speedy_classloader"] = true
                map["use_dexloader_service"] = true
                QbSdk.initTbsSettings(map)
                QbSdk.initX5Environment(BaseApplication.getAppHolder(), WebCoreInitCallback())
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Both callbacks have empty bodies, so the engine's init result is not acted on.
     */
    class WebCoreInitCallback : QbSdk.PreInitCallback {
        override fun onCoreInitFinished() {
        }

        override fun onViewInitFinished(result: Boolean) {
        }
    }
}

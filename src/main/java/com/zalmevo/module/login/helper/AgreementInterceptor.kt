/*
 * Gates routing on the privacy agreement. While isAgreementPassed() is false, any route other than
 * the five listed paths gets an agreement dialog on the top activity. Agreeing stores the pass
 * flag, runs WebEngineInitializer.init, and then continues the route. For the picture selection
 * path only, storage access is requested before continuing. Declining interrupts the route. Once
 * the agreement is passed, every route continues without a dialog or permission check.
 */
package com.zalmevo.module.login.helper

import app.util2.AgreementPrefs
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import cn.veltavio.fmmkv.KvStore
import cn.veldara.and.libapp.base.BaseApplication
import cn.veldara.and.libapp.permission.permission.StoragePermissionHelper
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.blankj.utilcode.util.ActivityUtils
import com.zalmevo.module.login.repository.viewModel.ViewModelLogin
import com.zalmevo.module.login.ui.DFAgreementIntercepter
import app.common.AppInitializer

/**
 * 隐私协议检查拦截器
 */

@Interceptor(name = "jf_pricy", priority = 11)
@Suppress("unused")
class AgreementInterceptor : IInterceptor {
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (!AgreementPrefs.isAgreementPassed()) {
            // A null postcard has a null path, so it falls through to showPriPage rather than
            // matching one of the listed paths.
            when (postcard?.path) {
                "/login/act/ActSplash",
                "/login/act/ActLogin",
                "/home/act/ActHome",
                "/login/act/ActPrivacyWeb",
                "/home/act/ActAbout" -> {
                    callback?.onContinue(postcard)
                }

                else -> showPriPage(postcard, callback)
            }
        } else {
            callback?.onContinue(postcard)
        }
    }

    /**
     * 显示隐私协议弹窗
     */
    private fun showPriPage(postcard: Postcard?, callback: InterceptorCallback?) {
        val activity = ActivityUtils.getTopActivity()
        // Without an AppCompatActivity on top there is no support fragment manager to host the
        // dialog, so the route continues without asking.
        if (activity is AppCompatActivity) {
            DFAgreementIntercepter.show(activity.supportFragmentManager, object : DFAgreementIntercepter.AgreementCallback {
                override fun onAgreementResult(agree: Boolean) {
                    if (agree) {
                        // agree is always true in this branch, so this stores true under the pass
                        // key.
                        KvStore.getInstance().putBoolean("cp_agreement_pass", agree)
                        WebEngineInitializer.init(BaseApplication.getAppHolder(), ViewModelLogin())
                        //继续 检查权限
                        checkPermission(postcard, callback, activity)
                    } else {
                        callback?.onInterrupt(Exception("没有同意协议"))
                    }
                }
            })
        } else {
            callback?.onContinue(postcard)
        }
    }

    /**
     * 检查存储权限
     */
    fun checkPermission(postcard: Postcard?, callback: InterceptorCallback?, activity: AppCompatActivity) {
        // This check is reached only right after a fresh agreement, and every path except this one
        // continues at once.
        if (postcard?.path == "/photo/act/ActSelectPicWithAD") {
            // 检查存储权限
            val helper = StoragePermissionHelper()
            helper.requestStorageAccess(
                activity,
                { callback?.onContinue(postcard) },
                {
                    // On denied access the user sees a toast and the route is interrupted, so the
                    // target page does not open.
                    AppInitializer.showToast("缺少存储权限，请在权限设置中开启权限后，重试")
                    callback?.onInterrupt(Exception("缺少存储权限"))
                })
        } else {
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
    }
}

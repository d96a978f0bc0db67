/*
 * Account management screen with two actions, deleting the account and logging out. Each action
 * first checks the login service and sends a logged-out user to the navigator's login destination;
 * otherwise it asks for confirmation through showBackAction. Deletion is sent to the view model,
 * and its result and error LiveData are observed in initView, so both outcomes come back through
 * deleteSuccess or deleteFail, which dismiss the loading dialog.
 */
package com.sollaro.tools.mhome.ui

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.activity.viewModels
import app.binding3.UserManagerBinding
import cn.veldara.and.libapp.base.CommonActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.zalmevo.proxy.login.service.ILoginService
import com.zalmevo.proxy.login.service.ResultCallback
import com.sollaro.tools.mhome.repository.viewmodel.ViewModelHome
import com.sollaro.tools.mhome.ui.dialog.DialogDeleteWarning
import livedata.observe
import navigation.AgreementNavigator

@Route(path = "/home/act/ActUserManager")
class ActUserManager : CommonActivity() {
    // Inflates the binding through its static "inflate" method
    private val binding: UserManagerBinding by lazy {
        UserManagerBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to this activity by viewModels(), so the observers registered in initView and the
     * deleteAccount calls all use the same instance.
     */
    val viewModel: ViewModelHome by viewModels()
    /**
     * Resolved on first use; the confirmation dialogs call AgreementNavigator.loginService() again
     * rather than this field.
     */
    val loginService: ILoginService by lazy { AgreementNavigator.loginService() }

    override fun getContentView(): ViewBinding = binding

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("账号管理")
        initBackButton()

        observe(viewModel.deleteAccountResult, this::deleteSuccess)
        observe(viewModel.deleteAccountError, this::deleteFail)

        binding.deleteAccountLayout.setOnClickListener { onDeleteAccountClick(it) }
        binding.loginOutView.setOnClickListener { onLogoutClick(it) }
    }

    /**
     * A null message only dismisses the loading dialog, with no toast.
     */
    private fun deleteFail(msg: String?) {
        dismissLoading()
        msg?.let { showToast(it) }
    }

    /**
     * Clears the local session with logout and then the logged-in flag, so later isLoggedIn checks
     * send the user to login; the screen closes after a 1000 delay, which leaves the toast visible
     * first.
     */
    private fun deleteSuccess(data: Any?) {
        dismissLoading()
        loginService.logout()
        loginService.setLoggedIn(false)
        showToast("注销成功")
        finishDelayed(1000)
    }

    private fun onDeleteAccountClick(view: View) {
        // When isLoggedIn() is false the user is sent to login and no confirmation dialog appears.
        if (!loginService.isLoggedIn()) {
            AgreementNavigator.navigateTo()
            return
        }
        AgreementNavigator.loginService().showBackAction(
            fragmentManager = supportFragmentManager,
            callback = object : ResultCallback<Boolean> {
                // Only true goes on to deletion.
                override fun onResult(data: Boolean) = handleDeleteConfirm(data)

                private fun handleDeleteConfirm(confirmed: Boolean) {
                    if (confirmed) {
                        // VIP accounts get a second warning dialog whose cancel does nothing and
                        // whose onOk starts the request; other accounts go straight to
                        // deleteAccount.
                        if (loginService.isVip()) {
                            DialogDeleteWarning.Builder()
                                .setNeedInitImageAdManager(true)
                                .setShowCloseView(true)
                                .setCallBack(object : DialogDeleteWarning.DialogCallBack {
                                    override fun onCancel(v: View) {}
                                    override fun onOk(v: View) {
                                        showLoadingDialog()
                                        viewModel.deleteAccount()
                                    }
                                })
                                .show(supportFragmentManager)
                        } else {
                            showLoadingDialog()
                            viewModel.deleteAccount()
                        }
                    }
                }
            },
            title = "注销警告",
            message = "请注意！您目前正在执行账号注销操作，注销本账号后，将删除您账户中的个人信息和历史信息，且注销后不可恢复，请确认是否执行注销?",
            confirmText = "注销账户",
            cancelText = "暂不注销"
        )
    }

    private fun onLogoutClick(view: View) {
        if (!loginService.isLoggedIn()) {
            AgreementNavigator.navigateTo()
            return
        }
        AgreementNavigator.loginService().showBackAction(
            fragmentManager = supportFragmentManager,
            callback = object : ResultCallback<Boolean> {
                // Only true logs out.
                override fun onResult(data: Boolean) = handleLogoutConfirm(data)

                // Logout makes no view model call, so the loading dialog is shown and dismissed in
                // the same pass before the screen finishes.
                private fun handleLogoutConfirm(confirmed: Boolean) {
                    if (confirmed) {
                        showLoadingDialog()
                        loginService.logout()
                        loginService.setLoggedIn(false)
                        dismissLoading()
                        finish()
                    }
                }
            },
            title = "确定要退出登录吗？",
            message = "确定要退出登录吗？",
            confirmText = "退出",
            cancelText = "不退出"
        )
    }
}

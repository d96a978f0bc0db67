/*
 * A splash screen that either shows a privacy agreement or routes to home, depending on stored
 * consent. initView checks the agreement state. If consent exists, it requests login and config,
 * starts analytics and schedules navigation. If consent is missing, it shows AgreementFragment in
 * agreeContainer. Accepting stores "cp_agreement_pass", requests config, starts analytics after
 * 100 ms and routes home. Declining opens DFAgreementAgain, whose second refusal records a Once
 * flag so that later launches go home without asking.
 */
package com.zalmevo.module.login.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import app.binding.SplashBinding
import app.util2.AgreementPrefs
import cn.veltavio.fmmkv.KvStore
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.base.FBaseFragment
import cn.veldara.and.libapp.helper.analysis.AnalyticsInitializer
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.zalmevo.module.login.repository.viewModel.ViewModelLogin
import com.zalmevo.proxy.login.service.ILoginService
import navigation.AgreementNavigator
import navigation.HomeNavigator
import jonathanfinerty.once.Once
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Route(path = "/login/act/ActSplash")
class ActSplash : CommonActivity() {

    /**
     * Inflated on first access. getContentView hands it to the base activity.
     */
    private val binding: SplashBinding by lazy { SplashBinding.inflate(layoutInflater) }
    private val viewModel: ViewModelLogin by viewModels()

    private val loginService: ILoginService by lazy { AgreementNavigator.loginService() }

    override fun getContentView(): ViewBinding = binding

    override fun initView(savedInstanceState: Bundle?) {
        if (AgreementPrefs.isAgreementPassed()) {
            requestConfig()
            AnalyticsInitializer.init(application)
            initAndRouteToHome()
        } else {
            // This flag is set only after a second refusal. Later launches then go home without a
            // config request or analytics start.
            if (Once.beenDone("has_show_agreement")) {
                initAndRouteToHome()
            } else {
                showAgreement()
            }
        }
    }

    private fun initAndRouteToHome() {
        // Navigation starts 1500 ms after this call, in a coroutine on the IO dispatcher in a new
        // MainScope.
        MainScope().launch(Dispatchers.IO) {
            delay(1500)
            routeToHome()
        }
    }

    private fun requestConfig() {
        // The caller waits until both calls in this block return. Token login is called before the
        // config fetch.
        runBlocking(Dispatchers.IO) {
            viewModel.requestTokenLogin()
            viewModel.fetchAppConfig()
        }
    }

    private fun routeToHome() {
        HomeNavigator()
            .navigate(this, object : NavigationCallback {
                override fun onFound(postcard: Postcard?) = Unit
                override fun onLost(postcard: Postcard?) = Unit
                override fun onArrival(postcard: Postcard?) {
                    finish()
                }

                override fun onInterrupt(postcard: Postcard?) {
                    MainScope().launch {
                        delay(500)
                        finish()
                    }
                }
            })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A back key press returns false without reaching the base handler. Every other key goes
        // through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) return false
        return super.onKeyDown(keyCode, event)
    }

    private fun showAgreement() {
        val fragment = AgreementFragment.newInstance()
        // The callback receives the user's choice. Acceptance runs the same steps as the
        // already-consented path, plus storing the consent flag and a delayed SDK start.
        fragment.callback = AgreementFragment.PrivacyCallback { agreed ->
            if (agreed) {
                binding.agreeContainer.visibility = View.GONE
                requestConfig()
                KvStore.getInstance().putBoolean("cp_agreement_pass", agreed)
                // 协议栏同意后中延时初始化第三方 SDK
                delayInitSdk()
                initAndRouteToHome()
            } else {
                // A first refusal does not leave the screen. It opens a second dialog that repeats
                // the acceptance steps on agreement.
                DFAgreementAgain.show(
                    fragmentManager = supportFragmentManager,
                    callback = object : DFAgreementAgain.AgreementCallback {
                        override fun onResult(agreed: Boolean) {
                            if (agreed) {
                                binding.agreeContainer.visibility = View.GONE
                                requestConfig()
                                KvStore.getInstance().putBoolean("cp_agreement_pass", agreed)
                                delayInitSdk()
                                initAndRouteToHome()
                                return
                            }
                            // A second refusal still routes home, but skips config and analytics.
                            Once.markDone("has_show_agreement")
                            initAndRouteToHome()
                        }
                    })
            }
        }
        showFragment(fragment)
        // The container is shown only after the fragment transaction has been attempted.
        binding.agreeContainer.visibility = View.VISIBLE
    }

    private fun showFragment(fragment: FBaseFragment?) {
        if (fragment == null) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is added once, tagged with its class name. Failures during the add are
        // swallowed, so show and commit are still attempted.
        runCatching {
            if (!fragment.isAdded) {
                transaction.add(binding.agreeContainer.id, fragment, fragment.javaClass.name)
            }
        }
        try {
            transaction.show(fragment).commit()
            runCatching {
                // Forces the committed transaction to run now rather than later. Failures are only
                // printed.
                supportFragmentManager.executePendingTransactions()
            }.onFailure { throwable -> throwable.printStackTrace() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun delayInitSdk() {
        // After 100 ms, preInit is called before init. Init then gets an application that was
        // already pre-initialized.
        launch {
            delay(100)
            AnalyticsInitializer.preInit(application)
            AnalyticsInitializer.init(application)
        }
    }

}

/*
 * Runs the home screen, where a three-tab bottom bar switches one fragment container between the
 * home, works and mine fragments. Those fragments are cached in fields and hidden or shown rather
 * than replaced. initView restores or starts the tab state, wires view-model LiveData (loading,
 * bar visibility, tab choice) and login state, then defers X5 setup and update checks to the first
 * idle moment. selectTab is the single path for tab changes from clicks, the view model and
 * onRestart: it picks or creates the fragment, shows it through showFragment and recolors the bar.
 * currentTab, autoFirstUpdateFailed and restarted survive recreation through onSaveInstanceState.
 */
package com.sollaro.tools.mhome.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import app.util2.AgreementPrefs
import cn.veldara.and.libapp.base.BaseApplication
import cn.veldara.and.libapp.base.NTBaseFragment
import cn.veldara.and.libapp.helper.analysis.Analytics
import cn.veldara.and.libapp.xupdate.AppUpdater
import com.alibaba.android.arouter.facade.annotation.Route
import com.zalmevo.proxy.login.service.ResultCallback
import com.sollaro.tools.mhome.R
import app.binding3.HomepageMainBinding
import com.sollaro.tools.mhome.repository.viewmodel.ViewModelHome
import com.sollaro.tools.mhome.ui.fragments.FragHomeIndex
import com.sollaro.tools.mhome.ui.fragments.FragHomeMine
import com.sollaro.tools.mhome.ui.fragments.FragWorks
import com.sollaro.tools.mpayment.repository.ui.NTBasePaymentActivity
import com.tencent.smtt.sdk.QbSdk
import androidx.viewbinding.ViewBinding
import java.util.HashMap
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.observe
import navigation.AgreementNavigator
import app.common.AppInitializer

/**
 * 首页
 */
@Route(path = "/home/act/ActHome")
class ActHomePage : NTBasePaymentActivity(), View.OnClickListener {

    /**
     * Inflated on first access; getContentView hands this same instance to the base class, so
     * every binding reference here points at the displayed layout.
     */
    val binding: HomepageMainBinding by lazy {
        // 调用绑定类的静态方法创建
        HomepageMainBinding.inflate(layoutInflater)
    }
    private val homeViewModel: ViewModelHome by viewModels()

    /**
     * Tab numbers used throughout: 1 is home, 3 is mine, and works is whatever getWorksTabIndex
     * returns; a fresh launch starts on 1.
     */
    private var currentTab = 1
    /**
     * One cached fragment per tab, filled lazily by selectTab and hidden together by
     * hideFragments.
     */
    private var indexFragment: NTBaseFragment? = null
    private var mineFragment: NTBaseFragment? = null
    private var worksFragment: NTBaseFragment? = null
    /**
     * Set by onRestart and cleared by any login-state emission; also saved and restored with the
     * instance state.
     */
    private var restarted = false

    /**
     * Only an explicit true closes the loading dialog opened in initView; false or null leaves it
     * showing.
     */
    private fun dismissDialogs(loaded: Boolean?) {
        if (loaded == true) {
            dismissLoading()
        }
    }

    //支付成功
    override fun onPaySuccess(orderId: Int?) {
        AppInitializer.showToast(getString(com.sollaro.tools.mpayment.R.string.str_payment_pay_succeed))
        loginService.checkPrivacy { }
    }

    override fun onPayFailure(orderId: Int?) {
    }

    /**
     * Each write stores a new press time and compares it with the previous one. Example: presses
     * at 10,000 ms and 11,500 ms give a delta of 1,500, so the second press runs the normal back
     * handling. The very first press compares with 0, so it always shows the confirm dialog
     * instead.
     */
    private var backPressTime by Delegates.observable(0L) { _,  oldV, newV ->
        val delta = newV - oldV
        if (delta < 2000) {
            super.onBackPressed()
        } else {
            //提示退出
            AgreementNavigator.loginService()
                .showBackAction(supportFragmentManager, object : ResultCallback<Boolean> {
                    // Only a true result from the confirm dialog finishes the activity; false
                    // keeps the user here.
                    override fun onResult(result: Boolean) {
                        if (result) {
                            finish()
                        }
                    }
                })
        }
    }

    override fun onBackPressed() {
        backPressTime = System.currentTimeMillis()
    }

    override fun getContentView(): ViewBinding = binding

    /**
     * Sets up X5 only after the agreement is accepted; any throwable is swallowed, so a failed
     * setup leaves the screen running without it.
     */
    private fun initX5() {
        try {
            // 同意隐私协议之后再初始化
            if (AgreementPrefs.isAgreementPassed()) {
                // These settings go to QbSdk.initTbsSettings before initX5Environment is called.
                val map = HashMap<String, Any>()
                map["use_speedy_classloader"] = true
                map["use_dexloader_service"] = true
                QbSdk.initTbsSettings(map)
                val preInitCallback: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
                    override fun onViewInitFinished(arg0: Boolean) {
                    }

                    override fun onCoreInitFinished() {}
                }
                QbSdk.initX5Environment(BaseApplication.getAppHolder(), preInitCallback)
            }
        } catch (e: Throwable) {
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // True only when there is no saved state; it keeps the first updater callback silent.
        freshStart = savedInstanceState == null
        if (savedInstanceState != null) {
            // Keys match those written in onSaveInstanceState; missing keys fall back to tab 1,
            // autoFirstUpdateFailed true and restarted false.
            currentTab = savedInstanceState.getInt("currentTabIndex", 1)
            autoFirstUpdateFailed = savedInstanceState.getBoolean("homeAutoFirstUpdateFail", true)
            restarted = savedInstanceState.getBoolean("restart", false)
        } else {
            // Exposure and VIP events are tracked only on a fresh start, never on recreation.
            Analytics.getInstance().track(eventID = "Event_HomePapge_Exposure")
            if (loginService.isVip()) {
                Analytics.getInstance().track(eventID = "Event_Vip_Live")
            }
        }

        // Stays visible until homeViewModel.successFlag emits true (see dismissDialogs).
        showLoadingDialog()
        observe(homeViewModel.successFlag, this::dismissDialogs)
        loginService.getLoginState()?.let { observe(it, this::loginStatus) }
        observe(homeViewModel.bottomBarVisible, this::showOrHideBottomBar)
        // A null emission is ignored; any other value goes through selectTab just like a click.
        observe(homeViewModel.selectedTab) {
            it?.let {
                selectTab(it)
            }
        }
        loginService.checkPrivacy { }
        homeViewModel.getMainCustomData()
        binding.apply {
            homeLayout.setOnClickListener(this@ActHomePage)
            guideLayout.setOnClickListener(this@ActHomePage)
            myLayout.setOnClickListener(this@ActHomePage)

            // Shows the restored or default tab at once, before any view-model emission arrives.
            selectTab(currentTab)

            // Returning false removes the handler, so this block runs once, at the first moment
            // the main queue is idle, keeping X5 setup and update checks off the startup path.
            Looper.myQueue().addIdleHandler {
                launch(Dispatchers.IO) {
                    initX5()
                }
                AppUpdater.initUpdater(application, {
                    // The first callback after a fresh start only clears the flag; later
                    // callbacks, or any after recreation, show the up-to-date toast.
                    if (freshStart) {
                        freshStart = false
                    } else {
                        showToast("当前已是最新版本")
                    }
                })
                AppUpdater.showUpdateDialog(this@ActHomePage)
                false
            }
        }
    }


    private var freshStart: Boolean = false
    /**
     * Here it is only restored in initView and written back in onSaveInstanceState.
     */
    private var autoFirstUpdateFailed: Boolean = false //应用启动时自动检测新版本是否失败

    /**
     * The login value itself is ignored; every emission just clears restarted.
     */
    private fun loginStatus(login: Boolean?) {
        restarted = false
    }


    /**
     * An unknown index leaves currentTab, the shown fragment and the icons unchanged, though
     * setAppStage(-1) still runs. Example: selectTab(3) with mineFragment null looks up an
     * existing FragHomeMine in supportFragmentManager, else creates one, then shows it and marks
     * tab 3 selected.
     */
    private fun selectTab(index: Int) {
        setAppStage(-1)
        if (index == 1) {
            currentTab = index
            if (indexFragment == null) {
                // Looking up first reuses a fragment the manager already holds, such as one
                // restored after recreation, instead of adding a second copy.
                indexFragment = findFragment(supportFragmentManager, FragHomeIndex::class.java) ?: FragHomeIndex.newInstance()
            }
            showFragment(indexFragment)
        } else if (index == getWorksTabIndex()) {
            currentTab = index
            if (worksFragment == null) {
                worksFragment = findFragment(supportFragmentManager, FragWorks::class.java) ?: FragWorks.newInstance()
            }
            showFragment(worksFragment)
        } else if (index == 3) {
            currentTab = index
            if (mineFragment == null) {
                mineFragment = findFragment(supportFragmentManager, FragHomeMine::class.java) ?: FragHomeMine.newInstance()
            }
            showFragment(mineFragment)
        }

        updateTabIcons(index)
    }

    private fun showOrHideBottomBar(showBar: Boolean?) {
        // Only an explicit false hides the bar; null counts as visible.
        binding.actionFrameLayout.visibility = if (showBar == false) View.GONE else View.VISIBLE
    }

    /**
     * Each branch sets all three icons and labels, so no stale selection remains; an unknown tab
     * leaves them as they were.
     */
    private fun updateTabIcons(tab: Int) {
        if (tab == 1) {
            binding.homeIcon.setImageResource(R.drawable.ic_home_tab1_selected)
            binding.toolsIcon.setImageResource(R.drawable.ic_home_tab2_unselect)
            binding.myIcon.setImageResource(R.drawable.ic_home_tab3_unselect)
            binding.homeText.setTextColor(ContextCompat.getColor(this, R.color.color_tab_selected))
            binding.toolsText.setTextColor(ContextCompat.getColor(this, R.color.color_tab_unselect))
            binding.myText.setTextColor(ContextCompat.getColor(this, R.color.color_tab_unselect))
        } else if (tab == getWorksTabIndex()) {
            binding.homeIcon.setImageResource(R.drawable.ic_home_tab1_unselect)
            binding.toolsIcon.setImageResource(R.drawable.ic_home_tab2_selected)
            binding.myIcon.setImageResource(R.drawable.ic_home_tab3_unselect)
            binding.homeText.setTextColor(ContextCompat.getColor(this, R.color.color_tab_unselect))
            binding.toolsText.setTextColor(ContextCompat.getColor(this, R.color.color_tab_selected))
            binding.myText.setTextColor(ContextCompat.getColor(this, R.color.color_tab_unselect))

        } else if (tab == 3) {
            binding.homeIcon.setImageResource(R.drawable.ic_home_tab1_unselect)
            binding.toolsIcon.setImageResource(R.drawable.ic_home_tab2_unselect)
            binding.myIcon.setImageResource(R.drawable.ic_home_tab3_selected)
            binding.homeText.setTextColor(ContextCompat.getColor(this, R.color.color_tab_unselect))
            binding.toolsText.setTextColor(ContextCompat.getColor(this, R.color.color_tab_unselect))
            binding.myText.setTextColor(ContextCompat.getColor(this, R.color.color_tab_selected))
        }
    }

    override fun onRestart() {
        super.onRestart()
        restarted = true
        // A stage code above 0 replaces the tab to show; -1, which every selectTab sets, or 0
        // keeps currentTab.
        val stageCode = getAppStageCode()
        if (stageCode != -1 && stageCode > 0) {
            currentTab = stageCode
        }
        // Both branches reselect the current tab; a logged-in user gets the agreement check first.
        if (!loginService.isLoggedIn()) {
            selectTab(currentTab)
        } else {
            //已登录,判断是否显示隐私协议弹窗
            loginService.checkPrivacy { }
            selectTab(currentTab)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same keys in initView.
        outState.putInt("currentTabIndex", currentTab)
        outState.putBoolean("homeAutoFirstUpdateFail", autoFirstUpdateFailed)
        outState.putBoolean("restart", restarted)
    }

    override fun onClick(v: View?) {
        // Each matched click switches tab, then logs one Event_Tab_Click labelled with that tab; a
        // null view or any other id does nothing.
        when (v?.id) {
            R.id.action_ll_home -> {
                selectTab(1)
                val eventMap: MutableMap<String, Any> = HashMap()
                eventMap["click_type"] = "主页"
                Analytics.getInstance().track(eventID = "Event_Tab_Click", map = eventMap)
            }
            R.id.action_ll_guide -> {
                selectTab(getWorksTabIndex())
                val eventMap: MutableMap<String, Any> = HashMap()
                eventMap["click_type"] = "会员"
                Analytics.getInstance().track(eventID = "Event_Tab_Click", map = eventMap)
            }
            R.id.action_ll_my -> {
                selectTab(3)
                val eventMap: MutableMap<String, Any> = HashMap()
                eventMap["click_type"] = "个人中心"
                Analytics.getInstance().track(eventID = "Event_Tab_Click", map = eventMap)
            }
        }
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        // Hides every cached fragment in the same transaction that showFragment then uses to add
        // and show the chosen one.
        indexFragment?.let {
            transaction.hide(it)
        }
        mineFragment?.let {
            transaction.hide(it)
        }

        worksFragment?.let {
            transaction.hide(it)
        }
    }

    private fun showFragment(fragment: NTBaseFragment?) {
        // A null fragment creates no transaction at all.
        if (null == fragment) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        try {
            // A failure while hiding is logged, but the same transaction still goes on to add and
            // show the target.
            hideFragments(transaction)
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
        try {
            // Added only once, tagged with its class name; later calls only show it.
            if (!fragment.isAdded) {
                transaction.add(binding.fragContainer.id, fragment, fragment.javaClass.name)
            }
        } catch (ignored: Throwable) {
        }

        try {
            // onRestart comes before onStart, while the state is still saved: the tab chosen there must still show.
            transaction.show(fragment).commitAllowingStateLoss()
            try {
                // Runs the commit immediately, so isAdded and visibility are current before the
                // next selectTab call.
                supportFragmentManager.executePendingTransactions()
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

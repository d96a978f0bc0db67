/*
 * Shows the user's nickname, or an underlined login prompt when logged out, and sends taps on the
 * screen's entries to settings, about, the permission check, the user manager, the app-market
 * page, VIP payment or login. onUiInit registers this fragment as click listener for eight views,
 * fills the header once, and subscribes loginStatus to the login-state stream so later changes
 * refresh it. onClick dispatches on the view id. Login state, the VIP flag and the nickname are
 * read from loginService on each use rather than cached here.
 */
package com.sollaro.tools.mhome.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import payment.PaymentServiceFactory
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.base.NTBaseFragment
import cn.veldara.and.libapp.extensions.FBinding
import cn.veldara.and.libapp.extensions.ViewBindingMode
import com.zalmevo.proxy.login.service.ILoginService
import com.sollaro.tools.mhome.helper.TimeWindowHelper
import com.sollaro.tools.mhome.ui.ActAbout
import com.sollaro.tools.mhome.ui.ActSetting
import com.sollaro.tools.mpayment.repository.viewmodel.ViewModelPayment
import navigation.AgreementNavigator
import livedata.observe
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.HomeServiceHelper
import app.res.ViewIds
import app.binding3.HomeMineBinding

class FragHomeMine : NTBaseFragment(), View.OnClickListener {
    /**
     * The FBinding delegate inflates the layout binding, and initViewBinding hands that same
     * binding to the base class.
     */
    private val binding: HomeMineBinding by FBinding<HomeMineBinding>(ViewBindingMode.INFLATE)
    /**
     * activityViewModels scopes this ViewModel to the host activity, so other fragments in that
     * activity share the order state.
     */
    private val paymentViewModel: ViewModelPayment by activityViewModels()
    private val homeServiceHelper by lazy {
        HomeServiceHelper()
    }
    /**
     * Lazy, so the service is fetched on first use in onUiInit or a click and then reused.
     */
    private val loginService: ILoginService by lazy {
        AgreementNavigator.loginService()
    }
    private val serviceOfflineMessage = "抱歉，客服小姐姐不在线~请在工作时间与客服联系。"

    private fun askLogin() {
        AgreementNavigator.navigateTo()
    }

    private fun openCustomerServiceChat() {
        // isVip is read on every call, so a change in VIP status picks the other link at the next
        // tap.
        val url = if (loginService.isVip()) {
            "https://wpa1.qq.com/PLACEHOLDER_ID_1?_type=wpa&qidian=true"
        } else {
            "https://wpa1.qq.com/PLACEHOLDER_ID_2?_type=wpa&qidian=true"
        }
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)  // 添加此标志
        // runCatching discards any failure to start the chat, such as no app handling the link,
        // and the user sees nothing.
        runCatching {
            // 启动 Activity
            startActivity(intent)
        }
    }

    private fun go2Market() {
        try {
            // If no installed app handles the market scheme, startActivity throws
            // ActivityNotFoundException, which the catch below turns into a toast.
            val marketIntent = Intent(Intent.ACTION_VIEW, "market://details?id=${requireContext().packageName}".toUri())
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)  // 添加此标志
            startActivity(marketIntent)
        } catch (e: Exception) {
            // This toast also appears if requireContext throws because the fragment is detached.
            showToast("请先安装应用市场")
        }
    }

    /**
     * Routing: status "2" always gets the offline message and "1" always opens the chat. Any other
     * status gets the chat only on weekdays within the time window. Any exception while deciding
     * falls back to opening the chat.
     */
    private fun routeToCustomerService() {
        runCatching {
            val serviceStatus = loginService.getServiceStatus()
            when {
                "2" == serviceStatus -> {
                    showToast(serviceOfflineMessage)
                }

                "1" == serviceStatus -> {
                    openCustomerServiceChat()
                }

                else -> {
                    val timeWindowHelper = TimeWindowHelper()
                    when {
                        // The weekend check comes first, so on such a day the offline message
                        // shows at any hour, even inside the time window.
                        timeWindowHelper.isWeekendToday() -> {
                            showToast(serviceOfflineMessage)
                        }

                        timeWindowHelper.isInTimeWindow(9, 30, 18, 0) -> {
                            openCustomerServiceChat()
                        }

                        else -> {
                            showToast(serviceOfflineMessage)
                        }
                    }
                }
            }
        }.onFailure { openCustomerServiceChat() }
    }

    override fun initViewBinding() = binding

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            ViewIds.ly_home_user_comment -> {
                go2Market()
            }
            ViewIds.ly_home_app_setting -> {
                ActSetting.start(requireContext())
            }

            ViewIds.tv_home_user_my_vip_status, ViewIds.ly_home_user_vip_lock -> {
                if (loginService.isLoggedIn()) {
                    // A new payment service is built from the factory on every tap.
                    val paymentService = PaymentServiceFactory().create()
                    // This cast throws if the host activity is not a CommonActivity. If the
                    // factory returns null, the click does nothing.
                    paymentService?.requestPayment(activity as CommonActivity) {
                        paymentViewModel.createOrder(it)
                    }
                } else {
                    askLogin()
                }
            }

            ViewIds.ly_home_user_about -> {
                ActAbout.start(requireContext())
            }

            ViewIds.ly_home_user_system -> {
                homeServiceHelper.openPermissionCheck(requireContext())
            }

            ViewIds.ly_home_user_setting -> {
                homeServiceHelper.openUserManager()
            }

            ViewIds.tv_home_user_nick -> {
                // When the user is already logged in, a tap on the nickname does nothing.
                if (loginService.isLoggedIn().not()) askLogin()
            }
        }
    }

    fun loginStatus(isLogin: Boolean?) {
        // The branch is chosen from loginService, not from the isLogin argument, so a null
        // argument still gives the right header.
        if (loginService.isLoggedIn().not()) {
            binding.nickText.text = SpannedString(SpannableStringBuilder().apply {
                val underlineSpan = UnderlineSpan()
                // The builder is empty, so start is 0 and length is 4 after the append, and the
                // underline covers the whole prompt.
                val start = length
                append("点击登录")
                setSpan(
                    underlineSpan,
                    start,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            })
            binding.vipNowText.visibility = View.GONE
        } else {
            // The coroutine runs in the fragment's lifecycleScope and stops with it. The nickname
            // is read after the 500 ms wait, not when the event arrives.
            lifecycleScope.launch {
                delay(500)
                binding.nickText.text = loginService.getNickname()
            }
        }
    }

    override fun onUiInit(savedInstanceState: Bundle?) {
        // If getLoginState returns null, no observer is attached and the header is set only once
        // by the code below.
        loginService.getLoginState()?.let { observe(it, ::loginStatus) }
        binding.nickText.setOnClickListener(this)
        binding.settingLayout.setOnClickListener(this)
        binding.systemLayout.setOnClickListener(this)
        binding.aboutLayout.setOnClickListener(this)
        binding.vipLockLayout.setOnClickListener(this)
        binding.myVipStatusText.setOnClickListener(this)
        binding.appSettingLayout.setOnClickListener(this)
        binding.commentLayout.setOnClickListener(this)

        // This sets the header from the current state right away, without loginStatus's delay.
        if (loginService.isLoggedIn().not()) {
            binding.nickText.text = SpannedString(SpannableStringBuilder().apply {
                val underlineSpan = UnderlineSpan()
                val start = length
                append("点击登录")
                setSpan(
                    underlineSpan,
                    start,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            })
            binding.vipNowText.visibility = View.GONE
        } else {
            binding.nickText.text = loginService.getNickname()
        }
    }

    companion object {
        /**
         * The arguments bundle is empty, and this fragment reads nothing from it.
         */
        fun newInstance(): FragHomeMine {
            val args = Bundle()
            val fragment = FragHomeMine()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows a consent screen whose only exits are the agree and disagree buttons, which report the
 * choice through an optional callback. On UI setup the buttons are wired, an empty permission list
 * adapter is created, and the text view is styled and built by appending resource strings between
 * four link labels, each opening a document through the navigator. The adapter then receives a
 * fixed permission list, so initAdapter must run before initContent.
 */
package com.zalmevo.module.login.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import app.binding.AgreementV2Binding
import app.resources.ColorRes
import app.resources.StringRes

import cn.veldara.and.libapp.base.FBaseFragment
import cn.veldara.and.libapp.extensions.FragmentBindingDelegate
import cn.veldara.and.libapp.extensions.ViewBindingMode

import com.zalmevo.module.login.helper.DensityHelper
import com.zalmevo.module.login.repository.entity.PermissionPolo
import com.zalmevo.module.login.ui.adapter.PermissionAdapter

import navigation.AgreementNavigator

class AgreementFragment : FBaseFragment() {

    companion object {
        /**
         * Arguments get an empty bundle, so they are non-null even though no keys are passed.
         */
        fun newInstance() = AgreementFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * A single-method interface, so hosts can assign a lambda; true means agreed and false means
     * declined.
     */
    fun interface PrivacyCallback {
        fun onAgreed(agreed: Boolean)
    }

    /**
     * Set by the host; while it is null, both buttons do nothing because the calls below are
     * null-safe.
     */
    var callback: PrivacyCallback? = null

    // Creates the binding by bind or inflate depending on the mode
    val mFBinding: AgreementV2Binding by FragmentBindingDelegate {
        val method = ViewBindingMode.INFLATE
        if (method == ViewBindingMode.BIND) {
            AgreementV2Binding.bind(requireView())
        } else {
            AgreementV2Binding.inflate(layoutInflater)
        }
    }
    lateinit var mAdapter: PermissionAdapter

    /**
     * Hands the binding to the base class; the first read of mFBinding runs the delegate's block.
     */
    override fun initViewBinding(): ViewBinding {
        return mFBinding
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With the fragment as lifecycle owner, the dispatcher uses this callback only while the
        // fragment is at least started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressHandler())
    }

    override fun onUiInit(savedInstanceState: Bundle?) {
        mFBinding.agreeView.setOnClickListener { view -> agreePrivacy(view) }

        mFBinding.disagreeView.setOnClickListener { view -> disagreePrivacy(view) }

        // Must come before initContent, which fills mAdapter only when it has been initialized.
        initAdapter()

        initContent()
    }

    private fun agreePrivacy(view: View?) {
        callback?.onAgreed(true)
    }

    private fun disagreePrivacy(view: View?) {
        callback?.onAgreed(false)
    }

    /**
     * Enabled from construction; its empty body swallows every back press, so leaving the screen
     * depends on the agree or disagree callback.
     */
    class BackPressHandler : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Consume back presses
        }
    }


    /**
     * Builds a new list of three title and description pairs on each call, so callers may change
     * it freely.
     */
    private fun getPermissionItemList(): MutableList<PermissionPolo> {
        return ArrayList<PermissionPolo>().apply {
            add(PermissionPolo("1、存储权限", "用于存储应用使用过程中的缓存数据"))
            add(PermissionPolo("2、设备权限", "我们将获取手机的设备信息（设备序列号、IMEl 、Android_ID、 MAC地址、应用运行中的进程信息） 用于统计应用的运行状态和稳定性"))
            add(PermissionPolo("3、相机权限", "使用图片类处理小工具时，我们将会获取相机、相册权限，用于读取本地照片或拍摄照片"))
        }
    }


    private fun initAdapter() {
        mAdapter = PermissionAdapter()
        mFBinding.permissionRecyclerView.adapter = mAdapter
        // Starts empty; initContent later replaces the contents with the permission items.
        mAdapter.setNewInstance(ArrayList())
    }

    /**
     * Overriding updateDrawState without calling super skips the default link color and underline,
     * so the visible color comes only from the ForegroundColorSpan added in initContent.
     */
    class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            AgreementNavigator.openPrivacyPolicy()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Same drawing rule as PrivacyPolicySpan; a tap opens the user services document.
     */
    class UserAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            AgreementNavigator.openUserServices()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    class ThirdPartySharingSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            AgreementNavigator.openInfoSharing()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    class ChildPrivacySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            AgreementNavigator.openChildProtection()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }


    private fun initContent() {
        mFBinding.contentView?.setTextColor(Color.parseColor("#000000"))
        mFBinding.contentView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        // No extra spacing plus a 1.4 multiplier scales each line to 1.4 times the font's normal
        // line height.
        mFBinding.contentView?.setLineSpacing(0f, 1.4f);
        // Only the bottom is padded: 10dp converted to pixels, then truncated by toInt.
        mFBinding.contentView?.setPadding(
            0,
            0,
            0,
            DensityHelper.dpToPx(10f, resources).toInt()
        )
        mFBinding.contentView?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        val linkColor = ColorRes.argeement_3DB5F4
        val privacyPolicySpan =
            SpannableString("《隐私政策》")
        // Both spans cover the whole label from 0 to its length, and EXCLUSIVE_EXCLUSIVE keeps
        // them from spreading over text appended next to them.
        privacyPolicySpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    linkColor
                )
            ), 0, privacyPolicySpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        privacyPolicySpan.setSpan(
            PrivacyPolicySpan(),
            0,
            privacyPolicySpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val userAgreementSpan =
            SpannableString("《用户协议》")
        userAgreementSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    linkColor
                )
            ), 0, userAgreementSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        userAgreementSpan.setSpan(
            UserAgreementSpan(),
            0,
            userAgreementSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val thirdPartySharingSpan =
            SpannableString("《第三方信息共享清单》")
        thirdPartySharingSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    linkColor
                )
            ), 0, thirdPartySharingSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        thirdPartySharingSpan.setSpan(
            ThirdPartySharingSpan(),
            0,
            thirdPartySharingSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val childrenAgreementSpan =
            SpannableString("《儿童个人信息保护协议》")
        childrenAgreementSpan.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    linkColor
                )
            ), 0, childrenAgreementSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        childrenAgreementSpan.setSpan(
            ChildPrivacySpan(),
            0,
            childrenAgreementSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The order of appends forms the text: the first string, two links joined by separators,
        // the third link, the second string, a blank line, a paragraph wrapped around the fourth
        // link, another blank line and the last string.
        mFBinding.contentView?.append(getText(StringRes.privacy_agreement1))
        mFBinding.contentView?.append(privacyPolicySpan)
        mFBinding.contentView?.append("、")
        mFBinding.contentView?.append(userAgreementSpan)
        mFBinding.contentView?.append("和")
        mFBinding.contentView?.append(thirdPartySharingSpan)
        mFBinding.contentView?.append(getText(StringRes.privacy_agreement2))
        mFBinding.contentView?.append("\n")
        mFBinding.contentView?.append("\n")
        mFBinding.contentView?.append(getText(StringRes.privacy_young_1))
        mFBinding.contentView.append(childrenAgreementSpan)
        mFBinding.contentView?.append(getText(StringRes.privacy_young_2))
        mFBinding.contentView?.append("\n")
        mFBinding.contentView?.append("\n")
        mFBinding.contentView?.append(getText(StringRes.privacy_agreement3))

        // Without LinkMovementMethod, touches never reach the ClickableSpans; the transparent
        // highlight hides the color that would otherwise flash on a tapped link.
        mFBinding.contentView?.movementMethod = LinkMovementMethod.getInstance()
        mFBinding.contentView?.highlightColor = Color.TRANSPARENT

        // Guards against running before initAdapter; in the onUiInit order the adapter is already
        // set here.
        if (::mAdapter.isInitialized) {
            mAdapter.apply {
                setList(getPermissionItemList())
            }
        }
    }
}

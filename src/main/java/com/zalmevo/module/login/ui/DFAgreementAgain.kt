/*
 * A dialog fragment that cannot be cancelled asks the user again to accept the policies and passes
 * the answer to an optional AgreementCallback. show() builds the fragment, attaches the callback
 * and shows it under the tag "DFAgreement". initData blocks dismissal by cancel, outside touch or
 * back key, then fills the text view with four clickable policy links that open pages through
 * AgreementNavigator. initView wires the two buttons, and each one reports true or false before
 * dismissing.
 */
package com.zalmevo.module.login.ui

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
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import cn.veldara.and.libapp.base.CloudBaseDialogFragment
import cn.veldara.and.libapp.extensions.FragmentBindingDelegate
import cn.veldara.and.libapp.extensions.ViewBindingMode
import app.binding.AgreementAgainBinding
import com.zalmevo.module.login.helper.DensityHelper
import navigation.AgreementNavigator
import app.resources.ColorRes
import app.resources.StringRes

class DFAgreementAgain: CloudBaseDialogFragment() {

    /**
     * Returned by getViewBinding, so the base class takes its views from this binding. The
     * delegate chooses bind or inflate from the local mode value.
     */
    val mFBinding: AgreementAgainBinding by FragmentBindingDelegate<AgreementAgainBinding> {
        val method = ViewBindingMode.INFLATE
        if (method == ViewBindingMode.BIND) {
            AgreementAgainBinding.bind(requireView())
        } else {
            // The binding is built from the fragment's layoutInflater, so no view has to exist
            // yet.
            AgreementAgainBinding.inflate(layoutInflater)
        }
    }

    /**
     * Filled by show() through setCallback before the dialog appears. While it is null, a button
     * press only dismisses the dialog.
     */
    private var callback: AgreementCallback? = null

    companion object{
        /**
         * Gives the fragment an empty arguments Bundle, so onBundleExtras has a non-null Bundle to
         * read.
         */
        private fun create() = DFAgreementAgain().also {
            it.arguments = Bundle()
        }

        fun show(fragmentManager: FragmentManager, callback: AgreementCallback?) {
            create().also {
                // A null callback skips setCallback. Inside let, item is the callback and it still
                // refers to the new fragment.
                callback?.let {
                    item->
                    it.setCallback(item)
                }
                it.show(fragmentManager,"DFAgreement")
            }
        }
    }

    interface AgreementCallback{
        fun onResult(agree: Boolean)
    }

    override fun getViewBinding(): ViewBinding = mFBinding

    override fun initData(savedInstanceState: Bundle?) {
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Returning true consumes only KEYCODE_BACK, so back presses do nothing while every other
        // key passes on. The null-safe calls skip all setup if no dialog has been created yet.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                true
            }else {
                false
            }
        }
        // Runs after the dialog flags are set, so the text is built regardless of whether dialog
        // is null.
        initContent()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mFBinding.agreeView.setOnClickListener {
            agreePrivacy(it)
        }
        mFBinding.disagreeView.setOnClickListener {
            disagreePrivacy(it)
        }
    }

    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
    }

    private fun agreePrivacy(view: View)
    {
        // The dialog dismisses with or without a callback (none after it is recreated), as cancel,
        // outside touch and back are all blocked.
        callback?.also {
            it.onResult(true)
        }
        dismissAllowingStateLoss()
    }

    private fun disagreePrivacy(view: View)
    {
        callback?.also {
            it.onResult(false)
        }
        dismissAllowingStateLoss()
    }

    /**
     * Each link is a SpannableString whose colour span and ClickableSpan both cover indices 0 to
     * length. For example, the six-character 《隐私政策》 is spanned from 0 to 6, so its brackets are
     * coloured and clickable too.
     */
    private fun initContent() {
        mFBinding.tvAgreeTopic?.apply {
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setLineSpacing(0f, 1.4f)
            // Adds 10dp of bottom padding, converted to pixels for this device and truncated by
            // toInt.
            setPadding(0,0,0,DensityHelper.dpToPx(10f, this@DFAgreementAgain.resources).toInt())
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            val spanPrivacy = SpannableString("《隐私政策》")
            spanPrivacy.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.argeement_3DB5F4)),
                0,
                spanPrivacy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Skipping super.updateDrawState leaves out the default link colour and underline, so
            // the ForegroundColorSpan colour is what shows.
            spanPrivacy.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    AgreementNavigator.openPrivacyPolicy()
                }
            }, 0, spanPrivacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val spanAgreement = SpannableString("《用户协议》")
            spanAgreement.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.argeement_3DB5F4)),
                0,
                spanAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanAgreement.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    AgreementNavigator.openUserServices()
                }
            }, 0, spanAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val spanAgreementShare = SpannableString("《第三方信息共享清单》")
            spanAgreementShare.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.argeement_3DB5F4)),
                0,
                spanAgreementShare.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanAgreementShare.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    AgreementNavigator.openInfoSharing()
                }
            }, 0, spanAgreementShare.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val spanPrivacyYoung = SpannableString("《儿童个人信息保护协议》")
            spanPrivacyYoung.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.argeement_3DB5F4)),
                0,
                spanPrivacyYoung.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanPrivacyYoung.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    AgreementNavigator.openChildProtection()
                }
            }, 0, spanPrivacyYoung.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Links, literals and resource text are appended in reading order. resources.getText
            // keeps any styling stored in those string resources.
            append("非常抱歉！您需要同意")
            append(spanPrivacy)
            append("、")
            append(spanAgreement)
            append("和")
            append(spanAgreementShare)
            append(this@DFAgreementAgain.resources.getText(StringRes.privacy_agreement2))
            // The two newlines put a blank line between paragraphs.
            append("\n")
            append("\n")
            append(this@DFAgreementAgain.resources.getText(StringRes.privacy_young_1))
            append(spanPrivacyYoung)
            append(this@DFAgreementAgain.resources.getText(StringRes.privacy_young_2))
            append("\n")
            append("\n")
            append("若您不同意相关政策，很遗憾我们将无法为您提供服务！")
            // Without LinkMovementMethod, the ClickableSpans would get no taps. The transparent
            // highlight stops a tinted block from appearing over a link when it is pressed.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor =  android.graphics.Color.TRANSPARENT
        }
    }

    /**
     * Lets callers read or replace the listener after show(). The new value is used by the next
     * button press.
     */
    fun getCallback() = callback

    fun setCallback(callback: AgreementCallback?) {
        this.callback = callback
    }

}

/*
 * Shows a full-screen agreement dialog that the user can't cancel, and reports whether they
 * agreed. show() builds the fragment, stores the optional callback and shows it under the tag
 * "DFAgreement". initView wires the agree and disagree views to handlers that report true or false
 * through AgreementCallback and then dismiss. initData blocks the back key and outside touches,
 * then builds the linked policy text in initContent. initDialog makes the window transparent and
 * full-screen. The callback is held only in a field, so it is not kept in the fragment's
 * arguments.
 */
package com.zalmevo.module.login.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.binding.AgreementInterceptorBinding
import app.resources.ColorRes
import app.resources.StringRes
import app.resources.StyleRes
import app.util2.StatusBarUtil
import cn.veldara.and.libapp.extensions.FragmentBindingDelegate
import cn.veldara.and.libapp.extensions.ViewBindingMode
import cn.veldara.and.libapp.base.CloudBaseDialogFragment
import navigation.AgreementNavigator

/**
 * The user's choice reaches the caller only through the callback field; the dialog returns no
 * other result.
 */
class DFAgreementIntercepter:CloudBaseDialogFragment() {

    /**
     * Gives the base class the binding declared below as mFBinding.
     */
    override fun getViewBinding(): ViewBinding = mFBinding

    /**
     * 点击同意
     */
    private fun agreePrivacy(view: View?) {
        // The dialog dismisses even with a null callback (none after it is recreated), so the
        // non-cancelable dialog never stays on screen.
        callback?.let {
            it.onAgreementResult(true)
        }
        dismissAllowingStateLoss()
    }

    /**
     * 点击不同意
     */
    private fun disagreePrivacy(view: View?) {
        // Same rule as agreePrivacy: no callback means no result, but the dialog still dismisses.
        callback?.let {
            it.onAgreementResult(false)
        }
        dismissAllowingStateLoss()
    }

    /**
     * Builds the consent paragraph: four clickable policy titles, plain connecting text, and two
     * string resources around the children's agreement link.
     */
    private fun initContent() {

        // The safe call skips everything if the binding has no such view, and append extends any
        // text the layout already set.
        mFBinding.tvAgreeTopic?.run {
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
            setLineSpacing(0f, 1.4f)
            // The bottom padding is 10 dp, converted to pixels for the current screen density.
            setPadding(0, 0, 0, StatusBarUtil.dp2px(requireContext(), 10F))
            gravity = Gravity.START or Gravity.CENTER_VERTICAL

            // Each title is its own SpannableString, with a colour span and a click span both
            // covering 0 to length. EXCLUSIVE_EXCLUSIVE keeps text added at either edge outside
            // the spans, so the "、" appended after it keeps the normal colour.
            val privacyPolicy = SpannableString("《隐私政策》").apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.argeement_3DB5F4
                        )
                    ), 0, this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        AgreementNavigator.openPrivacyPolicy()
                    }

                    // super is not called, so the span does not apply the default link colour or
                    // underline. The ForegroundColorSpan alone sets the colour.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val userService = SpannableString("《用户协议》").apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.argeement_3DB5F4
                        )
                    ), 0, this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        AgreementNavigator.openUserServices()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Same colour-plus-click pattern; a tap opens the info-sharing list.
            val personalInformationShare = SpannableString("《第三方信息共享清单》").apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.argeement_3DB5F4
                        )
                    ), 0, this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        AgreementNavigator.openInfoSharing()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // This link is appended on its own, between privacy_young_1 and privacy_young_2, in
            // the second paragraph.
            val childrenPrivacy = SpannableString("《儿童个人信息保护协议》").apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.argeement_3DB5F4
                        )
                    ), 0, this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        AgreementNavigator.openChildProtection()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The append order sets the reading order: the first sentence, a blank line from the
            // two "\n", the children's section, then a closing line.
            append("您需要同意")
            append(privacyPolicy)
            append("、")
            append(userService)
            append("和")
            append(personalInformationShare)
            append("内容，才能使用完整功能。")
            append("\n")
            append("\n")
            // getText returns a CharSequence, so any styling in the string resource is kept,
            // unlike getString.
            append(
                resources.getText(
                    StringRes.privacy_young_1
                )
            )
            append(childrenPrivacy)
            append(
                resources.getText(
                    StringRes.privacy_young_2
                )
            )
            append("\n")
            append("若您不同意相关政策，很遗憾我们将只能为您提供基础服务。")

            // Without LinkMovementMethod, touches never reach the ClickableSpans and the links do
            // nothing.
            movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the coloured background a link would otherwise show
            // while pressed.
            highlightColor = Color.TRANSPARENT


        }

    }

    override fun initData(bundle: Bundle?) {
        dialog?.run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The listener returns true only for KEYCODE_BACK, which consumes it so back never
            // closes the dialog. Any other key returns false and is handled as usual.
            setOnKeyListener { _, keyCode, _ ->
                var hasConsumed = false
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hasConsumed = true
                }
                hasConsumed
            }
        }

        initContent()
    }

    /**
     * The transparent background and MATCH_PARENT size let the layout draw its own backdrop and
     * card across the whole window.
     */
    override fun initDialog() {
        dialog?.window?.let { dialogWindow ->
            dialogWindow.setBackgroundDrawable(
                ColorDrawable(resources.getColor(android.R.color.transparent))
            )
            // The changed attributes are assigned back to the window so the new gravity and size
            // take effect.
            val layoutParams = dialogWindow.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            dialogWindow.attributes = layoutParams
            dialogWindow.setWindowAnimations(StyleRes.CenterInDialogAnimation)
        }
    }

    override fun initView(bundle: Bundle?) {
        // Each view passes its click to a handler that reports the result and dismisses.
        mFBinding.agreeView.setOnClickListener { view -> agreePrivacy(view) }
        mFBinding.disagreeView.setOnClickListener { view -> disagreePrivacy(view) }
    }

    /**
     * Adds nothing to the base handling of extras.
     */
    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
    }

    /**
     * The binding is created by FragmentBindingDelegate from this block.
     */
    val mFBinding: AgreementInterceptorBinding by FragmentBindingDelegate {
        // The binding is always inflated; BIND would attach to an existing view instead
        val method = ViewBindingMode.INFLATE
        if (method == ViewBindingMode.BIND) AgreementInterceptorBinding.bind(requireView()) else AgreementInterceptorBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Set only by show(); it stays null when show() receives null, and then clicks dismiss without
     * reporting.
     */
    var callback: AgreementCallback? = null

    companion object {
        /**
         * The arguments Bundle is empty; no callback or text is passed through it.
         */
        private fun newInstance(): DFAgreementIntercepter {
            val args = Bundle()
            val fragment = DFAgreementIntercepter()
            fragment.arguments = args
            return fragment
        }

        /**
         * A null callback leaves the field unset. "DFAgreement" is the tag the fragment manager
         * records for this dialog.
         */
        fun show(fragmentManager: FragmentManager, callback: AgreementCallback?) {
            val dFAgreementIntercepter = newInstance()
            callback?.let {
                dFAgreementIntercepter.callback = it
            }

            dFAgreementIntercepter.show(fragmentManager, "DFAgreement")
        }
    }

    /**
     * isAgree is true from the agree view and false from the disagree view.
     */
    interface AgreementCallback {
        fun onAgreementResult(isAgree: Boolean)
    }
}

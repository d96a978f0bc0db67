/*
 * Loading dialog that plays a Lottie animation from an inflated DialogCpLoadingBinding. showDialog
 * creates the fragment, stores a for_ad flag in its arguments and shows it. onBundleExtras copies
 * that flag into forAd. initDialog then applies either a transparent, undimmed, centered window
 * with its own animation style or the parent's setup.
 */
package cn.veldara.and.libapp.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import cn.veldara.and.libapp.extensions.FragmentBindingDelegate
import cn.veldara.and.libapp.extensions.ViewBindingMode
import databinding.DialogCpLoadingBinding
import androidx.viewbinding.ViewBinding
import app.res.ids2.StyleIds

class LoadingDialog : CloudBaseDialogFragment() {
    /**
     * Set only from the for_ad argument in onBundleExtras, and read by initDialog to pick the
     * window setup.
     */
    var forAd = false
    /**
     * INFLATE mode builds the binding with layoutInflater, so it does not need an existing view.
     * The BIND branch, which calls requireView, is not taken here.
     */
    val mFBinding: DialogCpLoadingBinding by ViewBindingMode.INFLATE.let<ViewBindingMode, FragmentBindingDelegate<DialogCpLoadingBinding>> { method ->
        FragmentBindingDelegate<DialogCpLoadingBinding> {
            // The binding is created through its generated static bind/inflate method
            if (method == ViewBindingMode.BIND) {
                DialogCpLoadingBinding.bind(requireView())
            } else {
                DialogCpLoadingBinding.inflate(layoutInflater)
            }
        }
    }

    override fun getViewBinding(): ViewBinding = mFBinding
    companion object {
        private fun createInstance(): LoadingDialog {
            val args = Bundle()
            val fragment = LoadingDialog()
            fragment.arguments = args
            return fragment
        }

        fun showDialog(fm: FragmentManager, forAd: Boolean = false): LoadingDialog {
            val fragment = createInstance()
            // The Bundle from createInstance is replaced by this one, which holds only for_ad.
            val args = Bundle()
            args.putBoolean("for_ad", forAd)
            fragment.arguments = args
            fragment.show(fm, "CPLoadingDialog")
            return fragment
        }
    }

    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
        extras.let {
            this.forAd = extras.getBoolean("for_ad", false)
        }
    }

    override fun initDialog() {
        if (forAd) {
            // If the dialog or its window is null, this branch does nothing and the parent setup
            // is also skipped.
            dialog?.window?.let { window ->
                window.setDimAmount(0.0f)
                window.setBackgroundDrawable(
                    ColorDrawable(
                        ResourcesCompat.getColor(
                            resources,
                            android.R.color.transparent,
                            null
                        )
                    )
                )
                val windowParams = window.attributes
                windowParams.gravity = Gravity.CENTER
                // The dim flag is added, but the dim amount is already zero, so nothing behind the
                // window darkens.
                windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                // The window spans the full width and wraps its content height, centered on
                // screen.
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = windowParams
                window.setWindowAnimations(StyleIds.adDialog)
            }
        } else {
            super.initDialog()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Playback starts right away. Setting a failure listener replaces Lottie's default
        // handler, so a failed load is ignored here.
        mFBinding.lottieView.playAnimation()
        mFBinding.lottieView.addLottieOnCompositionLoadedListener {

        }
        mFBinding.lottieView.setFailureListener {

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}

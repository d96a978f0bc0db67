/*
 * Progress dialog that plays a Lottie animation and shows a percentage driven by an
 * activity-scoped view model. showDialog stores for_ad in the arguments, and onBundleExtras copies
 * it to forAd. initDialog uses forAd to choose between an ad-style transparent window and the
 * parent's setup. initData observes progressLiveData, so updates from any owner in the same
 * activity change the text.
 */
package cn.veldara.and.libapp.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import cn.veldara.and.libapp.extensions.FragmentBindingDelegate
import cn.veldara.and.libapp.extensions.ViewBindingMode
import cn.veldara.and.libapp.repository.viewModel.LibCommonViewModule
import databinding.DialogLibProgressBinding
import androidx.viewbinding.ViewBinding
import livedata.observe
import app.res.ids2.StyleIds

class ProgressDialog : CloudBaseDialogFragment() {
    var forAd = false
    /**
     * INFLATE mode builds the binding with layoutInflater and needs no existing view. The BIND
     * branch with requireView is not used.
     */
    val mFBinding: DialogLibProgressBinding by ViewBindingMode.INFLATE.let<ViewBindingMode, FragmentBindingDelegate<DialogLibProgressBinding>> { method ->
        FragmentBindingDelegate<DialogLibProgressBinding> {
            // The binding is created through its generated static bind/inflate method
            if (method == ViewBindingMode.BIND) {
                DialogLibProgressBinding.bind(requireView())
            } else {
                DialogLibProgressBinding.inflate(layoutInflater)
            }
        }
    }

    override fun getViewBinding(): ViewBinding = mFBinding
    companion object {

        private fun createInstance(): ProgressDialog {
            val args = Bundle()
            val fragment = ProgressDialog()
            fragment.arguments = args
            return fragment
        }

        fun showDialog(fm: FragmentManager, forAd: Boolean = false): ProgressDialog {
            val fragment = createInstance()
            // Replaces the arguments set in createInstance with a Bundle holding only for_ad.
            val args = Bundle()
            args.putBoolean("for_ad", forAd)
            fragment.arguments = args
            fragment.show(fm, "CPLoadingDialog")
            return fragment
        }
    }

    /**
     * Uses the activity's ViewModelStore and default factory, so this dialog shares one
     * LibCommonViewModule instance with other users scoped to the same activity.
     */
    private val vmCommon: LibCommonViewModule by createViewModelLazy(
        LibCommonViewModule::class,
        { requireActivity().viewModelStore }
    ) { requireActivity().defaultViewModelProviderFactory }

    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
        extras.let {
            this.forAd = extras.getBoolean("for_ad", false)
        }
    }

    override fun initDialog() {
        if (forAd) {
            // If the dialog or its window is null, neither the ad layout nor the parent setup
            // runs.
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
                // The dim flag is set, but the dim amount is zero, so the background stays
                // undarkened.
                windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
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
        // Playback starts immediately. The empty listeners receive load and failure events without
        // acting on them.
        mFBinding.lottieView.playAnimation()
        mFBinding.lottieView.addLottieOnCompositionLoadedListener {

        }
        mFBinding.lottieView.setFailureListener {

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        observe(vmCommon.progressLiveData) {
            // Null values are skipped, so the previous text stays.
            it?.let {

                // Values up to 100 show the completed-percentage text; for example, 42 gives "已完成
                // 42% ". A value of 101 or more switches to the loading text.
                if (it < 101) {
                    mFBinding.progressText.text = "已完成 $it% "
                } else {
                    mFBinding.progressText.text = "加载中..."
                }
            }
        }
    }
}

/*
 * Uses the same Bundle-driven dialog pattern as CommonDialogFragment, bound to the watermark
 * layout through WatermarkBindingFactory, but with fewer options. There is no back-key
 * interception, and the message and agree-button texts are set without being hidden when empty.
 * newInstance, or the Builder nested in the Factory companion, writes the Bundle. onBundleExtras
 * keeps the bundle in extras, and initView applies it and routes all three clickable views to
 * onClick. onClick reports agree or disagree to mCallBack before dismissing.
 */
package cn.veldara.and.libapp.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.res.ids2.ViewIds
import cn.veldara.and.libapp.extensions.FragmentBindingDelegate
import cn.veldara.and.libapp.extensions.ViewBindingMode
import databinding.DialogCommonWatermarkBinding

class DialogCommonWatermarkFragment : CloudBaseDialogFragment(), View.OnClickListener {

    interface ClickCallback<T> {
        fun onAgree(t: T)
        fun onDisagree(t: T)
    }

    /**
     * Null until onBundleExtras runs; initView then skips all text and visibility setup.
     */
    var extras: Bundle? = null

    /**
     * A plain field, not stored in the Bundle, so it is absent on a fragment the system recreates.
     */
    var mCallBack: ClickCallback<View?>? = null

    /**
     * Supplied through WatermarkBindingFactory in INFLATE mode, which inflates the watermark
     * layout instead of binding to an existing view.
     */
    val mFBinding: DialogCommonWatermarkBinding by FragmentBindingDelegate(
        WatermarkBindingFactory(ViewBindingMode.INFLATE, this)
    )

    override fun getViewBinding(): ViewBinding {
        return mFBinding
    }

    override fun initData(bundle: Bundle?) {}

    override fun onBundleExtras(bundle: Bundle) {
        super.onBundleExtras(bundle)
        extras = bundle
    }

    /**
     * Example: at a display density of 3.0, dp 2 gives 6.0 px, truncated by the caller to 6.
     */
    fun dpToPx(context: Context, dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )
    }

    override fun initView(bundle: Bundle?) {
        extras?.also {
            mFBinding.ivCommonClose.visibility =
                if (it.getBoolean("showClose", false)) View.VISIBLE else View.INVISIBLE
            val title: String? = it.getString("title")
            if (!TextUtils.isEmpty(title)) {
                mFBinding.tvTitle.text = title
                mFBinding.tvTitle.visibility = View.VISIBLE
            } else {
                mFBinding.tvTitle.visibility = View.INVISIBLE
                // The 2 dp top padding replaces all four padding values from the layout.
                mFBinding.tvMsg.setPadding(0, dpToPx(requireContext(), 2).toInt(), 0, 0)
            }
            // Always assigned; an empty message leaves the visibility as the layout defines it
            // instead of hiding the view.
            mFBinding.tvMsg.text = it.getString("msg", "")
            // The button is never hidden here; a missing key yields null, which the TextView shows
            // as empty text.
            mFBinding.tvCommonAgreeView.text = it.getString("positiveBtn")

            val negativeBtn = it.getString("negativeBtn")
            // newInstance stores "" for a null negativeBtn, so an unset value hides the disagree
            // button.
            if (!TextUtils.isEmpty(negativeBtn)) {
                mFBinding.tvCommonDisagreeView.text = negativeBtn
                mFBinding.tvCommonDisagreeView.visibility = View.VISIBLE
            } else {
                mFBinding.tvCommonDisagreeView.visibility = View.GONE
            }
        }
        // Attached whether or not extras was present, so onClick always receives the taps.
        mFBinding.ivCommonClose.setOnClickListener(this)
        mFBinding.tvCommonAgreeView.setOnClickListener(this)
        mFBinding.tvCommonDisagreeView.setOnClickListener(this)
    }

    /**
     * Only agree and disagree notify mCallBack; close just dismisses. Each branch dismisses while
     * allowing state loss.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.iv_common_close -> dismissAllowingStateLoss()
            ViewIds.tv_common_agree_view -> {
                mCallBack?.onAgree(view)
                dismissAllowingStateLoss()
            }

            ViewIds.tv_common_disagree_view -> {
                mCallBack?.onDisagree(view)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Because the companion is named Factory, callers reach the nested builder as
     * DialogCommonWatermarkFragment.Factory.Builder.
     */
    companion object Factory {
        fun newInstance(
            showClose: Boolean,
            title: String?,
            msg: String?,
            positiveBtn: String,
            negativeBtn: String?
        ): DialogCommonWatermarkFragment {
            val bundle = Bundle()
            bundle.putBoolean("showClose", showClose)
            bundle.putString("title", title)
            bundle.putString("msg", msg ?: "")
            bundle.putString("positiveBtn", positiveBtn)
            // An empty string here is what makes initView hide the disagree button.
            bundle.putString("negativeBtn", negativeBtn ?: "")
            val dialog = DialogCommonWatermarkFragment()
            dialog.arguments = bundle
            return dialog
        }

        /**
         * The first show builds and caches the fragment, and later shows reuse it, so setters
         * called afterwards have no effect; a non-null callBack is reassigned each time.
         */
        class Builder {
            private var showClose: Boolean = false
            private var title: String? = null
            private var msg: String? = null
            /**
             * A non-null default, so the agree button always has text unless setPositiveBtn
             * overrides it.
             */
            private var positiveBtn: String = "知道了"
            private var negativeBtn: String? = null
            private var dialog: DialogCommonWatermarkFragment? = null
            private var callBack: ClickCallback<View?>? = null
            private fun build(): DialogCommonWatermarkFragment {
                return newInstance(
                    showClose,
                    title,
                    msg,
                    positiveBtn,
                    negativeBtn
                )
            }
            fun setCallBack(callBack: ClickCallback<View?>?): Builder {
                this.callBack = callBack
                return this
            }
            fun setMsg(msg: String?): Builder {
                this.msg = msg
                return this
            }
            fun setNegativeBtn(negativeBtn: String?): Builder {
                this.negativeBtn = negativeBtn
                return this
            }
            fun setPositiveBtn(positiveBtn: String): Builder {
                this.positiveBtn = positiveBtn
                return this
            }
            fun setTitle(title: String?): Builder {
                this.title = title
                return this
            }
            /**
             * No default tag here; reusing the same tag lets CloudBaseDialogFragment.show remove
             * an earlier copy first.
             */
            fun show(fm: FragmentManager, tag: String?) {
                dialog = dialog ?: build()
                callBack?.also {
                    dialog?.mCallBack = it
                }
                dialog?.show(fm, tag)
            }
        }
    }

}

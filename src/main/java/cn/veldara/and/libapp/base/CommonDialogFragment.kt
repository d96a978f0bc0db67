/*
 * Shows a confirm-style dialog whose close icon, title, message, two buttons and back-key handling
 * are driven by string keys in a Bundle. newInstance, or the Builder, writes that Bundle as the
 * fragment arguments. onBundleExtras keeps the bundle it is handed in extras, and initView reads
 * the same keys from it to set texts and visibility, then routes every clickable view to onClick.
 * mCallBack is a plain field that is not stored in the Bundle, so a fragment the system recreates
 * has no callback.
 */
package cn.veldara.and.libapp.base

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.res.ids2.ViewIds
import cn.veldara.and.libapp.extensions.FragmentBindingDelegate
import cn.veldara.and.libapp.extensions.ViewBindingMode
import databinding.DialogLibCommonBinding

class CommonDialogFragment : CloudBaseDialogFragment(), View.OnClickListener {

    interface ClickCallback<T> {
        fun onAgree(t: T)
        fun onDisagree(t: T)
    }

    /**
     * Null until onBundleExtras runs; in that case initView skips all Bundle-driven setup and the
     * layout keeps its defaults.
     */
    var extras: Bundle? = null

    var mCallBack: ClickCallback<View?>? = null

    /**
     * Supplied through CommonBindingFactory in INFLATE mode, so the binding inflates its own
     * layout instead of binding to an existing view.
     */
    val mFBinding: DialogLibCommonBinding by FragmentBindingDelegate(
        CommonBindingFactory(ViewBindingMode.INFLATE, this)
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
     * Example: at a display density of 2.0, dp 2 gives 4.0 px, which callers truncate with toInt.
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
                // With no title, the message gets a 2 dp top padding; setPadding also zeroes the
                // other three sides, replacing any padding set in the layout.
                mFBinding.tvMsg.setPadding(0, dpToPx(requireContext(), 2).toInt(), 0, 0)
            }
            val positiveBtn = it.getString("positiveBtn")
            // An empty string also hides the agree button, even though newInstance takes a
            // non-null positiveBtn.
            if (positiveBtn.isNullOrEmpty()) {
                mFBinding.tvCommonAgreeView.visibility = View.GONE
            }else{
                mFBinding.tvCommonAgreeView.text = positiveBtn
                mFBinding.tvCommonAgreeView.visibility = View.VISIBLE
            }
            // The default applies when the key is absent or holds null, and newInstance stores ""
            // for a null msg, so both cases hide the message view.
            val msg = it.getString("msg", "")
            if (msg.isNullOrEmpty()) {
                mFBinding.tvMsg.visibility = View.GONE
            } else {
                mFBinding.tvMsg.text = msg
                mFBinding.tvMsg.visibility = View.VISIBLE
            }

            // newInstance stores "" for a null negativeBtn, so leaving it unset hides the disagree
            // button.
            val negativeBtn = it.getString("negativeBtn")
            if (!TextUtils.isEmpty(negativeBtn)) {
                mFBinding.tvCommonDisagreeView.text = negativeBtn
                mFBinding.tvCommonDisagreeView.visibility = View.VISIBLE
            } else {
                mFBinding.tvCommonDisagreeView.visibility = View.GONE
            }

            if (it.getBoolean("interceptBackEvent", false)) {
                // Returning true for the back key consumes it, so back neither cancels nor
                // dismisses; other keys are not consumed. No listener is set if dialog is still
                // null.
                dialog?.setOnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
                    keyCode == KeyEvent.KEYCODE_BACK
                }
            }
        }
        // Listeners are attached even when extras is null, so taps still reach onClick.
        mFBinding.ivCommonClose.setOnClickListener(this)
        mFBinding.tvCommonAgreeView.setOnClickListener(this)
        mFBinding.tvCommonDisagreeView.setOnClickListener(this)
    }

    /**
     * Close dismisses without calling mCallBack. Agree and disagree pass the tapped view to the
     * callback first, then dismiss without throwing if state has already been saved.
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

    companion object {
        /**
         * Example: newInstance(false, null, null, "OK", null, true) stores title as null and msg
         * and negativeBtn as "". The dialog then shows only the OK button, with the title hidden,
         * the close icon invisible and back blocked.
         */
        fun newInstance(
            showClose: Boolean,
            title: String?,
            msg: String?,
            positiveBtn: String,
            negativeBtn: String?,
            interceptBackEvent: Boolean
        ): CommonDialogFragment {
            val bundle = Bundle()
            bundle.putBoolean("showClose", showClose)
            bundle.putString("title", title)
            bundle.putString("msg", msg ?: "")
            bundle.putString("positiveBtn", positiveBtn)
            bundle.putString("negativeBtn", negativeBtn ?: "")
            bundle.putBoolean("interceptBackEvent", interceptBackEvent)
            val dialog = CommonDialogFragment()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * show builds the fragment on the first call and caches it in dialog; later setters therefore
     * do not change an already built dialog, but a non-null callBack is reassigned on every show.
     */
    class Builder {
        private var showClose: Boolean = false
        private var interceptBackEvent: Boolean = false
        private var title: String? = null
        private var msg: String? = null
        /**
         * A non-null default, so a Builder-made dialog shows the agree button unless
         * setPositiveBtn is given an empty string.
         */
        private var positiveBtn: String = "知道了"
        private var negativeBtn: String? = null
        private var dialog: CommonDialogFragment? = null
        private var callBack: ClickCallback<View?>? = null

        private fun build(): CommonDialogFragment {
            return newInstance(
                showClose,
                title,
                msg,
                positiveBtn,
                 negativeBtn, interceptBackEvent
            )
        }

        fun setCallBack(callBack: ClickCallback<View?>?): Builder {
            this.callBack = callBack
            return this
        }

        fun setInterceptBackEvent(interceptBackEvent: Boolean): Builder {
            this.interceptBackEvent = interceptBackEvent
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
         * The default tag means a second show on the same manager finds the earlier fragment under
         * that tag, and CloudBaseDialogFragment.show removes it first.
         */
        fun show(fm: FragmentManager, tag: String? = "commonDialog") {
            dialog = dialog ?: build()
            // A null callBack leaves any mCallBack set earlier in place.
            callBack?.also {
                dialog?.mCallBack = it
            }
            dialog?.show(fm, tag)
        }

    }

}

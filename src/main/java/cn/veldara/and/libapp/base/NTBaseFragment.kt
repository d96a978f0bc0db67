/*
 * Fragment base that adds a main-thread coroutine scope, a shared loading dialog, hidden-state
 * restoration, and helpers for toasts and the keyboard. The scope is cancelled in onDestroy.
 * onSaveInstanceState records isHidden so that onCreate can reapply hide or show after the
 * fragment is recreated.
 */
package cn.veldara.and.libapp.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentTransaction
import app.common.AppInitializer
import app.ext.showLoadingDialogForFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class NTBaseFragment : FBaseFragment(), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope behind coroutineContext, so coroutines launched on this fragment
        // stop when it is destroyed.
        cancel()
    }

    var loadingDialog: LoadingDialog? = null
    fun showLoading() {
        // Avoids opening a second dialog while the current one reports it is showing.
        if (loadingDialog?.mDialog?.isShowing == true) return
        loadingDialog = showLoadingDialogForFragment(this)
    }

    fun dismissLoading(delay: Long? = 0) {
        loadingDialog?.dismissAllowingStateLoss()
    }
    private val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on recreation: the saved flag decides whether this fragment is hidden or shown
        // in a new transaction.
        if (savedInstanceState != null) {
            val ft: FragmentTransaction = requireFragmentManager().beginTransaction()
            if (savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN)) {
                ft.hide(this)
            } else {
                ft.show(this)
            }
            ft.commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so that onCreate can restore the same visibility after recreation.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden())
    }

    protected fun showToast(toastMsg: String?) {
        // A null message shows no toast.
        toastMsg?.let {
            AppInitializer.showToast(it)
        }
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager =
            view.context.applicationContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //隐藏软件盘
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/*
 * Shows a LoadingDialog through the given activity's support fragment manager or the given
 * fragment's child fragment manager, and returns it to the caller.
 */
package app.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.veldara.and.libapp.base.LoadingDialog

fun AppCompatActivity.showLoadingDialog(activity: AppCompatActivity): LoadingDialog {
    return LoadingDialog.showDialog(activity.supportFragmentManager)
}

fun Fragment.showLoadingDialogForFragment(
    fragment: Fragment,
    cancelable: Boolean = true
): LoadingDialog {
    return LoadingDialog.showDialog(fragment.childFragmentManager, cancelable)
}

/*
 * Shows a ProgressDialog through the given activity's support fragment manager and returns it.
 */
package app.ext

import androidx.appcompat.app.AppCompatActivity
import cn.veldara.and.libapp.base.ProgressDialog

fun AppCompatActivity.showProgressDialog(activity: AppCompatActivity): ProgressDialog {
    return ProgressDialog.showDialog(activity.supportFragmentManager)
}

package app.ext

import androidx.fragment.app.FragmentActivity
import callback.RationaleCallback
import cn.veldara.and.libapp.permission.permission.PermissionRequest
import com.permissionx.guolindev.request.c_2
import permission.dialog.PermissionDialog

class PermissionRationaleHandler(
    private val permissionBean: PermissionRequest,
    private val activity: FragmentActivity?
) : RationaleCallback {
    override fun onRationale(scope: c_2, deniedList: List<String>) {
        // No dialog is passed to the scope when there is no title or no usable activity.
        val title = permissionBean.title ?: return
        val safeActivity = activity ?: return
        // A dialog must not be attached to an activity that is finishing or destroyed.
        if (safeActivity.isFinishing || safeActivity.isDestroyed) {
            return
        }
        val dialog = PermissionDialog(
            safeActivity,
            permissionBean.permissions,
            title
        )
        scope.a(dialog)
    }
}

package app.ext

import androidx.fragment.app.FragmentActivity
import callback.DeniedCallback
import cn.veldara.and.libapp.permission.permission.PermissionRequest
import com.permissionx.guolindev.request.d_2
import permission.dialog.PermissionDialog

class PermissionDeniedHandler(
    private val permissionBean: PermissionRequest,
    private val activity: FragmentActivity?
) : DeniedCallback {
    override fun onDenied(scope: d_2, deniedList: List<String>) {
        // This handler uses the message, not the title; with no message it does nothing.
        val message = permissionBean.message ?: return
        val safeActivity = activity ?: return
        // A dialog must not be attached to an activity that is finishing or destroyed.
        if (safeActivity.isFinishing || safeActivity.isDestroyed) {
            return
        }
        val dialog = PermissionDialog(
            safeActivity,
            permissionBean.permissions,
            message
        )
        scope.a(dialog)
    }
}

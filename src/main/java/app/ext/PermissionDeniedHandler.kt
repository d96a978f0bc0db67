/*
 * PermissionX callback for permissions that can only be granted in settings: it shows a
 * PermissionDialog with the request's message through the forward scope.
 */
package app.ext

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import cn.veldara.and.libapp.permission.permission.PermissionRequest
import com.permissionx.guolindev.request.ForwardScope
import permission.dialog.PermissionDialog

class PermissionDeniedHandler(
    private val permissionBean: PermissionRequest,
    private val activity: FragmentActivity?
) : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        // Returns without showing anything when the request has no message or there is no
        // activity.
        val message = permissionBean.message ?: return
        val safeActivity = activity ?: return
        // A finishing or destroyed activity cannot host the dialog, so nothing is shown.
        if (safeActivity.isFinishing || safeActivity.isDestroyed) {
            return
        }
        val dialog = PermissionDialog(
            safeActivity,
            permissionBean.permissions,
            message
        )
        scope.showForwardToSettingsDialog(dialog)
    }
}

/*
 * PermissionX callback for denied permissions that need an explanation: it shows a
 * PermissionDialog with the request's title through the explain scope.
 */
package app.ext

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.callback.ExplainReasonCallback
import cn.veldara.and.libapp.permission.permission.PermissionRequest
import com.permissionx.guolindev.request.ExplainScope
import permission.dialog.PermissionDialog

class PermissionRationaleHandler(
    private val permissionBean: PermissionRequest,
    private val activity: FragmentActivity?
) : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        // Returns without showing anything when the request has no title or there is no activity.
        val title = permissionBean.title ?: return
        val safeActivity = activity ?: return
        // A finishing or destroyed activity cannot host the dialog, so nothing is shown.
        if (safeActivity.isFinishing || safeActivity.isDestroyed) {
            return
        }
        val dialog = PermissionDialog(
            safeActivity,
            permissionBean.permissions,
            title
        )
        scope.showRequestReasonDialog(dialog)
    }
}

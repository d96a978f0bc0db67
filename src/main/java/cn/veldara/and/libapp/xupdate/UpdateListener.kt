/*
 * Implements the XUpdate prompter as an AlertDialog. showPrompt shows the version name and notes,
 * and on acceptance starts the download through the given proxy. Download start, success and
 * failure are reported as toasts; progress is not shown. showToast posts to the main looper, so
 * these callbacks may come from any thread.
 */
package cn.veldara.and.libapp.xupdate

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.common.AppInitializer
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import com.xuexiang.xupdate.proxy.IUpdatePrompter
import com.xuexiang.xupdate.proxy.IUpdateProxy
import java.io.File

/** The update dialog: version and notes; a forced update cannot be put off, an ignorable one can. */
class UpdateListener(
    private val context: Context,
    private val force: Boolean,
    private val ignorable: Boolean,
) : IUpdatePrompter {
    override fun showPrompt(updateEntity: UpdateEntity, updateProxy: IUpdateProxy) {
        // Either the constructor flag or the entity's own flag makes the update mandatory. The
        // dialog then cannot be dismissed by back or by an outside tap.
        val mustUpdate = force || updateEntity.isForce
        val builder = AlertDialog.Builder(context)
            .setTitle("发现新版本 ${updateEntity.versionName}")
            .setMessage(updateEntity.updateContent)
            .setCancelable(!mustUpdate)
            .setPositiveButton("立即更新") { _, _ ->
                updateProxy.startDownload(updateEntity, object : IUpdateHttpService.DownloadCallback {
                    override fun onStart() = AppInitializer.showToast("开始下载新版本")
                    override fun onProgress(progress: Float, total: Long) {}
                    override fun onSuccess(file: File) = AppInitializer.showToast("新版本已下载")
                    override fun onError(throwable: Throwable) = AppInitializer.showToast("下载失败")
                })
            }
        // The later button appears only when the update is not mandatory and either flag allows
        // ignoring it. A mandatory update never gets this button, even if it is ignorable.
        if (!mustUpdate && (ignorable || updateEntity.isIgnorable)) {
            // A null listener only closes the dialog.
            builder.setNegativeButton("以后再说", null)
        }
        builder.show()
    }
}

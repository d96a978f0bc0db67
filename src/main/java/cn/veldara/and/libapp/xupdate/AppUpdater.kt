/*
 * Sets up XUpdate and FileDownloader for the process and later starts update checks against the
 * server's base/version endpoint. initUpdater stores global options, the HTTP service and a
 * failure callback. After that, each showUpdateDialog call builds its own check.
 */
package cn.veldara.and.libapp.xupdate

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import com.liulishuo.filedownloader.FileDownloader
import com.xuexiang.xupdate.entity.UpdateError
import com.xuexiang.xupdate.XUpdate
import config.ServerConfig
import app.res.ids2.ColorIds

object AppUpdater {

    @JvmStatic
    fun showUpdateDialog(context: Context, force: Boolean = false, ignorable: Boolean = true) {
        // The URL is the current server's baseUrl plus base/version. UpdateEntityParser parses the
        // response, and UpdateListener shows the prompt using the force and ignorable flags.
        XUpdate.newBuild(context)
            .updateUrl(ServerConfig.current().baseUrl() + "base/version")
            .promptThemeColor(ContextCompat.getColor(context, ColorIds.color_home_FFFBE74F))
            .updatePrompter(UpdateListener(context, force, ignorable))
            .updateParser(UpdateEntityParser())
            .supportBackgroundUpdate(true)
            .update()
    }


    @JvmStatic
    fun initUpdater(application: Application, onError: ((String?) -> Unit)?) {
        //初始化 FileDownloader
        FileDownloader.setup(application)
        // Global settings send GET requests on any network through AppUpdateHttpService, and
        // failures are routed to onError.
        XUpdate.get()
            .debug(false)
            .isWifiOnly(false)
            .isGet(true)
            .isAutoMode(false)
            .setIUpdateHttpService(AppUpdateHttpService())
            .setOnUpdateFailureListener { e -> notifyError(onError, e) }
            .init(application)

    }

    /**
     * Only the message is forwarded; a null error or null message reaches onError as null.
     */
    private fun notifyError(onError: ((String?) -> Unit)?, e: UpdateError?) {
        onError?.invoke(e?.message)
    }
}

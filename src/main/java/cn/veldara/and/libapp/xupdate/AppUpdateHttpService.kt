/*
 * Implements the update library's network hook: version checks run on an IO coroutine through
 * AccountManagerRepo, and package downloads go through FileDownloader. asyncGet and asyncPost both
 * turn a successful Resource into a JSON string for the callback, and send Error results and
 * thrown exceptions to onError. download keeps the task id returned by start so that
 * cancelDownload can pause that task later. DownloadProgressListener relays the downloader's
 * events to the update callback.
 */
package cn.veldara.and.libapp.xupdate

import com.google.gson.Gson
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import cn.veldara.and.libapp.repository.repo.AccountManagerRepo
import app.ext.logDebug
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import resource.Resource

/**
 * 检查更新的网络请求与安装包下载服务
 */
class AppUpdateHttpService : IUpdateHttpService, CoroutineScope by MainScope() {

    /**
     * Id of the most recent download task; each download call overwrites it, so cancelDownload
     * pauses only the latest one, and it stays null until a download starts.
     */
    private var downloadTaskId: Int? = null

    override fun asyncGet(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        // The coroutine belongs to the MainScope this class delegates to, but Dispatchers.IO moves
        // the repository call off the main thread, so the callbacks are invoked from an IO thread.
        launch(Dispatchers.IO) {
            try {
                val repo = AccountManagerRepo()
                when (val result = repo.checkAppVersion(params)) {
                    is Resource.Success -> {
                        // Serialized to a JSON string because that is the form the callback
                        // accepts and the form UpdateEntityParser reads back.
                        callBack.onSuccess(Gson().toJson(result.data))
                    }
                    is Resource.Error -> throw result.exception
                }
            } catch (e: Exception) {
                // Error results are rethrown above so that they and any repository failure reach
                // onError along one path.
                callBack.onError(e)
            }
        }

    }

    override fun download(url: String, path: String, fileName: String, callback: IUpdateHttpService.DownloadCallback) {
        //使用FileDownloader进行下载
        val apkPath = File(path, fileName).path
        // start returns the id kept for cancelDownload, and the listener gets the same apkPath so
        // completion reports the file just written.
        downloadTaskId = FileDownloader.getImpl().create(url)
            .setPath(apkPath)
            .setListener(DownloadProgressListener(callback, apkPath))
            .start()
    }

    override fun asyncPost(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        launch(Dispatchers.IO) {
            try {
                val repo = AccountManagerRepo()
                when (val result = repo.checkAppVersion(params)) {
                    is Resource.Success -> {
                        callBack.onSuccess(Gson().toJson(result.data))
                    }
                    is Resource.Error -> throw result.exception
                }
            } catch (e: Exception) {
                callBack.onError(e)
            }
        }
    }

    /**
     * Pauses rather than deletes the task; if no download has started, the id is null and only the
     * log line runs.
     */
    override fun cancelDownload(url: String) {
        downloadTaskId?.let {
            FileDownloader.getImpl().pause(it)
        }
        logDebug("已取消更新")
    }

    /**
     * Maps FileDownloader events onto the update callback: pending becomes onStart, completion
     * hands back the file at path, and errors pass straight through.
     */
    class DownloadProgressListener(
        private val callback: IUpdateHttpService.DownloadCallback,
        private val path: String
    ) : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            callback.onStart()
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            // Progress is a fraction from 0 to 1, e.g. 512 of 2048 bytes gives 0.25; converting to
            // float keeps integer division from rounding it down to 0.
            callback.onProgress(soFarBytes / totalBytes.toFloat(), totalBytes.toLong())
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

        }

        override fun completed(task: BaseDownloadTask) {
            callback.onSuccess(File(path))
        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            callback.onError(e)
        }

        override fun warn(task: BaseDownloadTask) {

        }
    }
}

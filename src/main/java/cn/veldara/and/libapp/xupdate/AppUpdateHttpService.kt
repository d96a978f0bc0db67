package cn.veldara.and.libapp.xupdate

import com.google.gson.Gson
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import cn.veldara.and.libapp.repository.repo.AccountManagerRepo
import initializer.AppInitializer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.q0_2
import resource.Resource

/**
 * 检查更新的网络请求与安装包下载服务
 */
class AppUpdateHttpService : o9.e_2, CoroutineScope by q0_2.b() {

    private var downloadTaskId: Int? = null

    override fun a(url: String, params: Map<String, Any>, callBack: o9.e_2.a_2) {
        launch(e1_2.b()) {
            try {
                val request = AccountManagerRepo()
                when (val result = request.checkAppVersion(params)) {
                    is Resource.Success -> {
                        callBack.onSuccess(Gson().r(result.data))
                    }
                    is Resource.Error -> throw result.exception
                }
            } catch (e: Exception) {
                callBack.b(e)
            }
        }

    }

    override fun b(url: String, path: String, fileName: String, callback: o9.e_2.b_2) {
        //使用FileDownloader进行下载
        downloadTaskId = FileDownloader.getImpl().create(url)
            .setPath(path)
            .setListener(DownloadProgressListener(callback, path))
            .start()
    }

    override fun c(url: String, params: Map<String, Any>, callBack: o9.e_2.a_2) {
        launch(e1_2.b()) {
            try {
                val request = AccountManagerRepo()
                when (val result = request.checkAppVersion(params)) {
                    is Resource.Success -> {
                        callBack.onSuccess(Gson().r(result.data))
                    }
                    is Resource.Error -> throw result.exception
                }
            } catch (e: Exception) {
                callBack.b(e)
            }
        }
    }

    override fun d(url: String) {
        downloadTaskId?.let {
            FileDownloader.getImpl().pause(it)
        }
        AppInitializer.logger.log("已取消更新")
    }

    class DownloadProgressListener(
        private val callback: o9.e_2.b_2,
        private val path: String
    ) : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            callback.a()
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            callback.c(soFarBytes / totalBytes.toFloat(), totalBytes)
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

        }

        override fun completed(task: BaseDownloadTask) {
            callback.d(File(path))
        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            callback.b(e)
        }

        override fun warn(task: BaseDownloadTask) {

        }
    }
}

/*
 * Shows a parsed video in a VideoView, with its first frame as a cover, and lets the user save it
 * to local storage. initView reads the video URL from saved state or the launching intent, plays
 * it through a proxy URL when one is available, and wires the save button. onSaveInstanceState
 * writes the same "video" key back, so the URL survives recreation. Saving checks the
 * write-storage permission, asking through PermissionX if needed, then startDownload fetches the
 * file into a timestamped cache path with FileDownloader, shows progress, and hands the finished
 * file to MediaSaver, whose result showDownloadResult reports.
 */
package com.sollaro.tools.mhome.ui.watermark

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.MediaController

import androidx.core.content.ContextCompat

import app.binding3.WatermarkResultBinding
import app.util2.MediaSaver

import cn.veldara.and.libapp.base.BaseApplication
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.base.CommonDialogFragment
import cn.veldara.and.libapp.permission.permission.PermissionRequest

import com.sollaro.tools.mhome.helper.VideoFrameTool

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import com.permissionx.guolindev.PermissionX
import permission.dialog.PermissionDialog
import navigation.AgreementNavigator
import app.common.AppInitializer

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ActWatermarkResult : CommonActivity() {
    /**
     * Remote URL of the video, not a local file. It stays null when neither the intent nor saved
     * state holds "video"; then nothing plays and startDownload stops with a toast.
     */
    private var videoPath: String? = null
    private val binding by lazy { WatermarkResultBinding.inflate(layoutInflater) }
    private val loginService by lazy {
        AgreementNavigator.loginService()
    }

    companion object {
        /**
         * Puts the URL under the "video" key, which initView and onSaveInstanceState also read and
         * write.
         */
        fun start(context: Context, videoUrl: String) {
            Intent(context, ActWatermarkResult::class.java).apply {
                putExtra("video", videoUrl)
            }.let {
                context.startActivity(it)
            }
        }
    }

    override fun getContentView() = binding

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("解析结果")
        initBackButton()
        // Saved state is read first, so a recreated activity keeps the URL stored by
        // onSaveInstanceState instead of depending on the intent.
        videoPath = if (savedInstanceState != null) {
            savedInstanceState.getString("video")
        } else {
            intent.getStringExtra("video")
        }

        binding.videoPreview.setOnClickListener { pauseOrStart(it) }
        videoPath?.let {
            val proxyPath = BaseApplication.getAppHolder().getAppComponent(this)?.getProxyUrl(it)


            // The cover frame is loaded from the original URL, not the proxy. It stays visible
            // until the first tap starts playback.
            binding.videoCover.let { iv ->
                VideoFrameTool.loadFirst(it, iv)
            }
            // display video info
            binding.videoPreview.setMediaController(MediaController(activityRef?.get()))
            binding.videoPreview.setVideoPath(proxyPath ?: it)
            binding.videoPreview.requestFocus()
        }

        binding.tvSwmPreSave.setOnClickListener { onSaveClicked(it) }
    }

    /**
     * Stops playback after the base teardown so the player is released with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()


        binding.videoPreview.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        binding.videoPreview.pause()
    }

    /**
     * Start or pause playback
     * @param view
     */
    private fun pauseOrStart(view: View) {
        // A tap pauses while playing and shows the play icon; otherwise it hides the cover and
        // icon and starts playback. The cover is not shown again on pause.
        val isPlaying = binding.videoPreview.isPlaying
        if (isPlaying) {
            binding.videoPreview.pause()
            binding.ivWmPlay.visibility = View.VISIBLE
        } else {
            binding.videoCover.visibility = View.GONE
            binding.ivWmPlay.visibility = View.GONE
            if (!binding.videoPreview.isPlaying) {
                binding.videoPreview.start()
            }
        }
    }

    private fun onSaveClicked(view: View?) {
        saveVideo()
    }

    private fun saveVideo() {
        // Only the write permission is checked here. When it is held, the progress overlay appears
        // and the download starts at once, with no dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (binding.swmDownloadDialog.visibility != View.VISIBLE) {
                binding.swmDownloadDialog.visibility = View.VISIBLE
            }
            startDownload(videoPath, createOutputPath())
        } else {
            // ask for storage permission, then start the download
            val request = PermissionRequest.create {
                addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                setForceRequest(false)
            }
            val builder = PermissionX.init(this).permissions(request.permissions)
            if (request.isForceRequest) {
                builder.explainReasonBeforeRequest()
                if (!request.isRationaleEnabled) {
                    builder.onExplainRequestReason { scope, _ ->
                        val message = request.message
                        if (message != null && !isFinishing && !isDestroyed) {
                            scope.showRequestReasonDialog(PermissionDialog(this, request.permissions, message))
                        }
                    }
                }
            }
            // The rationale dialog is registered only when the request enables it, and shows only
            // if the request carries a message and the activity is still alive.
            if (request.isRationaleEnabled) {
                builder.onExplainRequestReason { scope, _ ->
                    val message = request.message
                    if (message != null && !isFinishing && !isDestroyed) {
                        scope.showRequestReasonDialog(PermissionDialog(this, request.permissions, message))
                    }
                }
            }
            // The same message is reused for the dialog that sends the user to app settings after
            // a permanent denial. With no message, no dialog is shown.
            builder.onForwardToSettings { scope, _ ->
                val message = request.message
                if (message != null && !isFinishing && !isDestroyed) {
                    scope.showForwardToSettingsDialog(PermissionDialog(this, request.permissions, message))
                }
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    // The result can arrive after the activity has begun finishing, so views are
                    // touched only while it is alive.
                    if (!isFinishing && !isDestroyed) {
                        if (binding.swmDownloadDialog.visibility != View.VISIBLE) {
                            binding.swmDownloadDialog.visibility = View.VISIBLE
                        }
                        startDownload(videoPath, createOutputPath())
                    }
                } else {
                    if (!isFinishing && !isDestroyed) {
                        AppInitializer.showToast("您拒绝了必要的存储权限，保存操作取消")
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no cache folder, and startDownload turns that into a "download
     * failed" toast. The pattern gives a 14-digit name such as yyyyMMddHHmmss plus ".mp4", so two
     * saves in the same second produce the same path.
     */
    private fun createOutputPath(): String? {
        val folder = MediaSaver.getCacheFolder() ?: return null
        var timestamp = ""
        try {
            val df = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            timestamp = df.format(Date(System.currentTimeMillis()))
        } catch (e: Exception) {
            timestamp += System.currentTimeMillis()
        }
        return File(folder, "$timestamp.mp4").absolutePath
    }

    /**
     * An empty path from MediaSaver means the copy failed. Either way, the overlay is hidden
     * first.
     */
    private fun showDownloadResult(path: String?) {
        binding.swmDownloadDialog.visibility = View.GONE
        if (TextUtils.isEmpty(path)) {
            showToast("下载文件失败，视频资源异常！")
        } else {
            CommonDialogFragment.Builder().setTitle("下载完成！")
                .setMsg(String.format("视频已保存至本地：%s", path))
                .setPositiveBtn("好的")
                .show(supportFragmentManager)

        }
    }

    private fun startDownload(videoUrl: String?, candidateFile: String?) {
        binding.swmDownloadDialog.visibility = View.VISIBLE
        // A null or empty URL or output path stops here, before FileDownloader is set up.
        if (TextUtils.isEmpty(videoUrl)) {
            showToast("视频资源异常！")
            return
        }
        if (TextUtils.isEmpty(candidateFile)) {
            showToast("下载文件失败！")
            return
        }
        // Setup with the application context must come before getImpl creates the task.
        FileDownloader.setup(application)

        val downTask = FileDownloader.getImpl().create(videoUrl).setPath(candidateFile).setListener(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                binding.swmDownloadProgress.setProgress(0)
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                val progress = soFarBytes.toFloat()
                // The float division keeps the fraction: 2,500,000 of 10,000,000 bytes gives 0.25
                // × 100 = 25. Integer division would give 0 until the download ended.
                val percent = (progress / totalBytes * 100).toInt()
                binding.swmDownloadProgress.setProgress(percent)
            }

            override fun completed(task: BaseDownloadTask?) {
                val filePath = task?.path
                val filename = task?.filename
                // Success needs both a path and a file name. The file is then passed to
                // MediaSaver, whose callback hides the overlay through showDownloadResult.
                if (task != null && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(filename)) {
                    MediaSaver.saveVideo(filePath) {
                        showDownloadResult(it)
                    }
                } else {
                    showToast("下载文件失败，视频资源异常！")
                    binding.swmDownloadDialog.visibility = View.GONE
                }
            }

            // A pause leaves the overlay and the progress value as they are.
            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

            }

            // An error hides the overlay without a message. A warning, handled below, does the
            // same.
            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                binding.swmDownloadDialog.visibility = View.GONE
            }

            override fun warn(task: BaseDownloadTask) {
                binding.swmDownloadDialog.visibility = View.GONE
            }
        })

        downTask.start()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The URL is stored only when it is non-null, under the key that initView reads back.
        if (videoPath != null) {
            outState.putString("video", videoPath)
        }
    }

}

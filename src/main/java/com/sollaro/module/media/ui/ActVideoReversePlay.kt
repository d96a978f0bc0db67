/*
 * Shows a preview of the chosen video, lets the user pick one of three audio modes, and writes a
 * reversed copy with FFmpeg. Tapping the begin button shows a progress dialog and runs the
 * conversion on a background executor. convertVideo picks EpEditor.reverse or a hand-built FFmpeg
 * command, and every path reports to convertCallback. On failure that callback shows a toast;
 * progress goes to the view model's live data; on success it saves a LocalWork record, opens the
 * result screen and finishes. localMedia, audioMode and lastAudioMode are the state shared by
 * these steps, and buildOutputPath derives the same output path from localMedia each time it is
 * called.
 */
package com.sollaro.module.media.ui

import Jni.FFmpegCmd
import Jni.VideoUitls
import VideoHandle.CmdList
import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.MediaController
import android.widget.RadioGroup
import androidx.activity.viewModels
import app.binding2.ActVideoReversePlayBinding
import app.ext.logDebug
import app.ext.logInfo
import app.res.ids.ViewIds
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.db.LocalWork
import cn.veldara.and.libapp.repository.viewModel.LibCommonViewModule
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.entity.LocalMedia
import app.common.AppInitializer
import executor.ExecutorProvider
import kotlinx.coroutines.launch
import route.RouteHelper
import java.io.File

/**
 * 视频倒放
 */
@Route(path = "/media/act/ActVideoReversePlay")
class ActVideoReversePlay : CommonActivity(), View.OnClickListener {
    /**
     * Injected by ARouter; when that leaves it null, initView restores it from the saved bundle
     * under the key "localMedia".
     */
    @Autowired
    @JvmField
    var localMedia: LocalMedia? = null

    //---- 0-声音随画面倒放 ,1-不需要声音，2-保持原音频(不倒放)-----
    private var videoReverse: Boolean = true
    /**
     * Audio mode uses the codes from the comment above, changed only by onAudioModeChanged;
     * lastAudioMode is the last mode applied, and both start at 0.
     */
    private var audioMode: Int = 0
    private var lastAudioMode: Int = 0

   private val viewModel by viewModels<LibCommonViewModule>()

    private val binding by lazy { ActVideoReversePlayBinding.inflate(layoutInflater) }

    /**
     * Joins the arguments with no separators for logging only, then forwards each FFmpegCmd
     * callback unchanged to the given listener.
     */
    private fun runFfmpeg(cmd: CmdList, durationUs: Long, callback: OnEditorListener) {
        val cmdArr = cmd.toTypedArray()
        var cmdStr = ""
        for (str in cmdArr) {
            cmdStr += str
        }
        logDebug("----cmd:" + cmdStr);

        FFmpegCmd.exec(cmdArr, durationUs, object : OnEditorListener {
            /**
             * 转换失败回调
             */
            override fun onFailure() {
                callback.onFailure()
            }

            override fun onSuccess() {
                callback.onSuccess()
            }
            /**
             * 当前转换进度回调
             * @param progress 进度
             */
            override fun onProgress(progress: Float) {
                    callback.onProgress(progress)

            }
        })
    }
    /**
     * Builds the output path as the app's external Movies directory plus the source file name,
     * creating the directory if missing; repeated calls return the same path.
     */
    private fun buildOutputPath(): String {
        val outputDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        if (outputDir != null && !outputDir.exists()){
            outputDir.mkdirs()
        }
        val outPath = File(outputDir?.absolutePath + File.separator + localMedia?.fileName)
        logInfo("---- outPath?.absolutePath:"+outPath.absolutePath+"---")
        return outPath.absolutePath
    }

    /**
     * Runs on the executor thread. Modes 0 and 1 differ only in the fourth argument to
     * EpEditor.reverse; any other mode builds a command with -y (overwrite) and only the video
     * reverse filter, so no audio filter is applied.
     */
    private fun convertVideo(context: ActVideoReversePlay) {
        logDebug("---------videoReverse:$videoReverse----audioReverse:$audioMode--")
        if (audioMode == 0) {
            EpEditor.reverse(context.localMedia?.realPath, buildOutputPath(), context.videoReverse , true, convertCallback)
        } else if (audioMode == 1) {
            EpEditor.reverse(context.localMedia?.realPath, buildOutputPath(), context.videoReverse , false, convertCallback)
        } else {
            val cmd = CmdList()
            cmd.append("ffmpeg").append("-y").append("-i")
                .append(context.localMedia?.realPath)
                .append("-vf")
                .append("reverse")
                .append(buildOutputPath())
            runFfmpeg(cmd, VideoUitls.getDuration(context.localMedia?.realPath), convertCallback)
        }
    }

    /**
     * Maps the checked button to a mode: origin gives 2, none gives 1, keep gives 0, and any other
     * id leaves the mode unchanged. For example, going from keep to none gives 1, which differs
     * from 0, so lastAudioMode becomes 1 and the begin button is enabled. Checking the button for
     * the current mode changes nothing.
     */
    private fun onAudioModeChanged(context: ActVideoReversePlay, group: RadioGroup?, checkedId: Int) {
        val checkedRadioButtonId = group?.checkedRadioButtonId
        if (checkedRadioButtonId == ViewIds.tv_action_audio_origin) {
            context.audioMode = 2
        } else if (checkedRadioButtonId == ViewIds.tv_action_audio_none) {
            context.audioMode = 1
        } else if (checkedRadioButtonId == ViewIds.tv_action_audio_keep) {
            context.audioMode = 0
        }

        if (context.lastAudioMode != context.audioMode) {
            context.lastAudioMode = context.audioMode
            context.binding?.tvActionBegin?.isEnabled = true

        }
    }
    /**
     * Shared by both conversion paths; its callbacks can arrive off the main thread, so UI work
     * goes through runOnUiThread and progress uses postValue.
     */
    private val convertCallback = object : OnEditorListener {
        /**
         * 转换失败回调
         */
        override fun onFailure() {
            this@ActVideoReversePlay.runOnUiThread {
                AppInitializer.showToast("转换失败!")
                this@ActVideoReversePlay.dismissProgressLoading()
            }
        }

        override fun onSuccess() {
            // A record is built only when localMedia is non-null; its size is read from the
            // finished output file, and it is stored with type 1.
            this@ActVideoReversePlay.launch {
                var work: LocalWork? = null

                this@ActVideoReversePlay.let { activity ->
                    val media = localMedia
                    if (media != null) {
                        work = LocalWork()
                        work?.originPath = media.availablePath
                        work?.title = media.fileName
                        work?.mimeType = media.mimeType
                        work?.duration = media.duration
                    }

                }
                work?.let { record ->
                    record.filePath = buildOutputPath()
                    record.fileSize = File(record.filePath).length()
                    record.type = 1
                    viewModel.insertWork(record)
                    logDebug("-----insert:"+record.toString()+"-----")
                }
               }

            // The launch call above returns at once, so the activity can finish before the insert
            // coroutine has run.
            this@ActVideoReversePlay.runOnUiThread {
                ActMediaProcessResult.start(
                    this@ActVideoReversePlay,
                    buildOutputPath(),
                    "视频倒放"
                )
                this@ActVideoReversePlay.dismissProgressLoading()
                this@ActVideoReversePlay.finish()
            }

        }

        /**
         * 当前转换进度回调
         * @param progress 进度
         */
        override fun onProgress(progress: Float) {
            logInfo("----onProgress:"+progress)
            // Scales the fraction to a whole percentage, so 0.425 posts 42.
            viewModel.progressLiveData.postValue((progress * 100).toInt())
        }

    }

    override fun getContentView() = binding

    /**
     * Restores localMedia from the bundle only when injection did not supply it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (localMedia == null) {
                val localMedia: LocalMedia? = savedInstanceState.getParcelable("localMedia")
                this.localMedia = localMedia
            }
        }
        setTitleText("视频倒放")
        initBackButton()
        binding?.tvActionBegin?.setOnClickListener(this)
        binding?.tvActionReselector?.setOnClickListener(this)
        binding?.rgAudioSetting?.setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                onAudioModeChanged(
                    this@ActVideoReversePlay, group,
                    checkedId
                )
            }
        })

        MediaController(this)
        // The preview plays localMedia.path, while the conversion reads localMedia.realPath.
        binding?.preview?.setVideoPath(localMedia?.path)
        binding?.preview?.start()
    }

    override fun onClick(v: View?) {
        if (v?.id == ViewIds.tv_action_reselector) {
            RouteHelper.getInstance().navigate(this@ActVideoReversePlay, "video_reverse", 1)
        } else if (v?.id == ViewIds.tv_action_begin) {
            showProgressDialog()
            // The conversion runs off the main thread; the progress dialog stays until
            // convertCallback dismisses it.
            ExecutorProvider().get().execute {
                convertVideo(this@ActVideoReversePlay)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Suspends the preview when the activity is destroyed; onPause pauses it and onRestart
        // resumes it.
        binding?.preview?.suspend()
    }

    override fun onPause() {
        super.onPause()
        binding?.preview?.pause()
    }

    override fun onRestart() {
        super.onRestart()
        binding?.preview?.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves localMedia so that initView can restore it after the activity is recreated.
        if (localMedia != null) outState.putParcelable("localMedia", localMedia)
    }
}

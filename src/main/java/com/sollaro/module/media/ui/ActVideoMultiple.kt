/*
 * Previews a video at a user-chosen playback speed and then transcodes it to that speed, keeping
 * or dropping the audio. Seek bar moves are snapped to fixed speed steps, and each step updates
 * the ruler, the preview player's speed and the displayed duration. The start button runs
 * transcodeVideo on an executor thread. The listener then posts progress to the view model,
 * records a LocalWork and opens the result screen on success. Both speed and audioOption are read
 * only when transcoding starts. mediaPlayer exists only after the preview has been prepared.
 */
package com.sollaro.module.media.ui

import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.MediaController
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.db.LocalWork
import cn.veldara.and.libapp.repository.viewModel.LibCommonViewModule
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.sollaro.module.media.R
import app.binding2.ActVideoMultipleBinding
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DateUtils
import executor.ExecutorProvider
import kotlinx.coroutines.launch
import app.ext.logInfo
import route.RouteHelper
import transcode.TranscodeListener
import transcode.VideoTranscoder
import app.common.AppInitializer
import java.io.File

@Route(path = "/media/act/ActVideoMultiple")
class ActVideoMultiple : CommonActivity(), View.OnClickListener {
    /**
     * Injected under the key "localMedia". initView finishes the activity when it is null, and
     * later code dereferences it with !!.
     */
    @JvmField
    @Autowired(name = "localMedia")
    var media: LocalMedia? = null
    /**
     * Null until onPrepared runs. Seek moves made before then only change speed, which onPrepared
     * applies afterwards.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val binding: ActVideoMultipleBinding by lazy {
        ActVideoMultipleBinding.inflate(layoutInflater)
    }
    private val viewModel: LibCommonViewModule by viewModels()
    /**
     * The playback and transcode multiplier. It starts at 1x and, after any seek move, holds one
     * of 0.5, 1.0, 1.5, 2.0, 2.5 or 3.0.
     */
    private var speed = 1f
    private var audioOption : VideoTranscoder.AudioOption = VideoTranscoder.AudioOption.ALL
    /**
     * Remembers the previous audio option so the reselect button is re-enabled only on a real
     * change.
     */
    private var lastAudioOption : VideoTranscoder.AudioOption = VideoTranscoder.AudioOption.ALL
    override fun getContentView(): ViewBinding {
        return binding
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("视频倍速")
        initBackButton()
        if (media == null) {
            finish()
            return
        }
        binding.videoSpeedSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                logInfo(("--------progress:" + progress) + "-")
                // applyProgress may set the seek bar to a snapped value, which calls this listener
                // again. On that second pass the progress already matches, so no further change
                // happens.
                speed = applyProgress(progress)
                binding.rulerView.setCurrentScale(speed)
                logInfo(("--------videoSpeed:" + speed) + "-")
                mediaPlayer?.let { setPlaybackSpeed(it,speed) }
                mediaPlayer?.let {
                    // Restarts the preview if it has stopped, so the new speed takes effect at
                    // once.
                    if(!it.isPlaying){
                        mediaPlayer!!.start()
                    }
                }
                // The shown duration is the source duration divided by speed. For example, 60000
                // ms at 1.5x displays as 40000 ms.
                binding.tvVideoDurtion.text=DateUtils.formatDurationTime( (media!!.duration/speed).toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.tvActionBegin.setOnClickListener(this)
        binding.tvActionReselector.setOnClickListener(this)
        binding.rgAudioSetting.setOnCheckedChangeListener(this::onAudioOptionChanged)
        binding.preview.setOnPreparedListener(this::onPrepared)
        binding.preview.setVideoPath(media?.path)
        MediaController(this)
        binding.preview.setOnCompletionListener(this::onCompletion)
        binding.tvVideoDurtion.text=DateUtils.formatDurationTime( media!!.duration)

        binding.preview.start()
    }

    // Snaps the progress to the nearest supported speed step and returns that speed.
    private fun applyProgress(progress: Int): Float {
        // rawSpeed is progress times 0.1. For example, progress 13 gives 1.3, which falls in the
        // 1.15 to 1.75 band. That sets speed to 1.5 and moves the bar to 15.
        val rawSpeed = progress * 0.1
        val pendingProgress: Int
        if (rawSpeed < 0.75) {
            speed = 0.5f
            pendingProgress = 5
        } else if (rawSpeed < 1.15) {
            speed = 1.0f
            pendingProgress = 10
        } else if (rawSpeed < 1.75) {
            speed = 1.5f
            pendingProgress = 15
        } else if (rawSpeed < 2.3) {
            speed = 2.0f
            pendingProgress = 20
        } else if (rawSpeed < 2.75) {
            speed = 2.5f
            pendingProgress = 25
        } else {
            speed = 3.0f
            pendingProgress = 30
        }
        // The bar is written only when it differs from the snapped value, which keeps the listener
        // from looping.
        if (progress != pendingProgress) {
            binding.videoSpeedSeek.progress = pendingProgress
        }
        return speed
    }


    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.tv_action_reselector) {
            RouteHelper.getInstance().navigate(
                this@ActVideoMultiple,
                "video_multiple",  1
            )
        } else if (viewId == R.id.tv_action_begin) {
            showProgressDialog()
            // Transcoding runs off the UI thread. The progress dialog shown first is dismissed by
            // both the success path and the error path.
            ExecutorProvider().get().execute(::transcodeVideo)
        }
    }

    /**
     * Reads media, speed and audioOption at the moment it runs, and writes to the path from
     * buildOutputPath.
     */
    private fun transcodeVideo() {
        VideoTranscoder.transcode(media?.realPath,
            buildOutputPath()
                ,speed, audioOption ,editorListener)
    }

    /**
     * Callbacks may arrive on the transcoder's thread, so each piece of UI work is posted with
     * runOnUiThread.
     */
    private val editorListener : TranscodeListener = object : TranscodeListener {
        override fun onError() {
            runOnUiThread { showConvertError() }
        }

        override fun onSuccess() {
            // The database insert runs in a coroutine while the UI moves to the result screen, so
            // the two steps are not ordered against each other.
            launch {
                var work: LocalWork? = null
                media?.let {
                    work = LocalWork().apply {
                        originPath = it.availablePath
                        title = it.fileName
                        mimeType = it.mimeType
                        duration= it.duration
                    }
                }
                work?.run {
                    filePath = buildOutputPath()
                    // The size is read from the finished output file on disk.
                    fileSize = File(filePath).length()
                    type = 2
                    viewModel.insertWork(this)
                }
            }
            runOnUiThread{
               onConvertSuccess()
            }
        }

        override fun onProgress(progress: Float) {
            logInfo( "----onProgress:${progress}")
            // Converts the fraction into a whole percent by truncation, so 0.456 becomes 45.
            // postValue makes this callable from any thread.
            viewModel.progressLiveData.postValue((progress*100).toInt())
        }
    }

    /**
     * Produces the app's external Movies directory plus the source file name, creating the
     * directory if it is missing. Every call gives the same path, so onSuccess and
     * onConvertSuccess refer to one file.
     */
    private fun buildOutputPath(): String {
        val path = (this@ActVideoMultiple.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            ?.also{
                if(!it.exists()){it.mkdirs()}
            }
            ?.absolutePath
                + File.separator + media?.fileName)
        return File(path).absolutePath
    }

    private fun showConvertError() {
        AppInitializer.showToast("转换失败!")
        dismissProgressLoading()
    }

    private fun onConvertSuccess(){
        ActMediaProcessResult.start(this@ActVideoMultiple,buildOutputPath(),"视频变速")
        dismissProgressLoading()
        finish()
    }
    /**
     * Only these two buttons change the option. Any actual change re-enables the reselect button.
     */
    private fun onAudioOptionChanged(group: RadioGroup, checkedId: Int) {
        // Reads the group's current checked id rather than the checkedId argument. Any id other
        // than the two handled ones leaves audioOption unchanged.
        val checkedRadioButtonId = group.checkedRadioButtonId
        if(checkedRadioButtonId==R.id.tv_action_audio_origin){
            audioOption= VideoTranscoder.AudioOption.ALL
        }else if(checkedRadioButtonId==R.id.tv_action_audio_none){
            audioOption= VideoTranscoder.AudioOption.VIDEO
        }
        if(lastAudioOption!=audioOption){
            lastAudioOption=audioOption
            binding.tvActionReselector.isEnabled=true
        }
    }

    /**
     * Returns whether the speed was applied. Below API 23, or when the player throws, it keeps its
     * current speed and false is returned.
     */
    private fun setPlaybackSpeed( player: MediaPlayer, speed: Float): Boolean {
        var success = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val playbackParams = player.playbackParams
                playbackParams.speed = speed
                player.playbackParams = playbackParams
                success = true
            } catch (ignored: Exception) {
            }
        }
        return success
    }

    /**
     * Keeps the player for later seek changes and applies any speed chosen before preparation
     * finished.
     */
    private fun onPrepared(mp: MediaPlayer) {
        mediaPlayer=mp
        setPlaybackSpeed(mp,speed)
    }
    /**
     * Restarting on completion makes the preview loop.
     */
    private fun onCompletion(mp: MediaPlayer) {
        mediaPlayer?.start()

    }

    override fun onPause() {
        super.onPause()
        binding.preview.pause()
    }

    override fun onRestart() {
        super.onRestart()
        binding.preview.resume()
    }


}

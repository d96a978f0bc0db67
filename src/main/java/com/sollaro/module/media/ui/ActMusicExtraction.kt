/*
 * Turns a routed list of picked media into MP3 files, one after another, and shows each file's
 * progress in a list. `initView` binds the list and starts `actionBegin` at once; for each item,
 * `actionBegin` awaits `extractAudio`, stores "1" or "0" in the item's `customData` and refreshes
 * that row on the main thread. `extractAudio` wraps the callback-based converter in a suspend call
 * and, on success, saves a copy through `MediaSaver` and inserts a `LocalWork` record. After the
 * last item a result dialog decides between keeping everything or deleting the records in
 * `localWorks` and the files in `outputPaths` that the run collected.
 */
package com.sollaro.module.media.ui

import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.db.LocalWork
import cn.veldara.and.libapp.repository.viewModel.LibCommonViewModule
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sollaro.module.media.R
import app.binding2.ActVideo2AudioBinding
import com.sollaro.module.media.fragment.AudioResultFragment
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DateUtils
import converter.AudioConverter
import converter.ConvertCallback
import engine.ImageEngineProvider
import executor.ExecutorProvider
import app.ext.logDebug
import app.ext.logInfo
import app.util2.MediaSaver
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/media/act/ActMusicExtraction")
class ActMusicExtraction : CommonActivity() {
    @JvmField
    @Autowired(name = "localMediaList")
    var mediaList: ArrayList<LocalMedia>? = null

    private val binding by lazy {
        ActVideo2AudioBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in `initView` before `actionBegin` runs; `actionBegin` still checks `isInitialized`
     * before it notifies.
     */
    lateinit var adapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>

    private fun buildOutputPath(media: LocalMedia?): String {
        // Uses the app's own external Music directory and creates it on first use.
        var outPath = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        if (outPath != null && !outPath.exists()) {
            outPath.mkdirs()
        }
        // Prefixes the media id and appends ".mp3" to the full file name: "clip.mp4" with id 7
        // becomes "<music dir>/7_clip.mp4.mp3", so same-named videos from two folders get two paths.
        outPath = File("${outPath?.absolutePath}${File.separator}${media?.id}_${media?.fileName}.mp3")
        logInfo("---- outPath?.absolutePath:${outPath?.absolutePath}---")
        return outPath.absolutePath
    }

    private fun onCancelClicked(view: View?) {
        finish()
    }

    private val viewModel: LibCommonViewModule by viewModels()

    /**
     * Collects every file a successful run writes, both the converter output and the copy
     * `MediaSaver` returns; read only when the user declines to save.
     */
    private var outputPaths = arrayListOf<String>()
    /**
     * Records inserted into the database during this run, so a cancel can delete them again.
     */
    private var localWorks = arrayListOf<LocalWork>()
    override fun getContentView(): ViewBinding {
        return binding
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("音频提取")
        initBackButton()
        adapter =
            object : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_music_extraction, arrayListOf()) {
                // Binds name, formatted duration and date added; cover loading errors are
                // swallowed, so a bad thumbnail still leaves the row bound.
                override fun convert(holder: BaseViewHolder, item: LocalMedia) {
                    holder.setText(R.id.item_music_title, item.fileName)
                    holder.setText(R.id.item_music_time, DateUtils.formatDurationTime(item.duration).toString())
                    holder.setText(
                        R.id.item_music_time2, DateUtils.getYearDataFormat(item.dateAddedTime).toString()
                    )
                    try {
                        ImageEngineProvider.get().loadAlbumCover(
                            this@ActMusicExtraction,
                            item.availablePath,
                            holder.getView(R.id.item_music_preview)
                        )
                    } catch (_: Throwable) {}
                    // "1" marks a successful extraction, "0" a failed one
                    if ("1" == item.customData) {
                        holder.setImageResource(R.id.item_music_ok, R.drawable.ic_audio_out_ok)
                        holder.setVisible(R.id.item_music_progress, false)
                        holder.setVisible(R.id.item_music_ok, true)
                    } else if ("0" == item.customData) {
                        holder.setVisible(R.id.item_music_progress, false)
                        holder.setVisible(R.id.item_music_ok, true)
                        holder.setImageResource(R.id.item_music_ok, R.drawable.ic_audio_out_fail)
                    } else {
                        holder.setVisible(R.id.item_music_ok, false)
                        holder.setVisible(R.id.item_music_progress, true)
                    }
                }
            }
        binding.musicList.adapter = adapter
        // Rows appear before extraction starts, so each one begins on the spinner branch until its
        // result is written.
        adapter.setNewData(mediaList)
        binding.actionQuit.setOnClickListener {
            onCancelClicked(it)
        }
        // Extraction starts as soon as the screen is built, with no user action.
        actionBegin()
    }

    fun actionBegin() {
        launch(Dispatchers.IO) {
            // With no media the coroutine ends here, the result dialog never opens, and only the
            // quit button leaves the screen.
            if (mediaList.isNullOrEmpty()) return@launch
            val mediaSize = mediaList!!.size
            var successMp3Count = 0
            // `forEachIndexed` is inline, so the suspend calls below are allowed; because
            // `extractAudio` suspends until the converter answers, files convert strictly one at a
            // time in list order.
            mediaList?.forEachIndexed { index, media ->
                logDebug("------begin-----fileName:${media.fileName}")
                withContext(Dispatchers.IO) {
                    val isSuccess = extractAudio(media)
                    // Written on an IO thread and read by `convert` after the main-thread
                    // `notifyItemChanged` below.
                    media.customData = if (isSuccess) "1" else "0"
                    if (isSuccess) {
                        successMp3Count++
                    }
                }
                withContext(Dispatchers.Main) {
                    if (::adapter.isInitialized) {
                        adapter.notifyItemChanged(index)
                    }
                    // Only the last index opens the dialog; with three items it opens after the
                    // third result, and `successMp3Count` can then be anywhere from 0 to 3.
                    if (index == mediaSize - 1) {
                        //隐藏取消按钮
                        binding.actionQuit.visibility = View.INVISIBLE
                        AudioResultFragment.show(supportFragmentManager, successMp3Count) {
                            logDebug("-----it:$it--mp3Result:${outputPaths.size}---")
                            // `it` is true when the user chose to keep the results; the else
                            // branch discards them.
                            if (it) {
                                setAppStage(getWorksTabIndex())
                                showToast("保存成功!")
                                finishDelayed(500L)
                            } else {
                                // With no successes neither list was filled, so only the toast and
                                // finish remain.
                                if (successMp3Count > 0) {
                                    // Database deletions run on an executor, off the main thread;
                                    // a failing delete is logged and the loop goes on to the next
                                    // record.
                                    ExecutorProvider().get().execute {
                                        //取消提取
                                        localWorks.forEach { localWork ->
                                            try {
                                                viewModel.deleteWork(localWork)
                                            } catch (_: Exception) {
                                                logDebug("-----deletelocalWork记录:${localWork}--")
                                            }
                                        }
                                    }
                                    // File deletion runs here on the main thread; two successful
                                    // saves that each returned a copy leave four paths, and all
                                    // four are deleted.
                                    outputPaths.forEach { path ->
                                        try {
                                            logDebug("-----deleteFile:${FileUtils.delete(path)}--")
                                        } catch (e: Exception) {
                                            logDebug("-----deleteFile-Exception:${e}--")
                                        }
                                    }
                                }
                                showToast("取消保存!")
                                finishDelayed(500L)
                            }
                        }
                    }
                }
                logDebug("------end-----fileName:${media.fileName}")
            }
        }
    }

    /**
     * Converts one file and suspends until the converter reports back. On success it resumes only
     * once the save coroutine has copied the file into music and filled outputPaths and localWorks,
     * so the next file and the result dialog see them complete.
     */
    suspend fun extractAudio(media: LocalMedia): Boolean = suspendCoroutine { cont ->
        AudioConverter.convert(
            media.realPath,
            buildOutputPath(media),
            AudioConverter.Format.MP3,
            object : ConvertCallback {
                override fun onProgress(progress: Float) {
                    logInfo("---fileName:${media.fileName}-onProgress:$progress")
                }

                override fun onSuccess() {
                    // Runs in the activity's coroutine scope because the save work and the resume
                    // of `cont` happen after the converter's callback.
                    launch {
                        val localWork = LocalWork()
                        localWork.originPath = media.availablePath
                        localWork.title = media.fileName
                        localWork.mimeType = media.mimeType
                        localWork.duration = media.duration
                        // Recomputed from the same id and fileName, so it names the file the
                        // converter just wrote.
                        localWork.filePath = buildOutputPath(media)
                        localWork.fileSize = File(localWork.filePath).length()
                        localWork.timeMillis = System.currentTimeMillis()
                        // Replaces the source media type assigned above, since the record now
                        // describes the MP3.
                        localWork.mimeType = "audio/mp3"
                        localWork.type = 6
                        MediaSaver.saveAudio(localWork.filePath, localWork.title) {
                            // Added whether or not `MediaSaver` produced a copy, so a cancel still
                            // removes the converter's file.
                            outputPaths.add(buildOutputPath(media))
                            if (it != null) {
                                kotlin.runCatching {
                                    // `runCatching` keeps the old title if the name cannot be read
                                    // from the returned path.
                                    localWork.title = File(it).name
                                }
                                // From here the record points at the copy MediaSaver returned; the
                                // copy joins the converter's file in outputPaths.
                                localWork.filePath = it
                                outputPaths.add(it)
                            }
                            // When `it` is null the record is kept and inserted with the converter
                            // path as its file.
                            localWorks.add(localWork)
                            viewModel.insertWork(localWork)
                            logDebug("-----insert:$localWork-----")
                            logDebug("-----保存到music:$it-----")
                        }
                        // `true` lets `actionBegin` count this item as a success and mark its row
                        // "1".
                        cont.resume(true)
                    }
                    logInfo("--------fileName:${media.fileName}")
                }

                // A failed conversion adds nothing to `outputPaths` or `localWorks`; `false` marks
                // the row "0" and the loop moves to the next file.
                override fun onFailure() {
                    logDebug("--------onFailure-fileName:${media.fileName}")
                    cont.resume(false)
                }
            }
        )
    }
}

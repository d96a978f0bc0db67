/*
 * Copies audio and video files into shared media storage and passes the resulting path, or null,
 * to a callback; it also supplies an app cache folder, a URI-to-path lookup and a media-scan
 * broadcast. saveAudio and saveVideo check that the source exists and then branch on API level.
 * Below Q they copy into a fixed subfolder of the public Music or Movies directory and broadcast a
 * scan. From Q on they insert a pending MediaStore row, stream the bytes into it with
 * copyFileToStream, then clear the pending flag or delete the row. buildFileName names every copy,
 * and context comes from BaseApplication.getAppHolder().
 */
package app.util2

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import cn.veldara.and.libapp.base.BaseApplication
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MediaSaver {

    /**
     * Type 1, 2 or 3 picks an IMG_, VID_ or AUDIO_ prefix followed by the current time as
     * yyyyMMdd_HHmmssSSS. The suffix is appended as given, so it must carry its own dot. A
     * non-empty origFileName replaces the timestamp with its text before the first dot:
     * "song.v2.mp3" with suffix ".m4a" gives "song.m4a".
     */
    private fun buildFileName(type: Int, suffix: String?, origFileName: String? = ""): String {
        val date = Date(System.currentTimeMillis())
        val simpleDateFormat = when (type) {
            1 -> SimpleDateFormat("'IMG_'yyyyMMdd_HHmmssSSS", Locale.getDefault())  // 图片文件名前缀
            2 -> SimpleDateFormat("'VID_'yyyyMMdd_HHmmssSSS", Locale.getDefault())  // 视频文件名前缀
            3 -> SimpleDateFormat("'AUDIO_'yyyyMMdd_HHmmssSSS", Locale.getDefault()) // 音频文件名前缀
            else -> null
        }
        
        return if (origFileName.isNullOrEmpty()) {
            // 如果没有原始文件名，使用时间戳生成
            "${simpleDateFormat?.format(date)}${suffix}"
        } else {
            // 如果有原始文件名，移除扩展名后拼接
            val fileNameWithoutExt = origFileName.substringBefore(".")
            "$fileNameWithoutExt$suffix"
        }
    }

    /**
     * 获取缓存目录
     * 外部存储已挂载时：[应用外部文件目录]/cache
     * 否则：[应用缓存目录]/cache
     */
    @JvmStatic
    fun getCacheFolder(): File? {
        var cacheFolder: File? = null

        //优先创建在SDcard的缓存目录上
        if (isExternalStorageMounted()) {
            // getExternalFilesDir(null) is the root of the app-specific external files directory.
            // A null context leaves cacheFolder null, and the method then returns null.
            cacheFolder =
                BaseApplication.getAppHolder().applicationContext?.getExternalFilesDir(null)
        } else {
            cacheFolder = BaseApplication.getAppHolder().applicationContext?.cacheDir
        }

        // The base folder and its "cache" child are each created if absent. Failure at either step
        // yields null, so callers must handle a null folder.
        if (cacheFolder != null && FileUtils.createOrExistsDir(cacheFolder)) {
            val cacheSubFolder = File(cacheFolder, "cache")
            if (FileUtils.createOrExistsDir(cacheSubFolder)) {
                return cacheSubFolder
            }
        }
        return null
    }


    /**
     * 获取公共音乐目录下的应用子目录
     */
    private fun getMusicFolder(): File? {
        // Without mounted external storage there is no public Music directory to write to, so the
        // pre-Q audio path reports null.
        if (!isExternalStorageMounted()) {
            return null
        }

        val f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)

        if (!FileUtils.createOrExistsDir(f)) {
            return null
        }

        // The subfolder uses the same fixed name as the RELATIVE_PATH in saveAudioScoped, so pre-Q
        // and scoped saves land in the same Music subfolder.
        val fAlbum = File(f, "\u51e0\u4f55\u5de5\u574a")

        if (FileUtils.createOrExistsDir(fAlbum)) {
            return fAlbum
        }

        return null
    }

    /**
     * 获取公共电影目录下的应用子目录
     */
    private fun getMoviesFolder(): File? {
        if (!isExternalStorageMounted()) {
            return null
        }

        val f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)

        if (!FileUtils.createOrExistsDir(f)) {
            return null
        }

        // Same fixed subfolder name as the Movies RELATIVE_PATH in saveVideoScoped, so both API
        // paths share one location.
        val fAlbum = File(f, "\u51e0\u4f55\u5de5\u574a")

        if (FileUtils.createOrExistsDir(fAlbum)) {
            return fAlbum
        }

        return null
    }

    /**
     * 判断外存存储是否被挂载可用。
     */
    private fun isExternalStorageMounted(): Boolean {
        // Only the MEDIA_MOUNTED state counts, so a read-only mount is treated as unavailable.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * 音频文件写入到MediaStore音频库
     * 注意：通过回调返回拷贝到MediaStore后的文件地址
     *
     * @param sourcePath  源音频文件地址
     * @param origFileName 原始文件名
     * @param onResult 回调接口
     */
    @JvmStatic
    fun saveAudio(
        sourcePath: String?,
        origFileName: String?,
        onResult: (String?) -> Unit
    ) {
        try {
            // A missing source file is reported as null before the API-level branch runs.
            if (!FileUtils.isFileExists(sourcePath)) {
                onResult(null)
                return
            }

            // Below Android 10 (Q) the file is copied by path into the public Music folder; from Q
            // on it goes through MediaStore. The !! calls follow the existence check above.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                copyAudioToMusicDir(sourcePath!!, origFileName, onResult)
                return
            }
            saveAudioScoped(sourcePath!!, origFileName, onResult)
        } catch (e: Exception) {
            onResult(null)
        }
    }

    /**
     * API 29以后的音频文件存储
     * 将音频存储到MediaStore音频库并通过回调返回结果
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveAudioScoped(
        sourcePath: String,
        origFileName: String?,
        onResult: (String?) -> Unit
    ) {
        try {
            val srcFile = File(sourcePath)
            // 获取音频时长信息
            val retriever = MediaMetadataRetriever()
            // Metadata is read before the insert so the duration can go into the initial row.
            retriever.setDataSource(srcFile.absolutePath)
            
            // extractMetadata returns milliseconds as a string, for example "183000", which toInt
            // turns into 183000; a missing key gives null.
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()
            retriever.release()
            
            // 获取文件扩展名
            val extName = srcFile.name.drop(srcFile.name.substringBefore(".").length)

            // extName starts at the first dot and keeps it. "rec.m4a" gives ".m4a", but "a.b.mp3"
            // gives ".b.mp3"; a name without a dot gives "".
            val fileName = buildFileName(3, extName, origFileName)
            val now = System.currentTimeMillis()

            // 构建ContentValues
            val values = ContentValues().apply {
                // 基本信息
                put(MediaStore.Audio.Media.TITLE, fileName)
                put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Audio.Media.MIME_TYPE, "audio/*")
                // 媒体属性
                put(MediaStore.Audio.Media.DATE_TAKEN, now)
                // now is in milliseconds. DATE_TAKEN stores it as is, while DATE_MODIFIED is in
                // seconds, hence the division: 1234567890 ms becomes 1234567.
                put(MediaStore.Audio.Media.DATE_MODIFIED, now / 1000)
                // SIZE is the source length in bytes, set up front because the bytes are copied
                // only after the row exists.
                put(MediaStore.Audio.Media.SIZE, srcFile.length())
                // 音频特有属性
                if (duration != null && duration > 0) {
                    put(
                        MediaStore.Audio.Media.DURATION, duration
                    )
                }
            }

            // 选择MediaStore URI
            val collection = if (isExternalStorageMounted()) {
                // Mounted external storage selects the external audio collection; otherwise the
                // internal one is used.
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI
            }
            // RELATIVE_PATH places the item under Music plus the fixed subfolder, matching
            // getMusicFolder on older versions.
            values.put(
                MediaStore.Audio.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MUSIC + File.separator + "\u51e0\u4f55\u5de5\u574a"
            )
            // 设置状态为未完成
            values.put(MediaStore.Images.Media.IS_PENDING, 1)

            // 保存到MediaStore
            val resolver = BaseApplication.getAppHolder().applicationContext?.contentResolver
            // The row goes in with IS_PENDING 1, which keeps it hidden from other apps until the
            // copy finishes. A null resolver (no context) or a rejected insert gives a null uri.
            // IS_PENDING is a MediaColumns field, so the Images constant names the same column.
            val uri = resolver?.insert(collection, values)

            // No row exists yet to clean up, so the failure is only reported.
            if (uri == null) {
                onResult(null)
                return
            }

            // 将音频文件内容写入到MediaStore
            val result = copyFileToStream(srcFile, resolver.openOutputStream(uri))

            // copyFileToStream returns false when writing throws. On success the row is published;
            // on failure it is removed.
            if (result) {
                // 更新状态为已完成
                values.clear()
                // values was cleared first, so the update changes only the pending flag and leaves
                // the metadata stored at insert untouched. IS_PENDING 0 makes the item visible.
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)

                // 转换URI为实际文件路径并通过回调返回
                val file = UriUtils.uri2File(uri)
                // The path comes from UriUtils.uri2File. If it cannot map the uri, the callback
                // gets null even though the item was stored.
                onResult(file?.absolutePath)
            } else {
                // 发生错误，删除MediaStore中的记录
                resolver.delete(uri, null, null)
                // The row was deleted just above, so a failed copy leaves no half-written entry
                // behind.
                onResult(null)
            }
        } catch (e: Exception) {
            onResult(null)
        }
    }

    /**
     * API 29以前的音频文件存储
     * 将音频文件保存到公共音乐目录并通过回调返回结果
     */
    private fun copyAudioToMusicDir(
        sourcePath: String,
        origFileName: String?,
        onResult: (String?) -> Unit
    ) {
        try {
            // getMusicFolder returns null when storage is not mounted or a folder cannot be
            // created.
            val musicDir = getMusicFolder()
            if (musicDir == null) {
                onResult(null)
                return
            }

            val srcFile = File(sourcePath)
            // Same first-dot extension rule as saveAudioScoped, so "a.b.mp3" yields ".b.mp3".
            val extName = srcFile.name.drop(srcFile.name.substringBefore(".").length)

            val fileName = buildFileName(3, extName, origFileName)
            // origFileName, when given, keeps the caller's base name in place of the AUDIO_
            // timestamp.
            val destFile = File(musicDir, fileName)

            // 复制文件到音乐目录
            val isCopied = FileUtils.copy(srcFile, destFile, null)

            if (isCopied) {
                // The scan broadcast lets the media library pick up the file at its plain path,
                // which is also the path passed to the callback.
                scanMediaFile(destFile)  // 扫描新文件以更新MediaStore
                onResult(destFile.absolutePath)
            } else {
                onResult(null)
            }
        } catch (e: Exception) {
            onResult(null)
        }
    }

    /**
     * 视频文件写入到MediaStore库
     * 注意：通过回调返回拷贝到MediaStore后的文件地址
     *
     * @param sourcePath  源视频文件地址
     * @param onResult 回调接口
     */
    @JvmStatic
    fun saveVideo(sourcePath: String?, onResult: (String?) -> Unit) {
        try {
            if (!FileUtils.isFileExists(sourcePath)) {
                onResult(null)
                return
            }

            // Same API split as saveAudio. Videos never take an original name, so their names are
            // always VID_ plus a timestamp.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                copyVideoToMoviesDir(sourcePath!!, onResult)
                return
            }
            saveVideoScoped(sourcePath!!, onResult)
        } catch (e: Exception) {
            onResult(null)
        }
    }

    /**
     * API 29以后的视频文件存储
     * 将视频存储到MediaStore视频库并通过回调返回结果
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveVideoScoped(
        sourcePath: String,
        onResult: (String?) -> Unit
    ) {
        try {
            val srcFile = File(sourcePath)
            val retriever = MediaMetadataRetriever()
            // Width, height and duration are each parsed from strings; any missing key gives null,
            // and that column is then left out.
            retriever.setDataSource(srcFile.absolutePath)
            // 提取视频宽高和时长
            val width =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
            val height =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()
            retriever.release()
            // 获取文件扩展名
            val extName = srcFile.name.drop(srcFile.name.substringBefore(".").length)
            val fileName = buildFileName(2, extName)
            val now = System.currentTimeMillis()

            // 构建ContentValues
            val values = ContentValues().apply {
                // 基本信息
                put(MediaStore.Video.Media.TITLE, fileName)
                put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/*")
                // 媒体属性
                put(MediaStore.Video.Media.DATE_TAKEN, now)
                // DATE_MODIFIED is in seconds while now is in milliseconds, as in saveAudioScoped.
                put(MediaStore.Video.Media.DATE_MODIFIED, now / 1000)
                put(MediaStore.Video.Media.SIZE, srcFile.length())
                // 视频特有属性
                if (width != null && width > 0) {
                    put(MediaStore.Video.Media.WIDTH, width)
                }
                if (height != null && height > 0) {
                    put(MediaStore.Video.Media.HEIGHT, height)
                }
                // RESOLUTION is written only when both sides are positive; for example, 1920 and
                // 1080 give "1920x1080".
                if (width != null && width > 0 && height != null && height > 0) {
                    // 保存分辨率字符串
                    put(MediaStore.Video.Media.RESOLUTION, "${width}x${height}")
                }
                if (duration != null && duration > 0) {
                    put(
                        MediaStore.Video.Media.DURATION, duration
                    )
                }
            }
            // 选择MediaStore URI
            val collection = if (isExternalStorageMounted()) {
                // Same collection choice as audio: the external collection when mounted, otherwise
                // the internal one.
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Video.Media.INTERNAL_CONTENT_URI
            }
            // Movies plus the fixed subfolder, matching getMoviesFolder on older versions.
            values.put(
                MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + File.separator + "\u51e0\u4f55\u5de5\u574a"
            )
            // 设置状态为未完成
            values.put(MediaStore.Images.Media.IS_PENDING, 1)

            // 保存到MediaStore
            val resolver = BaseApplication.getAppHolder().applicationContext?.contentResolver
            // The row stays pending and hidden until the copy below succeeds. A null uri means
            // nothing was created.
            val uri = resolver?.insert(collection, values)

            if (uri == null) {
                onResult(null)
                return
            }

            // 将视频文件内容写入到MediaStore
            val success = copyFileToStream(srcFile, resolver.openOutputStream(uri))

            // On success the pending flag is cleared with a values-only update; on failure the row
            // is deleted.
            if (success) {
                // 更新状态为已完成
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)

                // 转换URI为实际文件路径并通过回调返回
                val file = UriUtils.uri2File(uri)
                onResult(file?.absolutePath)
            } else {
                // 发生错误，删除MediaStore中的记录
                resolver.delete(uri, null, null)
                onResult(null)
            }
        } catch (e: Exception) {
            onResult(null)
        }
    }

    /**
     * API 29以前的视频文件存储
     * 将视频文件保存到公共电影目录并通过回调返回结果
     */
    private fun copyVideoToMoviesDir(
        sourcePath: String,
        onResult: (String?) -> Unit
    ) {
        try {
            // getMoviesFolder returns null when storage is not mounted or a folder cannot be
            // created.
            val moviesDir = getMoviesFolder()
            if (moviesDir == null) {
                onResult(null)
                return
            }

            val srcFile = File(sourcePath)
            val extName = srcFile.name.drop(srcFile.name.substringBefore(".").length)
            val fileName = buildFileName(2, extName)
            val destFile = File(moviesDir, fileName)

            // 复制文件到电影目录
            val isCopied = FileUtils.copy(srcFile, destFile, null)

            if (isCopied) {
                // The scan makes the copied video visible to the media library at the same path
                // reported to the callback.
                scanMediaFile(destFile)  // 扫描新文件以更新MediaStore
                onResult(destFile.absolutePath)
            } else {
                onResult(null)
            }
        } catch (e: Exception) {
            onResult(null)
        }
    }

    /**
     * 将文件内容写入到指定的输出流中
     */
    private fun copyFileToStream(file: File, stream: OutputStream?): Boolean {
        // Copies in 1024-byte chunks and flushes after each write; read returns -1 at end of file,
        // which ends the loop.
        try {
            // If stream is null, the first flush writes to a null target and throws. The Exception
            // branch then turns that into false.
            BufferedOutputStream(stream).use { os ->
                BufferedInputStream(FileInputStream(file)).use { inStream ->
                    val buffer = ByteArray(1024)
                    var len = inStream.read(buffer)
                    while (len > 0) {
                        os.write(buffer, 0, len)
                        os.flush()
                        len = inStream.read(buffer)
                    }
                    os.flush()
                }
            }
        } catch (e: Exception) {
            // On failure the underlying stream is closed directly, with its own errors swallowed,
            // and false is reported.
            try {
                stream?.close()
            } catch (e2: Exception) {
            }
            return false
        } catch (e: Throwable) {
            try {
                stream?.close()
            } catch (e2: Exception) {
            }
            throw e
        }
        stream?.close()
        return true
    }

    /**
     * 获取文件真实路径
     */
    fun getPathFromUri(context: Context, uri: Uri?): String? {
        // The raw uri path is the starting value and the fallback.
        var path = uri?.path
        try {
            // The uCrop helper's answer is used when non-empty. If it returns null or empty, or
            // throws, the raw uri path is returned instead.
            path = com.yalantis.ucrop.util.FileUtils.getPath(context, uri)
            if (path.isNullOrEmpty()) {
                path = uri?.path
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return path
    }

    /**
     * 刷新相册
     */
    fun scanMediaFile(file: File?) {
        // Missing files are skipped, so no broadcast is sent.
        if (!FileUtils.isFileExists(file)) {
            return
        }

        try {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.parse("file://" + file!!.absolutePath)
            BaseApplication.getAppHolder().applicationContext?.sendBroadcast(scanIntent)
        } catch (ignored: Exception) {
        }
    }
}

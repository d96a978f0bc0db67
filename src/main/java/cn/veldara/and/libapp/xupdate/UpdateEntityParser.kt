/*
 * Converts the version-check JSON into the library's UpdateEntity. An empty or null response, a
 * null parse result or a missing versionCode returns a plain UpdateEntity, and so do number-format
 * failures, so this method does not throw for any of them. Whether an update exists depends on
 * comparing the server's version code with the installed package's long version code.
 */
package cn.veldara.and.libapp.xupdate

import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.pm.PackageInfoCompat
import cn.veldara.and.libapp.base.BaseApplication
import com.xuexiang.xupdate.proxy.IUpdateParseCallback
import com.xuexiang.xupdate.proxy.IUpdateParser
import com.google.gson.Gson
import com.xuexiang.xupdate.entity.DownloadEntity
import com.xuexiang.xupdate.entity.UpdateEntity

class UpdateEntityParser : IUpdateParser {
    override fun parseJson(httpResponse: String?): UpdateEntity {
        if (httpResponse.isNullOrEmpty()) return UpdateEntity()
        // Gson yields null for a body that is just null, so the elvis operator falls back to an
        // empty entity.
        val updateInfo = Gson().fromJson(httpResponse, AppUpdateInfo::class.java) ?: return UpdateEntity()
        // A versionCode is required because it drives both the version comparison and
        // setVersionCode.
        if (TextUtils.isEmpty(updateInfo.versionCode)) return UpdateEntity()

        // parseInt and parseLong throw on a non-numeric versionCode or updateSize, e.g. "1.2", and
        // the catch then returns an empty entity.
        return try {
            UpdateEntity()
                .setHasUpdate(isNewerVersion(updateInfo)) //是否有新版本
                .setIsIgnorable("1" == updateInfo.isIgnorable) //是否可以忽略本次更新
                .setForce("1" == updateInfo.isForce) //是否强制更新
                .setVersionCode(Integer.parseInt(updateInfo.versionCode)) //新版本版本码
                .setVersionName(updateInfo.versionName) //新版本号
                .setUpdateContent(updateInfo.content) //更新内容
                .setDownLoadEntity(
                    DownloadEntity()
                        .setShowNotification(true)
                        .setSize(java.lang.Long.parseLong(updateInfo.updateSize))
                ) //设置附加下载信息
                .setDownloadUrl(updateInfo.downloadUrl) //下载地址
        } catch (e: Exception) {
            UpdateEntity()
        }
    }

    /**
     * Reports the parser as synchronous, matching the result-returning parseJson above.
     */
    override fun isAsyncParser(): Boolean {
        return false
    }

    override fun parseJson(json: String?, callBack: IUpdateParseCallback?) {}

    /**
     * 新版本码是否比当前安装的版本码大
     *
     * @param updateInfo 更新信息
     * @return 是否有新版本
     */
    private fun isNewerVersion(updateInfo: AppUpdateInfo): Boolean {
        return try {
            // Widened to Long to compare with getLongVersionCode; e.g. server 42 against installed
            // 41 gives true, while equal codes give false.
            val newVersionCode = Integer.parseInt(updateInfo.versionCode).toLong()
            val application = BaseApplication.getAppHolder()
            val pm: PackageManager = application.packageManager
            val packageName: String = application.packageName
            val info = pm.getPackageInfo(packageName, 0)
            val currentVersion = PackageInfoCompat.getLongVersionCode(info)
            newVersionCode > currentVersion
        } catch (e: Exception) {
            // A parse failure or a missing package lookup counts as no update.
            false
        }
    }
}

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
        val userAppInfo = Gson().fromJson(httpResponse, AppUpdateInfo::class.java) ?: return UpdateEntity()
        if (TextUtils.isEmpty(userAppInfo.versionCode)) return UpdateEntity()

        return try {
            UpdateEntity()
                .setHasUpdate(isNewerVersion(userAppInfo)) //是否有新版本
                .setIsIgnorable("1" == userAppInfo.isIgnorable) //是否可以忽略本次更新
                .setForce("1" == userAppInfo.isForce) //是否强制更新
                .setVersionCode(Integer.parseInt(userAppInfo.versionCode)) //新版本版本码
                .setVersionName(userAppInfo.versionName) //新版本号
                .setUpdateContent(userAppInfo.content) //更新内容
                .setDownLoadEntity(
                    DownloadEntity()
                        .setShowNotification(true)
                        .setSize(java.lang.Long.parseLong(userAppInfo.updateSize))
                ) //设置附加下载信息
                .setDownloadUrl(userAppInfo.downloadUrl) //下载地址
        } catch (e: Exception) {
            UpdateEntity()
        }
    }

    override fun isAsyncParser(): Boolean {
        return false
    }

    override fun parseJson(throwable: String?, callBack: IUpdateParseCallback?) {}

    /**
     * 新版本码是否比当前安装的版本码大
     *
     * @param userAppInfo 更新信息
     * @return 是否有新版本
     */
    private fun isNewerVersion(userAppInfo: AppUpdateInfo): Boolean {
        return try {
            val newAppversion = Integer.parseInt(userAppInfo.versionCode).toLong()
            val application = BaseApplication.getAppHolder()
            val pm: PackageManager = application.packageManager
            val packageName: String = application.packageName
            val info = pm.getPackageInfo(packageName, 0)
            val currentVersion = PackageInfoCompat.getLongVersionCode(info)
            newAppversion > currentVersion
        } catch (e: Exception) {
            false
        }
    }
}

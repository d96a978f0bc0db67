package cn.veldara.and.libapp.xupdate

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import com.liulishuo.filedownloader.FileDownloader
import com.xuexiang.xupdate.entity.UpdateError
import k9.i_2
import q1.Ghttp
import app.res.ids2.ColorIds

object AppUpdater {

    @JvmStatic
    fun showUpdateDialog(context: Context, force: Boolean = false, ignorable: Boolean = true) {
        i_2.i(context)
            .g(Ghttp.newHttpInstance().updateUrl())
            .b(ContextCompat.getColor(context, ColorIds.color_home_FFFBE74F))
            .e(UpdateListener(context, force, ignorable))
            .f(UpdateEntityParser())
            .c(true)
            .d()
    }


    @JvmStatic
    fun initUpdater(application: Application, l: ((String?) -> Unit)?) {
        //初始化 FileDownloader
        FileDownloader.setup(application)
        i_2.b()
            .a(false)
            .h(false)
            .g(true)
            .f(false)
            .j(AppUpdateHttpService())
            .k { e -> notifyError(l, e) }
            .e(application)

    }

    /**
     * Only the message is forwarded; a null error or null message reaches l as null.
     */
    private fun notifyError(l: ((String?) -> Unit)?, e: UpdateError?) {
        l?.invoke(e?.message)
    }
}

package media

import com.alibaba.android.arouter.launcher.ARouter
import com.sollaro.proxy.media.service.IMediaService

/** The media module's service (`/media/service`); null while that module is not there. */
object MediaServiceLocator {
    fun mediaService(): IMediaService? =
        ARouter.getInstance().build("/media/service").navigation() as? IMediaService
}

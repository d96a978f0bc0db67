package app.common

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.ext.logDebug

/** Sets the app up for the helpers that need it, and shows short toasts from any thread. */
class AppInitializer {
    fun init(app: Application) {
        application = app
    }

    companion object {
        private var application: Application? = null

        @JvmStatic
        fun showToast(message: String) {
            logDebug("toast: $message")
            val app = application ?: return
            Handler(Looper.getMainLooper()).post { Toast.makeText(app, message, Toast.LENGTH_SHORT).show() }
        }

        @JvmStatic
        fun log(message: String) = logDebug(message)
    }
}

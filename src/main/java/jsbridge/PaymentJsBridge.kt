package jsbridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * The VIP page's JS interface (registered as `wkbox`). The page calls arrive on the web view's
 * JavaScript thread; they are handed to the callback on the main thread, as it works on views.
 */
class PaymentJsBridge {
    private var callback: PaymentJsCallback? = null
    private val main = Handler(Looper.getMainLooper())

    fun setCallback(callback: PaymentJsCallback?) {
        this.callback = callback
    }

    @JavascriptInterface
    fun payResult(value: String?) {
        main.post { callback?.onPayResult(value) }
    }

    @JavascriptInterface
    fun trackEvent(title: String) {
        main.post { callback?.onTrackEvent(title) }
    }

    @JavascriptInterface
    fun showTip() {
        main.post { callback?.onShowTip() }
    }
}

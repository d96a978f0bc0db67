package jsbridge

/** What the VIP page asks of the app through PaymentJsBridge. */
interface PaymentJsCallback {
    /** The page's payment went through; value is the paid order's id. */
    fun onPayResult(value: String?)

    /** The page reports an event to be tracked under this title. */
    fun onTrackEvent(title: String)

    fun onShowTip()
}

package click

/** The app's click throttle: a second tap within the interval is ignored. */
object ClickConfig {
    private const val INTERVAL_MILLIS = 500L

    fun defaultInterval(): Long = INTERVAL_MILLIS

    fun multiClickInterval(): Long = INTERVAL_MILLIS

    fun interval(): Long = INTERVAL_MILLIS

    fun clickInterval(): Long = INTERVAL_MILLIS

    fun getInterval(): Long = INTERVAL_MILLIS
}

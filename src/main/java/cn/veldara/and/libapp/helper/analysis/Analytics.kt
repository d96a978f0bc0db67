/*
 * Process-wide event entry point: getInstance returns one lazily created Analytics, and track
 * forwards each event to a fixed Umeng-backed tracker.
 */
package cn.veldara.and.libapp.helper.analysis

import android.content.Context
import cn.veldara.and.libapp.base.BaseApplication

class Analytics(

) {
    companion object {
        private val instance: Lazy<Analytics> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { Analytics() }

        fun getInstance(): Analytics {
            return instance.value
        }
    }

    private val tracker: EventTracker = UmengEventTracker()
    fun track(
        context: Context = BaseApplication.getAppHolder(),
        eventID: String,
        map: Map<String, Any?>? = null,
    ) {
        tracker.track(context, eventID, map)
    }
}

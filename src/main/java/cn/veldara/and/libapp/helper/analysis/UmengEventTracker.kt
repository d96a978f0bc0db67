/*
 * Umeng implementation of EventTracker that drops every event until the user agreement is passed.
 */
package cn.veldara.and.libapp.helper.analysis

import android.content.Context
import com.umeng.analytics.MobclickAgent
import app.util2.AgreementPrefs

class UmengEventTracker : EventTracker {
    override fun track(context: Context, eventID: String, map: Map<String, Any?>?) {
        if(!isEnabled()) return
        // A null or empty map is replaced by one holding the event ID, so track(ctx, "share",
        // null) sends {cp_event=share}.
        if (map.isNullOrEmpty()) {
            val eventMap = hashMapOf<String, Any?>()
            eventMap["cp_event"] = eventID
            MobclickAgent.onEventObject(context, eventID, eventMap)
        } else {
            MobclickAgent.onEventObject(context, eventID, map)
        }
    }
    fun isEnabled(): Boolean {
        return AgreementPrefs.isAgreementPassed()
    }
}

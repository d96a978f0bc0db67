/*
 * Contract for sending one named event, with optional attributes, to an analytics backend.
 */
package cn.veldara.and.libapp.helper.analysis

import android.content.Context

interface EventTracker {
    fun track(context: Context, eventID: String, map: Map<String, Any?>?)
}

package com.sollaro.tools.mhome.helper

import android.text.format.Time
import app.ext.logDebug
import java.text.SimpleDateFormat
import java.util.Date

class TimeWindowHelper {
    // Checks whether the current time lies between start and end; a start not before end means the window crosses midnight.
    fun isInTimeWindow(startH: Int, startM: Int, endH: Int, endM: Int): Boolean {
        val now = System.currentTimeMillis()
        val nowTs = Time().apply { set(now) }

        val startTs = Time().apply {
            set(now)
            hour = startH
            minute = startM
        }

        val endTs = Time().apply {
            set(now)
            hour = endH
            minute = endM
        }

        // For example, 09:00–18:00 is true from 09:00 through 18:00 inclusive.
        return if (startTs.before(endTs)) {
            !(nowTs.before(startTs) || nowTs.after(endTs))
        } else {
            // prev is start minus 24 h, and next is prev plus 24 h, which is start again. For
            // 22:00–06:00, this is true from yesterday's 22:00 through today's 06:00, or from
            // today's 22:00 on. Equal start and end also take this branch.
            val prev = Time().apply { set(startTs.toMillis(true) - 24 * 60 * 60 * 1000) }
            val next = Time().apply { set(prev.toMillis(true) + 24 * 60 * 60 * 1000) }

            !(nowTs.before(prev) || nowTs.after(endTs)) || !nowTs.before(next)
        }
    }

    fun isWeekendToday(): Boolean {
        val weekdayPattern = "EEEE"
        val today = Date(System.currentTimeMillis())

        val sdf = java.text.SimpleDateFormat(weekdayPattern, java.util.Locale.CHINA)
        val result = sdf.format(today)
        logDebug("--currentDInW:$result-")
        // The weekday names are formatted in Chinese whatever the device's locale.
        return result == "星期日" || result == "星期六"
    }
}

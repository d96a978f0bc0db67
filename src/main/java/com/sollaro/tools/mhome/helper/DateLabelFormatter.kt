/*
 * Labels a timestamp relative to now: under 24 hours ago gives 今天, under 48 hours gives 昨天, and
 * anything older gives a yyyy-MM-dd date.
 */
package com.sollaro.tools.mhome.helper

import java.text.SimpleDateFormat
import java.util.Date

class DateLabelFormatter {
    private val hourMillis: Long = 60 * 60 * 1000L
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    fun describeDate(timestamp: Long): String {
        // Ten digits or fewer counts as seconds, so 1700000000 is multiplied by 1000. A future
        // time gives a negative diff and so 今天.
        val diff = Date().time - Date(if (timestamp.toString().length <= 10) timestamp * 1000 else timestamp).time
        return when {
            diff < 24 * hourMillis -> "今天"
            diff < 48 * hourMillis -> "昨天"
            else -> formatDate(timestamp)
        }
    }

    fun formatDate(timestamp: Long): String {
        val adjusted = if (timestamp.toString().length <= 10) timestamp * 1000 else timestamp
        return dateFormat.format(adjusted)
    }
}

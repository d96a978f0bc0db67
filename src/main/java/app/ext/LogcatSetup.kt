/*
 * Sets Logger up to print through a pretty format with the given tag and thread option, gated by a
 * single flag.
 */
package app.ext

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

object LogcatSetup {
    /**
     * Call this once: each call adds another adapter, and every adapter prints every entry.
     */
    fun configure(
        loggable: Boolean,
        tagName: String,
        showThreadInfo: Boolean,
    ) {
        // No call-stack lines are printed with an entry, because methodCount is zero.
        val config = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(showThreadInfo)
            .methodCount(0)
            .methodOffset(7)
            .tag(tagName)
            .build()
        // isLoggable returns loggable for every level and tag, so loggable alone enables this adapter.
        Logger.addLogAdapter(object : AndroidLogAdapter(config) {
            override fun isLoggable(logLevel: Int, globalTag: String?): Boolean {
                return loggable
            }
        })
    }

}

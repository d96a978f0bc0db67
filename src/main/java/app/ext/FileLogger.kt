package app.ext

import logging.AppLogger
import logging.DefaultLogAdapter
import logging.LogFormat

object FileLogger {
    fun configure(
        result: Boolean,
        tagName: String,
        debug: Boolean,
    ) {
        val config = LogFormat.newBuilder()
            .debuggable(debug)
            .methodCount(0)
            .methodOffset(7)
            .tag(tagName)
            .build()
        // isLoggable returns result for every level and tag, so result alone enables this adapter.
        AppLogger.addAdapter(object : DefaultLogAdapter(config) {
            override fun isLoggable(logLevel: Int, globalTag: String): Boolean {
                return result
            }
        })
    }

}

package app.ext

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

object FileLogger {
    fun configure(
        result: Boolean,
        tagName: String,
        debug: Boolean,
    ) {
        val config = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(debug)
            .methodCount(0)
            .methodOffset(7)
            .tag(tagName)
            .build()
        // isLoggable returns result for every level and tag, so result alone enables this adapter.
        Logger.addLogAdapter(object : AndroidLogAdapter(config) {
            override fun isLoggable(logLevel: Int, globalTag: String?): Boolean {
                return result
            }
        })
    }

}

/*
 * Thin wrappers over Logger; logVerbose also accepts null, which it logs as the text "null".
 */
package app.ext

import com.orhanobut.logger.Logger

fun logVerbose(message: String?) {
    Logger.v(message.toString())
}

fun logDebug(message: String) {
    Logger.d(message)
}

fun logInfo(message: String) {
    Logger.i(message)
}

fun logError(message: String) {
    Logger.e(message)
}

package app.ext

import logging.AppLogger

/**
 * Only verbose accepts a null message; the other levels require text.
 */
fun logVerbose(message: String?) {
    AppLogger.verbose(message)
}

fun logDebug(message: String) {
    AppLogger.debug(message)
}

fun logInfo(message: String) {
    AppLogger.info(message)
}

fun logError(message: String) {
    AppLogger.error(message)
}

package crash

object CrashHandler {
    /** Hands every uncaught exception to [handler] first, then to the handler that was there. */
    fun install(handler: (Thread?, Throwable?) -> Unit) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            handler(t, e)
            previous?.uncaughtException(t, e)
        }
    }
}

/*
 * Closes a nullable resource; when a cause is pending, a failure to close is added to that cause
 * as suppressed instead of being thrown.
 */
package app.util.io

import java.io.Closeable

fun closeWithCause(closeable: Closeable?, cause: Throwable?) {
    if (closeable == null) {
        return
    }

    if (cause == null) {
        closeable.close()
        return
    }

    try {
        closeable.close()
    } catch (closeException: Throwable) {
        cause.addSuppressed(closeException)
    }
}

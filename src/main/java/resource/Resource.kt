package resource

import exception.ApiException

/**
 * The result of a repository call: Success carries the data with the server's code and message,
 * Error the failure.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T?, val code: Int = 200, val msg: String = "") : Resource<T>()
    data class Error(val exception: Exception, val code: Int = 1001, val msg: String = exception.toString()) :
        Resource<Nothing>()

    companion object {
        /** A failed HTTP exchange (no body to read): its status message and code, as an error. */
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        fun <T> Failure(data: T?, msg: String, code: Int): Resource<T> = Error(ApiException(code, msg), code, msg)
    }
}

package resource

/**
 * The result of a repository call: Success carries the data with the server's code and message,
 * Error the failure.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T?, val code: Int = 200, val msg: String = "") : Resource<T>()
    data class Error(val exception: Exception, val code: Int = 1001, val msg: String = exception.toString()) :
        Resource<Nothing>()
}

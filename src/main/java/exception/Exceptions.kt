/*
 * Four exception types. ApiException keeps the server's numeric code beside its message, and
 * ResourceMapper fills it from a failed response.
 */
package exception

class ApiException(val code: Int, val msg: String?) : Exception(msg)

class RequestTimeoutException(message: String? = null) : Exception(message)

class DatabaseEmptyException(message: String? = null) : Exception(message)

class ResourceException(message: String) : Exception(message)

/*
 * Turns the server's response envelope into a Resource. Code 200 gives Success with the data. Any
 * other code gives an Error wrapping an ApiException with that code and message. A null message
 * becomes empty.
 */
package mapper

import exception.ApiException
import network.ApiResponse
import resource.Resource

object ResourceMapper {
    /** The code the server answers on success. */
    const val SUCCESS_CODE = 200

    fun <T> toResource(response: ApiResponse<T>): Resource<T> {
        return if (response.code == SUCCESS_CODE) {
            Resource.Success(response.data, response.code, response.msg ?: "")
        } else {
            Resource.Error(ApiException(response.code, response.msg), response.code, response.msg ?: "")
        }
    }
}

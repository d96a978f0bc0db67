package network

import com.google.gson.annotations.SerializedName

/** The server's envelope: {code, msg, data}. */
data class ApiResponse<T>(
    @SerializedName("code") val code: Int,
    @SerializedName(value = "msg", alternate = ["message"]) val msg: String?,
    @SerializedName("data") val data: T?,
)

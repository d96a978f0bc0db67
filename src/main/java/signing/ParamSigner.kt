package signing

import android.content.Context
import config.ServerConfig
import java.net.URLEncoder
import java.security.MessageDigest
import util.ParamUtils

/**
 * Signs request parameters: adds the time and the MD5 of the sorted pairs with the sign secret.
 */
object ParamSigner {
    fun sign(context: Context, params: String?): String {
        val map = ParamUtils.parseParams(params)
        map["timestamp"] = System.currentTimeMillis().toString()
        val text = map.toSortedMap().entries.joinToString("&") { it.key + "=" + it.value } +
            "&key=" + ServerConfig.SIGN_SECRET
        map["sign"] = MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return map.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "utf-8") }
    }

    /** Splits signed parameters at the first '=' of each pair and decodes the values. */
    fun toMap(signed: String): MutableMap<String, String> = ParamUtils.parseParams(signed)

    fun headersOf(params: String?): MutableMap<String, String> = ParamUtils.parseParams(params)
}

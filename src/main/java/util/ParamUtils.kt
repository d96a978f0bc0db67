package util

import java.net.URLDecoder

object ParamUtils {
    /**
     * Splits "k1=v1&k2=v2" into a map, URL-decoding each value after the split; a null or empty
     * text gives an empty map.
     */
    fun parseParams(params: String?): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        params?.split("&")?.forEach {
            if (it.isNotEmpty()) {
                val i = it.indexOf('=')
                if (i < 0) map[it] = "" else map[it.substring(0, i)] = URLDecoder.decode(it.substring(i + 1), "utf-8")
            }
        }
        return map
    }
}

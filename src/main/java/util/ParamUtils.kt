package util

object ParamUtils {
    /** Splits "k1=v1&k2=v2" into a map; a null or empty text gives an empty map. */
    fun parseParams(params: String?): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        params?.split("&")?.forEach {
            if (it.isNotEmpty()) {
                val i = it.indexOf('=')
                if (i < 0) map[it] = "" else map[it.substring(0, i)] = it.substring(i + 1)
            }
        }
        return map
    }
}

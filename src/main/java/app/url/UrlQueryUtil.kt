package app.url

class UrlQueryUtil {

    /**
     * Returns null unless the text holds a '='. A piece with no '=' is skipped, and a repeated key
     * keeps its last value.
     */
    private fun parseQuery(query: String?): Map<String, String>? {
        var map: MutableMap<String, String>? = null
        if (query != null && query.indexOf("=") > -1
        ) {
            map = HashMap()
            val list = query.split("&")
            for (i in list.indices) {
                try {
                    list[i].split("=").let {
                        map.put(it[0], it[1])
                    }

                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        return map
    }

    fun replaceQueryParam(url: String?, key: String?, value: String?): String? {
        if (url.isNullOrEmpty()) {
            return url
        }
        // Only the first "key=" after '?' or '&' is rewritten, and the old value ends at the next
        // '&'. Example: "p?x=1&y=2" with x and 9 gives "p?x=9&y=2".
        val keyStart = Regex("[?&]" + Regex.escape("$key") + "=").find(url)?.range?.first?.plus(1) ?: -1
        if (keyStart != -1) {
            val stringBuilder = StringBuilder()
            stringBuilder.append(url.substring(0, keyStart))
            stringBuilder.append("$key=").append(value)
            val valueEnd = url.indexOf("&", keyStart)
            if (valueEnd != -1) {
                stringBuilder.append(url.substring(valueEnd))
            }
            return stringBuilder.toString()
        }
        return appendQueryParam(url, key, value)
    }


    fun appendQueryParam(url: String?, key: String?, value: String?): String? {
        if (url.isNullOrEmpty()) {
            return url
        }
        // The separator depends on whether a '?' is present: "p" gives "p?k=v", and "p?a=1" gives
        // "p?a=1&k=v".
        return if (!url.contains("?")) {
            java.lang.String.format("%s?$key=%s", url, value)
        } else {
            java.lang.String.format("%s&$key=%s", url, value)
        }
    }

    fun getQueryParam(url: String?, key: String?): String? {
        return parseQuery(url?.substringAfter("?", ""))?.let { params ->
            params[key]?.toString()
        }
    }
}

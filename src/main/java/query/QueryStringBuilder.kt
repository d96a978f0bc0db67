/*
 * Joins a map into key=value pairs separated by "&", URL-encoding only the values.
 */
package query

import java.net.URLEncoder

object QueryStringBuilder {
    fun build(map: Map<String, String>): String =
        map.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "utf-8") }
}

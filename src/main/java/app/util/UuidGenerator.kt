/*
 * Returns a new random UUID in its standard 36-character hyphenated form.
 */
package app.util

import java.util.UUID

object UuidGenerator {
    fun newUuid(): String {
        return UUID.randomUUID().toString()
    }
}

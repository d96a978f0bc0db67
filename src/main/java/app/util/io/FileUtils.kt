/*
 * For "a.tar.gz" these give "a.tar" and "a"; with no dot, the first gives an empty string.
 */
package app.util.io

import java.io.File

val File.nameWithoutExtension: String
    get() = name.substringBeforeLast('.', "")

val File.baseName: String
    get() = name.substringBefore(".")

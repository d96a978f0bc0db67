/*
 * Turns a byte count into text with three decimals in B, KB, MB or GB, using powers of 1024.
 * Numbers are written in the device's default locale.
 */
package app.util

import java.text.DecimalFormat
import java.util.Locale

class FileSize {
    companion object {
        private val df = DecimalFormat("###,###,###,##0.00")

        /**
         * 将字节数转换成合适的单位
         *
         * @param sizeInByte 字节数
         */
        fun format(sizeInByte: Long): String {
            // A negative count returns a fixed message instead of a number. For example, 1536
            // bytes lands in the KB branch as 1536/1024 and gives 1.500KB, with a comma in locales
            // that use one.
            return if (sizeInByte < 0) {
                "shouldn't be less than zero!"
            } else if (sizeInByte < 1024) {
                String.format(Locale.getDefault(), "%.3fB", sizeInByte.toDouble())
            } else if (sizeInByte < 1024 * 1024) {
                String.format(
                    Locale.getDefault(),
                    "%.3fKB",
                    sizeInByte.toDouble() / 1024
                )
            } else if (sizeInByte < 1024 * 1024 * 1024) {
                String.format(
                    Locale.getDefault(),
                    "%.3fMB",
                    sizeInByte.toDouble() / (1024 * 1024)
                )
            } else {
                String.format(
                    Locale.getDefault(),
                    "%.3fGB",
                    sizeInByte.toDouble() / (1024 * 1024 * 1024)
                )
            }
        }
    }
}

/*
 * Converts dp to pixels using the given resources' display metrics; for example, 10dp at density
 * 2.0 gives 20px.
 */
package com.zalmevo.module.login.helper

import android.content.res.Resources
import android.util.TypedValue

class DensityHelper {
    companion object DpConverter {
        fun dpToPx(dp: Float, resources: Resources): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.displayMetrics
            )
        }
    }
}

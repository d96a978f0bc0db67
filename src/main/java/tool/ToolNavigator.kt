/*
 * Opens two screens by route path through ARouter, passing no extras and no context.
 */
package tool

import com.alibaba.android.arouter.launcher.ARouter

/** Routes of the nine-grid module's tools. */
object ToolNavigator {
    fun openNineSquare() {
        ARouter.getInstance().build("/square/act/ActNineSquare").navigation()
    }

    fun openDeviceCrop() {
        ARouter.getInstance().build("/square/act/ActDeviceCrop").navigation()
    }
}

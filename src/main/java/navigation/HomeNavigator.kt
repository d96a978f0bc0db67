/*
 * Opens the home screen route from the given activity and reports the outcome to the ARouter
 * navigation callback.
 */
package navigation

import android.app.Activity
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

class HomeNavigator {
    fun navigate(activity: Activity, callback: NavigationCallback) {
        ARouter.getInstance().build("/home/act/ActHome").navigation(activity, callback)
    }
}

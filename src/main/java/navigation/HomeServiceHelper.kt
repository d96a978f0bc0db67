package navigation

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the home screens of the Mine tab's "system" and "setting" rows. */
class HomeServiceHelper {
    /** The permission check page. */
    fun openPermissionCheck(context: Context) {
        ARouter.getInstance().build("/home/act/ActPermissionCheck").navigation(context)
    }

    /** The account page (delete account, log out). */
    fun openUserManager() {
        ARouter.getInstance().build("/home/act/ActUserManager").navigation()
    }
}

package feature

import com.alibaba.android.arouter.launcher.ARouter

/** Routes of the home module's own tools. */
class HomeFeatureNavigator {
    fun showWaterMark() {
        ARouter.getInstance().build("/home/act/ActVideoWatermark").navigation()
    }

    fun showFestivalHead() {
        ARouter.getInstance().build("/home/act/ActFestivalHead").navigation()
    }
}

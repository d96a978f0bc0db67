package cn.veldara.and.libapp.tasks

import android.app.Application
import w2.ARouterHolder

/**
 * 核心路由初始化
 *
 */
class CoreInitTask(private val cxt: Application,
                   private var initExtras: Boolean) : Task {
    /**
     * Log and debug modes are switched on only when initExtras is true, and always before init.
     */
    override fun run() {
        //ARouter
        if (initExtras) {
            ARouterHolder.enableLog()
            ARouterHolder.enableDebug()
        }
        ARouterHolder.init(cxt)
    }
}

package cn.veldara.and.libapp.tasks

import cn.veldara.and.libapp.tasks.FAsyncTasks.Task

import android.app.Application
import app.router.ARouterHolder

/**
 * 核心路由初始化
 *
 */
class CoreInitTask(private val cxt: Application,
                   private var debugEnabled: Boolean) : Task {
    /**
     * Log and debug modes are switched on only when debugEnabled is true, and always before init.
     */
    override fun run() {
        //ARouter
        if (debugEnabled) {
            ARouterHolder.enableLog()
            ARouterHolder.enableDebug()
        }
        ARouterHolder.init(cxt)
    }
}

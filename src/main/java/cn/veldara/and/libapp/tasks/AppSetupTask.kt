/*
 * A Task whose run creates a fresh AppInitializer and calls init with the Application.
 */
package cn.veldara.and.libapp.tasks

import cn.veldara.and.libapp.tasks.FAsyncTasks.Task

import android.app.Application
import app.common.AppInitializer

class AppSetupTask(private val cxt: Application) : Task {
    override fun run() {
        AppInitializer().init(cxt)
    }
}

package cn.veldara.and.libapp.tasks

import android.app.Application
import f2.AppInitializer

class AppSetupTask(private val cxt: Application) : Task {
    override fun run() {
        // A fresh AppInitializer is built on every run and not kept.
        AppInitializer().init(cxt)
    }
}

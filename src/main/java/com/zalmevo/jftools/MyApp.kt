/*
 * Application entry point that installs a crash logger when running on the main looper and runs
 * MmkvInitTask synchronously. It then hands the remaining setup tasks to FAsyncTasks in the order
 * they are added. Because MmkvInitTask finishes before the asynchronous tasks are queued, those
 * tasks can rely on it having completed.
 */
package com.zalmevo.jftools

import android.os.Looper
import app.util2.ChannelHelper
import cn.veldara.and.libapp.base.BaseApplication
import cn.veldara.and.libapp.tasks.AnalysisInitTask
import cn.veldara.and.libapp.tasks.AppSetupTask
import cn.veldara.and.libapp.tasks.CoreInitTask
import cn.veldara.and.libapp.tasks.FAsyncTasks
import cn.veldara.and.libapp.tasks.LogSwitchTask
import cn.veldara.and.libapp.tasks.MmkvInitTask
import com.zalmevo.module.login.app.AuthRequestTask
import crash.CrashHandler
import app.ext.logError
import app.startup.OnceInitializer

class MyApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        // Set first, before any task runs, so code that later reads the channel sees this value.
        ChannelHelper.setDefaultChannel("jftool_beta")

        //处理异常
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The handler is installed only when onCreate runs on the main looper; it forwards
            // each crash to logCrash.
            CrashHandler.install { t, e -> logCrash(t, e) }
        }

        //第一个初始化任务，同步执行
        MmkvInitTask(this).run()

        //这里的任务是异步去执行的
        FAsyncTasks().addTask(CoreInitTask(this, false))
            .addTask(LogSwitchTask(false))
            .addTask(AppSetupTask(this))
            .addTask(AuthRequestTask(this))
            .addTask(AnalysisInitTask(this))
            .addTask(OnceInitializer(this))
            .runAsyncTasksAllowError()
    }

    /**
     * Both arguments may be null: the stack trace prints only when a throwable exists, and the log
     * lines print null in place of missing values.
     */
    private fun logCrash(t: Thread?, throwable: Throwable?) {
        throwable?.run {
            printStackTrace()
        }
        logError("---thread:${t?.name}--")
        logError("---throwable:${throwable?.localizedMessage}--")
    }

}

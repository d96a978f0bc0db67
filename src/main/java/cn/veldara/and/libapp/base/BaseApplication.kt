/*
 * Holds the process-wide application instance and a lazily created AppComponent, and runs the
 * startup sequence. onCreate stores the instance in mInstance before anything else, so
 * getAppHolder works during the rest of startup. It then hands the MmkvInitTask, CoreInitTask and
 * LogSwitchTask to FAsyncTasks, registers the observer through LifecycleRegisterTask, and hooks
 * activity creation to style the status bar. initStage is a shared integer that CommonActivity
 * reads and writes for all screens.
 */
package cn.veldara.and.libapp.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.component.AppComponent
import app.ext.logVerbose
import app.res.ids2.ColorIds
import cn.veldara.and.libapp.tasks.CoreInitTask
import cn.veldara.and.libapp.tasks.FAsyncTasks
import cn.veldara.and.libapp.tasks.LifecycleRegisterTask
import cn.veldara.and.libapp.tasks.LogSwitchTask
import cn.veldara.and.libapp.tasks.MmkvInitTask
import com.gyf.immersionbar.ImmersionBar
import kotlin.properties.Delegates

/**
 * 应用级单例：统一管理全局依赖与启动流程入口。
 */
abstract class BaseApplication : Application() {
    private val observer by lazy { ApplicationObserver() }
    private var appComponent: AppComponent? = null
    /**
     * 获取或创建全局组件（要求 Application 继承自 BaseApplication）。
     */
    open fun getAppComponent(context: Context): AppComponent {
        // The cast throws ClassCastException when the application does not extend BaseApplication.
        // The component is cached on that instance, so every call after the first returns the same
        // AppComponent.
        val app = context.applicationContext as BaseApplication
        return app.appComponent ?: run {
            AppComponent(app).also { app.appComponent = it }
        }
    }

    /**
     * Stays at -1 until a screen sets a stage through CommonActivity.setAppStage.
     */
    var initStage: Int = -1

    companion object {
        /**
         * Reading this before onCreate assigns it throws IllegalStateException from
         * Delegates.notNull.
         */
        var mInstance: BaseApplication by Delegates.notNull()

        @JvmStatic
        fun getAppHolder(): BaseApplication = mInstance
    }

    override fun onCreate() {
        mInstance = this
        super.onCreate()
        logVerbose("FApp onCreate1")
        FAsyncTasks()
            .addTask(MmkvInitTask(this))
            .addTask(CoreInitTask(this, true))
            .addTask(LogSwitchTask(true))
            .runAsyncTasks()
        LifecycleRegisterTask(observer).run()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Applies the same status bar styling to every created activity.
                applyStatusBar(activity)

            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        })

        logVerbose( " FApp onCreate2")
    }

    /**
     * Subclasses override this to change the dark-font styling that every activity receives.
     */
    protected open fun applyStatusBar(activity: Activity){
        ImmersionBar.with(activity).statusBarColor(ColorIds.colorPrimary).statusBarDarkFont(true).init()
    }

}

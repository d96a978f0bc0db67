/*
 * A Task whose run passes the Application to AnalyticsInitializer.preInitIfEnabled for analytics
 * pre-initialization.
 */
package cn.veldara.and.libapp.tasks

import cn.veldara.and.libapp.tasks.FAsyncTasks.Task

import android.app.Application
import cn.veldara.and.libapp.helper.analysis.AnalyticsInitializer

/**
 * [埋点平台] 初始化
 */
class AnalysisInitTask(private val cxt: Application) :
    Task {
    override fun run() {
        AnalyticsInitializer.preInitIfEnabled(cxt)
    }
}

/*
 * A Task whose run passes the enabled flag and tag to LogcatSetup, with true as a fixed third
 * argument.
 */
package cn.veldara.and.libapp.tasks

import cn.veldara.and.libapp.tasks.FAsyncTasks.Task

import app.ext.LogcatSetup

/**
 * 日志开关配置
 */
class LogSwitchTask(private var enabled: Boolean,
                    private var tagName: String="---jf--") : Task {
    override fun run() {
        LogcatSetup.configure(enabled, tagName, true)
    }
}

/*
 * A Task whose run attaches the given observer to the lifecycle of the whole process through
 * ProcessLifecycleOwner, rather than to a single activity.
 */
package cn.veldara.and.libapp.tasks

import cn.veldara.and.libapp.tasks.FAsyncTasks.Task

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * App Lifecycle 生命周期注册
 *
 */
class LifecycleRegisterTask(private val observer: LifecycleObserver) :
    Task {
    override fun run() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }
}

/*
 * A Task whose run initializes the KvStore instance returned by getInstance with the given
 * Context.
 */
package cn.veldara.and.libapp.tasks

import cn.veldara.and.libapp.tasks.FAsyncTasks.Task

import android.content.Context
import cn.veltavio.fmmkv.KvStore

/**
 * [存储库之 Mmkv] 初始化
 */
class MmkvInitTask(private val cxt: Context) : Task {
    override fun run() {
        KvStore.getInstance().init(cxt)
    }
}

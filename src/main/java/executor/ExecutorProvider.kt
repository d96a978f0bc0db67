package executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The one background executor the media screens hand their long work to (ffmpeg runs, record clean-up). */
class ExecutorProvider {
    fun get(): Executor = background

    companion object {
        private val background: Executor = Executors.newCachedThreadPool()
    }
}

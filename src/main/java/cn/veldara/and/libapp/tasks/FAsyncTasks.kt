/*
 * Collects Task objects, runs each in its own coroutine while blocking the caller until all
 * finish, then empties the list so the instance can be refilled. Exceptions thrown by a task are
 * caught and printed. The second runner launches into a supervisor scope with a logging handler
 * instead of inside runBlocking.
 */
package cn.veldara.and.libapp.tasks

import app.ext.logDebug
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

// 异步任务
class FAsyncTasks {
  private val tasks: MutableList<Task> = ArrayList()

  interface Task {
    fun run()
  }

  fun addTask(task: Task): FAsyncTasks {
    tasks.add(task)
    return this
  }

  fun runAsyncTasks() {
    runBlocking {
      // All async blocks share runBlocking's single thread and run() never suspends, so here the
      // tasks execute one after another.
      withContext(NonCancellable) {
        val jobs = tasks.map {
          async {
            try {
              it.run()
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        }
        jobs.awaitAll()
        tasks.clear()
      }
    }
  }

  /**
   * 等待全部的协程执行完成
   * 允许协程有异常
   */
  fun runAsyncTasksAllowError() {
    val exceptionHandler = TaskExceptionHandler(CoroutineExceptionHandler.Key)
    val supervisorScope = CoroutineScope(SupervisorJob() + exceptionHandler)
    runBlocking(exceptionHandler) {
      val jobs = tasks.map {
        // With no dispatcher in this scope, these coroutines run on Dispatchers.Default, so tasks
        // may run in parallel.
        supervisorScope.async {
          try {
            it.run()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }
      jobs.awaitAll()
      tasks.clear()
    }
  }


  private class TaskExceptionHandler(key: CoroutineContext.Key<*>) :
      AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      logDebug("exceptionHandler${context[CoroutineName]} 处理异常 ：$exception")
    }
  }


}

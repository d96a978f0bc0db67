package app.task

/** A unit of work that can be scheduled on a task queue. */
abstract class Task
(
  val name: String,
  val isDaemon: Boolean = true
) {
  /** The queue this task belongs to, or null if it has none yet. */
  var queue: TaskQueue? = null
    set(queue) {
      // Assigning the same queue again is a no-op.
      if (field === queue) return
      // Once a queue is set it can never change, not even back to null.
      if (field != null) throw IllegalStateException("task is in multiple queues")
      field = queue
    }

  /** The time to execute this task in nanoseconds. */
  var nextExecuteNanos: Long = -1L

  /** Runs this task. */
  abstract fun execute(): Long

  override fun toString(): String {
    return name
  }
}

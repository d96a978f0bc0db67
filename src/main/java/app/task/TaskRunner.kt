package app.task

import java.util.logging.Logger

/** Runs the task queues; [logger] reports what their tasks do. */
class TaskRunner {
  companion object {
    val logger: Logger = Logger.getLogger(TaskRunner::class.java.name)
  }
}

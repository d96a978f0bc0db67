package app.task

/** A named queue that a [Task] belongs to. */
class TaskQueue(val name: String)

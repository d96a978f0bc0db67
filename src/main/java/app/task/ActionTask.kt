package app.task

/** A task that runs a block of code. */
class ActionTask(
  private val action: () -> Unit,
  name: String,
  daemon: Boolean
) : Task(name, daemon) {
  override fun execute(): Long {
    action()
    // Always returns -1L; an exception from the action propagates.
    return -1L
  }
}

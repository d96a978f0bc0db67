/*
 * Formats task queue events as log lines and turns nanosecond durations into fixed-width text
 * rounded to whole µs, ms or s. log passes its task, queue and message on to logLine, which writes
 * one line at the fine level. formatDuration stands apart and depends only on the private
 * constants at the end.
 */
package app.task

internal fun log(
  task: Task,
  queue: TaskQueue,
  message: String
) {
  logLine(task, queue, message)
}

internal fun formatDuration(duration: Long): String {
  // Negative values subtract half a unit, so the truncating division rounds away from zero in both
  // directions. Limits sit at 999.5 of a unit so a value never prints as 1000.
  val formatted = when {
    duration <= NANOS_MINUS_999_5_MILLIS -> {
      @Suppress("ReplaceCallWithBinaryOperator")
      "${(duration - NANOS_500_MILLIS).div(1_000_000_000)} s "
    }
    duration <= NANOS_MINUS_999_5_MICRO -> {
      @Suppress("ReplaceCallWithBinaryOperator")
      "${(duration - NANOS_500_MICROS).div(1_000_000)} ms"
    }
    duration <= 0L -> {
      @Suppress("ReplaceCallWithBinaryOperator")
      "${(duration - NANOS_500).div(1_000)} µs"
    }
    // 999_499 gives (999_499+500)/1000 = 999 µs, while 999_500 falls through to ms as
    // (999_500+500_000)/1_000_000 = 1 ms.
    duration < NANOS_999_5_MICRO -> {
      @Suppress("ReplaceCallWithBinaryOperator")
      "${(duration + NANOS_500).div(1_000)} µs"
    }
    duration < NANOS_999_5_MILLI -> {
      @Suppress("ReplaceCallWithBinaryOperator")
      "${(duration + NANOS_500_MICROS).div(1_000_000)} ms"
    }
    else -> {
      @Suppress("ReplaceCallWithBinaryOperator")
      "${(duration + NANOS_500_MILLIS).div(1_000_000_000)} s "
    }
  }
  // The trailing space after s matches two-letter units, so every result pads to six characters.
  return "%6s".format(formatted)
}

@Suppress("NOTHING_TO_INLINE")
private inline fun logLine(
  task: Task,
  queue: TaskQueue,
  message: String
) {
  // The message is padded to 22 characters so that task names line up in a column.
  TaskRunner.logger.fine("${queue.name} ${"%-22s".format(message)}: ${task.name}")
}

private const val NANOS_500 = 500L
private const val NANOS_500_MICROS = 500_000L
private const val NANOS_500_MILLIS = 500_000_000L
private const val NANOS_999_5_MICRO = 999_500L
private const val NANOS_999_5_MILLI = 999_500_000L
private const val NANOS_MINUS_999_5_MICRO = -NANOS_999_5_MICRO
private const val NANOS_MINUS_999_5_MILLIS = -NANOS_999_5_MILLI

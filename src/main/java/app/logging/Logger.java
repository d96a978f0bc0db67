/*
 * Declares the single logging call, taking a priority, a tag, an optional message and an optional
 * throwable.
 */
package app.logging;

public interface Logger {

  void log(int priority,
      String tag,
      String message,
      Throwable throwable);

}

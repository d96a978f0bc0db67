/*
 * Static logging front that passes debug, info and error calls to a shared Logger, a LogcatLogger
 * by default. A call goes through only while logging is enabled and its priority is at least the
 * current level; configure sets enabled, level and tag together.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Log;

public final class XUpdateLog {

  /**
   * 10 is above every android.util.Log priority, so even when enabled nothing passes until the
   * level is lowered.
   */
  private static int level = 10;
  private static Logger logger = new LogcatLogger();
  private static String tag = "[XUpdate]";
  private static boolean enabled = false;

  public static void logDebug(String message) {
    if (isLoggable(Log.DEBUG)) {
      logger.log(Log.DEBUG, tag, message, null);
    }
  }

  public static void configure(String tag) {
    // A null or empty tag turns logging off.
    if (!TextUtils.isEmpty(tag)) {
      setEnabled(true);
      setLevel(0);
      setTag(tag);
    } else {
      setEnabled(false);
      setLevel(10);
      setTag("");
    }
  }

  public static void setDebugMode(boolean enabled) {
    if (enabled) {
      configure("[XUpdate]");
    } else {
      configure("");
    }
  }

  public static void logError(String message) {
    if (isLoggable(Log.ERROR)) {
      logger.log(Log.ERROR, tag, message, null);
    }
  }

  public static void logThrowable(Throwable throwable) {
    if (isLoggable(Log.ERROR)) {
      // A null message makes LogcatLogger print only the stack trace.
      logger.log(Log.ERROR, tag, null, throwable);
    }
  }


  private static boolean isLoggable(int logLevel) {
    return logger != null && enabled && logLevel >= level;
  }

  public static void logInfo(String message) {
    if (isLoggable(Log.INFO)) {
      logger.log(Log.INFO, tag, message, null);
    }
  }

  public static void setEnabled(boolean enabled) {
    XUpdateLog.enabled = enabled;
  }

  public static void setLevel(int level) {
    XUpdateLog.level = level;
  }

  public static void setTag(String tag) {
    XUpdateLog.tag = tag;
  }
}

/*
 * Sends log text to Android's Log. log merges an optional message with an optional throwable's
 * stack trace, logChunked cuts the result into pieces of up to 4000 characters, and
 * printByPriority routes each piece to the Log method for its priority.
 */
package app.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogcatLogger implements Logger {

  /**
   * The flush makes sure buffered trace text reaches the StringWriter before it is read.
   */
  private String stackTraceToString(Throwable tr) {
    StringWriter sw = new StringWriter(256);
    PrintWriter pw = new PrintWriter(sw, false);
    tr.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  private void printByPriority(int priority, String tag, String message) {
    switch (priority) {
      case Log.ASSERT:
        Log.wtf(tag, message);
        break;
      case Log.ERROR:
        Log.e(tag, message);
        break;
      case Log.WARN:
        Log.w(tag, message);
        break;
      case Log.INFO:
        Log.i(tag, message);
        break;
      case Log.DEBUG:
        Log.d(tag, message);
        break;
      case Log.VERBOSE:
        Log.v(tag, message);
        break;

      // Unknown priorities fall back to verbose.
      default:
        Log.v(tag, message);
        break;
    }
  }

  @Override
  public void log(int priority, String tag, String message, Throwable throwable) {
    // An empty message counts as absent.
    if (message != null && message.length() == 0) {
      message = null;
    }
    if (message == null) {
      if (throwable == null) {
        return; // 无需日志, 没有消息内容以及异常信息
      }
      message = stackTraceToString(throwable); // 只有异常信息
    } else {
      if (throwable != null) {
        // 既有消息内容也有异常信息
        message = message + "\n" + stackTraceToString(throwable);
      }
    }
    logChunked(priority, tag, message);
  }

  public void logChunked(int priority, String tag, String content) {

    int length = content.length();
    int largeStrLength = 4000;
    // For 9000 characters chunkCount is 2, so the loop prints 0-4000 and 4000-8000, and 8000-9000
    // prints after it; text shorter than 4000 characters prints in one call.
    int chunkCount = length / largeStrLength;
    if (chunkCount > 0) {
      int i = 0;
      int index = 0;
      for (; i < chunkCount; i++) {
        int max = index + largeStrLength;
        printByPriority(priority, tag, content.substring(index, max));
        index = max;
      }
      printByPriority(priority, tag, content.substring(index, content.length()));
    } else {
      printByPriority(priority, tag, content);
    }
  }
}

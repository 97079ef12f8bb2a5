package unnamed;

import android.util.Log;

/**
 * The SDK's log, written to logcat at the given level.
 */
public final class Logger2 {

  public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR
  }

  private Logger2() {
  }

  public static void log(LogLevel level, String tag, String message) {
    switch (level) {
      case DEBUG:
        Log.d(tag, message);
        break;
      case INFO:
        Log.i(tag, message);
        break;
      case WARNING:
        Log.w(tag, message);
        break;
      // ERROR lands here, and so would any further level. A null level throws NullPointerException
      // at the switch.
      default:
        Log.e(tag, message);
        break;
    }
  }
}

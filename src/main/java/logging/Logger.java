/*
 * Wraps android.util.Log behind static methods. The throwable methods log under TAG with the
 * throwable's text and stack trace, and error is the same as e. log writes at info level, debug
 * and a write at debug level, and a null message appears as "null".
 */
package logging;

import android.util.Log;

/** The app's one logger: static calls that write to the Android log. */
public final class Logger {

    private static final String TAG = "FenleRel";

    private Logger() {
    }

    public static void d(Throwable throwable) {
        Log.d(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void error(Throwable throwable) {
        e(throwable);
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void a(String tag, String message) {
        debug(tag, message);
    }
}

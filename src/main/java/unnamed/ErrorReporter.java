/*
 * Writes failures to the Android log under one tag: report at error level, log at warning level.
 */
package unnamed;

import android.util.Log;

public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "reported", throwable);
    }

    public static void log(Exception exception) {
        Log.w(TAG, "logged", exception);
    }
}

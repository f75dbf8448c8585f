/*
 * Wraps Android's Log at info and warning level, under the StepAward tag unless a caller gives
 * another.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "StepAward";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message, String tag) {
        // Null or empty tags fall back to StepAward.
        Log.i(tag == null || tag.isEmpty() ? TAG : tag, message);
    }

    public static void d(String tag, String message) {
        log(message, tag);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}

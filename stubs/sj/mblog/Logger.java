/*
 * Stand-in for the sj.mblog logging library: writes through android.util.Log.
 */
package sj.mblog;

import android.util.Log;

public final class Logger {
    private static final String TAG = "mblog";

    private Logger() {
    }

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

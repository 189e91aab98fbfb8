/*
 * Sends messages to android.util.Log at info, verbose, debug, error and wtf levels. It uses the
 * fixed tag SdkCore, or a tag the caller passes.
 */
package com.app.core.utils;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public class LogUtils {
    private static final String TAG = "SdkCore";

    public static void info(String msg) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void trace(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void wtf(String msg, Throwable t) {
        Log.wtf(TAG, msg, t);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void debugWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void printWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void traceWithTag(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void wtfWithTag(String tag, String msg, Throwable t) {
        Log.wtf(tag, msg, t);
    }
}

/*
 * Closes each non-null argument in turn and ignores any close failure, so one bad stream does not
 * stop the rest from closing.
 */
package com.app.core.utils;

import java.io.Closeable;

/**
 * Closes streams quietly.
 */
public class StreamUtils {

    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

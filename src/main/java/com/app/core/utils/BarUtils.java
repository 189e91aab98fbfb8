/*
 * Looks up the framework's status_bar_height dimension by name and returns it in pixels. An id of
 * 0 means no such resource was found.
 */
package com.app.core.utils;

import android.content.res.Resources;

/**
 * The system status bar's height in pixels, 0 where the system names none.
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}

/*
 * Joins the build fingerprint, hardware, product and model into one lower-case string. It refuses
 * as soon as any listed mark appears anywhere in that string, so a model name that merely contains
 * "generic" is refused too. A null context is also refused.
 */
package com.app.core.utils;

import android.content.Context;
import android.os.Build;

/**
 * The gate before OAID, Android ID and Wi-Fi reads: allowed on a real device, refused where the
 * build properties tell an emulator.
 */
public class BuildPropsHelper {
    private static final String[] EMULATOR_MARKS = {"generic", "goldfish", "ranchu", "sdk_gphone", "emulator", "vbox"};

    public static boolean isAllowed(Context context) {
        if (context == null) {
            return false;
        }
        String props = (Build.FINGERPRINT + " " + Build.HARDWARE + " " + Build.PRODUCT + " " + Build.MODEL).toLowerCase();
        for (String mark : EMULATOR_MARKS) {
            if (props.contains(mark)) {
                return false;
            }
        }
        return true;
    }
}

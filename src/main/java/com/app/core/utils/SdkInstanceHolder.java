/*
 * Tells the vendor ROM by probing each ROM's version property in table order and taking the first
 * one that is non-empty. Each getter probes again, so the three answers come from separate reads.
 * The shared singleton instance holds no state of its own.
 */
package com.app.core.utils;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * The vendor ROM the device runs, told by the system property that each ROM sets for its version.
 */
public class SdkInstanceHolder {
    /**
     * Row order decides which ROM wins when several properties are set. It also fixes the number
     * getRomType returns: MIUI is 1, EMUI 2, and so on through Flyme at 5.
     */
    private static final String[][] ROMS = {
            {"MIUI", "ro.miui.ui.version.name"},
            {"EMUI", "ro.build.version.emui"},
            {"ColorOS", "ro.build.version.opporom"},
            {"FuntouchOS", "ro.vivo.os.version"},
            {"Flyme", "ro.flyme.version.id"},
    };
    private static final SdkInstanceHolder INSTANCE = new SdkInstanceHolder();

    public static SdkInstanceHolder getInstance() {
        return INSTANCE;
    }

    private int findRom() {
        for (int i = 0; i < ROMS.length; i++) {
            if (!TextUtils.isEmpty(SystemProperties.get(ROMS[i][1]))) {
                return i;
            }
        }
        return -1;
    }

    /** The ROM's name, or the device's manufacturer where no known ROM is found. */
    public String getRomName() {
        int rom = findRom();
        return rom < 0 ? Build.MANUFACTURER : ROMS[rom][0];
    }

    /** The ROM's version, or the build's display ID where no known ROM is found. */
    public String getRomVersion() {
        int rom = findRom();
        return rom < 0 ? Build.DISPLAY : SystemProperties.get(ROMS[rom][1]);
    }

    /** 1 and up for the ROMs above, in their order; null where none is found. */
    public Integer getRomType() {
        int rom = findRom();
        return rom < 0 ? null : rom + 1;
    }
}

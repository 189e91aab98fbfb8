/*
 * Stand-in for the obfuscated entry of an OAID library, which asks the phone vendor's OAID
 * service. Here the "device" is this class: it answers the OAID it holds, empty until
 * setDeviceOaid gives it one.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class yHf8Wdu104yHf8Wduc90u104_2 {
    private static volatile String deviceOaid = "";

    private yHf8Wdu104yHf8Wduc90u104_2() {
    }

    public static void setDeviceOaid(String oaid) {
        deviceOaid = oaid == null ? "" : oaid;
    }

    public static String IasibĉIasib၁ĉ(Context context) {
        return deviceOaid;
    }
}

/*
 * Stand-in for the device-ID cloud service's SDK (cn.shuzilm.core.Main). No service is asked:
 * the query ID handed to the listener is an MD5 digest of this device's Android ID, build
 * fingerprint and the package name.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Main {
    private Main() {
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        String source = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + android.os.Build.FINGERPRINT + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            listener.handler(String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            listener.handler("");
        }
    }
}

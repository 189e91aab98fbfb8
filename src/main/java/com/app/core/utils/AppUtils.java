/*
 * Reads facts about the embedding app from the PackageManager entry for its own package. Most
 * lookups turn a failure into a fallback instead of throwing: an empty string for text, -1 for the
 * version code, and false for the permission and debug checks when there is no context.
 */
package com.app.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.security.MessageDigest;

/**
 * The embedding app's own facts: permissions, manifest meta-data, signature, version and APK.
 */
public class AppUtils {

    /** The phone-state permission gate before IMEI, IMSI and SIM reads. */
    public static boolean hasPermission(Context context) {
        // A null context counts as not granted rather than throwing.
        return context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle and a missing key both give an empty string. Other values
            // are turned into text, so an int 3 comes back as "3".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            // Any failure, including a null context or an unknown package, also gives an empty
            // string.
            return "";
        }
    }

    public static String getSignatureMD5(Context context) {
        return getSignatureDigest(context, "MD5");
    }

    public static String getSignatureSHA1(Context context) {
        return getSignatureDigest(context, "SHA1");
    }

    private static String getSignatureDigest(Context context, String algorithm) {
        try {
            // Only the first signature is digested; an app with none, or a failed lookup, gives an
            // empty string. The digest is written as upper-case hex, so MD5 gives 32 characters
            // and SHA1 gives 40.
            Signature[] signatures = getPackageInfo(context, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return ByteUtils.bytesToUpperHex(MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }

    public static String getVersionName(Context context) {
        try {
            String name = getPackageInfo(context, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // The long version code is cut to an int, and -1 stands for a package that cannot be
            // found.
            return (int) getPackageInfo(context, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getApkPath(Context context) {
        return context.getApplicationInfo().sourceDir;
    }

    public static boolean isDebug(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

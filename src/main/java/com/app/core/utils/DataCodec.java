/*
 * Hands the asset read to AssetsUtils. It builds a fresh StatFs on each call, so the byte counts
 * reflect the path's file system at that moment.
 */
package com.app.core.utils;

import android.content.Context;
import android.os.StatFs;

/**
 * Reads the parameter file that the embedding app ships in its assets, and the sizes of a file system.
 */
public class DataCodec {

    public static String decode(Context context, String fileName) {
        return AssetsUtils.INSTANCE.getDataFromAsset(context, fileName);
    }

    public static long getAvailableBytes(String path) {
        return new StatFs(path).getAvailableBytes();
    }

    public static long getTotalBytes(String path) {
        return new StatFs(path).getTotalBytes();
    }
}

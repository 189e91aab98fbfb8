/*
 * Reports the mount state, path and byte sizes of external storage and of the data directory
 * through Android's Environment, handing each path to DataCodec for size lookups. StorageInfo
 * bundles one storage location with a label and a removable flag.
 */
package com.app.core.utils;

import android.os.Environment;
import com.hz.sdk.core.StringDecoder;

public class StorageUtils {

    /**
     * Sizes are read once in the constructor and never refreshed, so they reflect the storage at
     * construction time.
     */
    public static class StorageInfo {
        private String path;
        private String label;
        private boolean removable;
        private long totalSize;
        private long availableSize;

        StorageInfo(String path, String label, boolean removable) {
            this.path = path;
            this.label = label;
            this.removable = removable;
            this.availableSize = DataCodec.getAvailableBytes(path);
            this.totalSize = DataCodec.getTotalBytes(path);
        }

        public String getPath() {
            return path;
        }

        public boolean isRemovable() {
            return removable;
        }

        public long getTotalSize() {
            return totalSize;
        }

        public long getAvailableSize() {
            return availableSize;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private StorageUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode("", ""));
    }

    /**
     * Compares Environment's current external storage state with a string from StringDecoder.
     */
    public static boolean isExternalStorageMounted() {
        return StringDecoder.decode("", "")
                .equals(Environment.getExternalStorageState());
    }

    /**
     * Returns an empty string instead of a path while storage is not mounted, so the external size
     * methods then pass an empty path to DataCodec.
     */
    public static String getExternalStoragePath() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Data directory sizes skip the mount check and query Environment.getDataDirectory directly.
     */
    public static long getDataAvailableSize() {
        return DataCodec.getAvailableBytes(Environment.getDataDirectory().getAbsolutePath());
    }

    public static long getDataTotalSize() {
        return DataCodec.getTotalBytes(Environment.getDataDirectory().getAbsolutePath());
    }

    public static long getExternalStorageTotalSize() {
        return DataCodec.getTotalBytes(getExternalStoragePath());
    }

    public static long getExternalStorageAvailableSize() {
        return DataCodec.getAvailableBytes(getExternalStoragePath());
    }

}

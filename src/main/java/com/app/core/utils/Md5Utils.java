/*
 * Streams the file through MD5 in 8 KB chunks, so a large file is never loaded whole, and returns
 * 32 lower-case hex characters.
 */
package com.app.core.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file, as lower-case hex.
 */
public class Md5Utils {

    public static String getFileMD5(String path) {
        if (path == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return ByteUtils.bytesToHexString(digest.digest(), false);
        } catch (Exception e) {
            // A missing or unreadable file gives an empty string, and the stream is closed in
            // every case.
            return "";
        } finally {
            StreamUtils.closeAll(in);
        }
    }
}

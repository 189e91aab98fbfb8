/*
 * Hashes the ID's UTF-8 bytes and returns 32 lower-case hex characters. A null or empty ID, or a
 * missing MD5 algorithm, gives an empty string instead.
 */
package com.app.core.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Formats a device ID as the lower-case hex of its MD5 digest.
 */
public class IdFormatter {

    public static String format(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        try {
            return ByteUtils.bytesToHexString(MessageDigest.getInstance("MD5").digest(id.getBytes(StandardCharsets.UTF_8)), false);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}

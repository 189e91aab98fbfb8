/*
 * Turns a string into a name-based MD5 UUID, or makes a random UUID, and in both cases removes
 * every match of a decoded regex from the UUID text.
 */
package com.app.core.utils;

import android.text.TextUtils;

import com.hz.sdk.core.StringDecoder;

import java.util.UUID;

public class UuidUtils {

    /**
     * 根据字符串生成基于MD5的UUID字符串
     *
     * @return 处理后的UUID字符串
     */
    public static String md5(String str) throws Throwable {
        // Null and empty input both throw before any hashing.
        if (TextUtils.isEmpty(str)) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        UUID uuid = UUID.nameUUIDFromBytes(str.getBytes());
        return uuid.toString().replaceAll(StringDecoder.decode("", ""), "");
    }

    /**
     * 生成随机UUID字符串
     *
     * @return 处理后的UUID字符串
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replaceAll(StringDecoder.decode("", ""), "");
    }
}

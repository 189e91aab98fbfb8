/*
 * Encrypts and decrypts strings as Base64 text, handing the byte transformation itself to
 * DataUtil. encrypt pads the encoded string to a 16-byte multiple before DataUtil.aesEncryption.
 * decrypt Base64-decodes its input before DataUtil.aesCrypt. Both methods are synchronized on the
 * class and return null on any exception.
 */
package com.app.core.utils;

import static com.hz.sdk.core.StringDecoder.decode;

import android.text.TextUtils;
import android.util.Base64;

import androidx.load.data.DataUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sj.mblog.Logger;

/**
 *
 * AES加解密工具
 */
public class AesCipher {


    /**
     * Algorithm name, transformation, IV text and fallback key are each read once at class load
     * through decode, and decrypt builds its key spec and IV from them.
     */
    private static final String algorithmName = decode("", "");

    private static final String cipherTransform = decode("", "");//加密算法的类型

    private static final String ivValue = decode("", "");

    private static final String defaultKey = decode("", "");//默认的加密Key，如果传入为空无效的Key，则使用此默认值。

    /**
     * 解密
     *
     * @param decryptStr Base64编码的密文。
     * @param key        密钥。
     */
    public static synchronized String decrypt(String decryptStr, String key) {
        try {
            Cipher cipher = Cipher.getInstance(cipherTransform);
            key = normalizeKey(key);
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), algorithmName);
            IvParameterSpec ivspec = new IvParameterSpec(ivValue.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

            byte[] decrypted = Base64.decode(decryptStr, Base64.DEFAULT);
            decrypted = DataUtil.aesCrypt(decrypted);
            return new String(decrypted, decode("", "")).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns defaultKey for null or empty input and keeps a 16-character key as is. A longer key
     * keeps only its last 16 characters. A shorter one is filled with defaultKey's characters from
     * the key's length onward, so a 10-character key gets defaultKey's tail from index 10 and ends
     * up as long as defaultKey.
     */
    private static String normalizeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return defaultKey;
        }
        if (key.length() == 16) {
            return key;
        }
        if (key.length() > 16) {
            key = key.substring(key.length() - 16);
        } else {
            StringBuffer stringBuffer = new StringBuffer(key);
            key = stringBuffer.append(defaultKey.substring(key.length())).toString();
        }
        return key;
    }

    public static byte[] decodeBase64(String encoded) {
        return Base64.decode(encoded,Base64.DEFAULT);
    }

    /**
     * 加密
     *
     * @param encryptStr
     * @param key
     */
    public static synchronized String encrypt(String encryptStr, String key) {
        try {
            Logger.log(decode("", ""));
            Cipher cipher = Cipher.getInstance(cipherTransform);

            byte[] encryptArrays = encryptStr.getBytes(decode("", ""));
            int fillSize = 0;
            // Pads with N copies of byte N, where N runs from 1 to 16. Ten input bytes get 6 bytes
            // of value 6 to reach 16, and 32 bytes get a whole extra block of value 16 to reach
            // 48, so there is always at least one pad byte.
            if (encryptArrays.length % 16 != 0) {
                //补齐到16的倍数
                fillSize = 16 - encryptArrays.length % 16;
                fillSize = fillSize + encryptArrays.length;
            } else {
                fillSize = 16 + encryptArrays.length;
            }
            byte[] fillbyte = new byte[fillSize];
            int valuelength = 16 - encryptArrays.length % 16;
            for (int i = encryptArrays.length; i < fillSize; i++) {
                fillbyte[i] = (byte) valuelength;
            }
            System.arraycopy(encryptArrays, 0, fillbyte, 0, encryptArrays.length);
            encryptArrays = fillbyte;
            encryptArrays = DataUtil.aesEncryption(encryptArrays);
            // Base64.DEFAULT wraps long output lines, so newlines are stripped to give one-line
            // ciphertext, whereas encodeBase64 keeps them.
            String result = Base64.encodeToString(encryptArrays, Base64.DEFAULT).replaceAll("\n", "");
            Logger.log(decode("", "") + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encodeBase64(byte[] binaryData) {
        return Base64.encodeToString(binaryData, Base64.DEFAULT);
    }


}

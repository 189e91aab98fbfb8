/*
 * RC4 stream-cipher helpers encrypt strings to bytes or lowercase hex and decrypt bytes or hex
 * back to strings. Each cipher call in rc4Crypt derives the keystream fresh from the key through
 * initKeyState, so results depend only on data and key and no state survives between calls.
 * Because RC4 XORs input with a keystream, the same rc4Crypt call both encrypts and decrypts.
 */
package com.app.core.utils;

import com.hz.sdk.core.StringDecoder;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class Rc4Codec {
    /**
     * Key scheduling starts from the identity permutation 0..255 and swaps each slot with an index
     * driven by the key bytes, cycling through the key with l; an empty key returns null. Key
     * bytes use the platform default charset.
     */
    private static byte[] initKeyState(String key) {
        byte[] bytKey = key.getBytes();
        byte[] bytState = new byte[256];
        for (int i = 0; i < 256; i++) {
            bytState[i] = (byte) i;
        }
        if (bytKey.length == 0) {
            return null;
        }
        int j = 0;
        int l = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + (bytState[i] & 0xFF) + (bytKey[l] & 0xFF)) & 0xFF;
            byte bytTmp = bytState[i];
            bytState[i] = bytState[j];
            bytState[j] = bytTmp;
            l++;
            l %= bytKey.length;
        }
        return bytState;
    }

    /**
     * For each input byte it advances i, adds the state at i into j, swaps the two, and XORs the
     * input with the state at their sum mod 256; the & 0xFF masks keep indices in 0..255 and read
     * state bytes as unsigned. Output length equals input length.
     */
    private static byte[] rc4Crypt(byte[] bytInput, String key) {
        byte[] bytState = initKeyState(key);
        byte[] byteData = new byte[bytInput.length];
        int i = 0;
        int j = 0;
        int l = 0;
        while (l < bytInput.length) {
            i++;
            i &= 0xFF;
            j = (j + (bytState[i] & 0xFF)) & 0xFF;
            byte bytTmp = bytState[i];
            bytState[i] = bytState[j];
            bytState[j] = bytTmp;
            int s = ((bytState[i] & 0xFF) + (bytState[j] & 0xFF)) & 0xFF;
            byteData[l] = (byte) ((bytInput[l]) ^ bytState[s]);
            l++;
        }
        return byteData;
    }

    /**
     * A null or empty charset name falls back to the platform default encoding; an unknown name
     * throws UnsupportedEncodingException.
     */
    public static byte[] encryptToBytes(String dataStr, String key, String inputCharSet) throws UnsupportedEncodingException {
        if (dataStr == null || key == null) {
            return null;
        }
        if (inputCharSet != null && !inputCharSet.isEmpty()) {
            return rc4Crypt(dataStr.getBytes(inputCharSet), key);
        }
        return rc4Crypt(dataStr.getBytes(), key);
    }

    private static String bytesToString(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length);
        for (byte b : bytes) {
            sb.append((char) b);
        }
        return sb.toString();
    }

    /**
     * Parses the chars at index and index + 1 separately with Byte.decode after StringDecoder's
     * prefix, shifts the first left four bits and XORs in the second.
     */
    private static byte charToByte(byte[] data, int index) {
        return (byte) (Byte.decode(StringDecoder.decode("", "") + new String(new byte[]{data[index]})).byteValue() << 4
                ^ Byte.decode(StringDecoder.decode("", "") + new String(new byte[]{data[index + 1]})).byteValue());
    }

    /**
     * Takes characters two at a time; an odd trailing character is dropped because the length is
     * halved with truncation.
     */
    private static byte[] hexToBytes(String dataStr) {
        byte[] retData = new byte[dataStr.length() / 2];
        byte[] inputData = dataStr.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < retData.length; i++) {
            retData[i] = charToByte(inputData, 2 * i);
        }
        return retData;
    }

    /**
     * Hex pairs become ciphertext bytes, and the decrypted bytes are read as UTF-8.
     */
    public static String decryptFromHex(String dataStr, String key) {
        if (key == null || dataStr == null) {
            return null;
        }
        byte[] data = hexToBytes(dataStr);
        return new String(rc4Crypt(data, key), StandardCharsets.UTF_8);
    }

    /**
     * Unlike decryptFromHex, maps each decrypted byte to one char through bytesToString instead of
     * decoding UTF-8.
     */
    public static String decryptToString(byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        byte[] bytes = rc4Crypt(data, key);
        return bytesToString(bytes);
    }

    /**
     * Writes lowercase, two digits per char, padding single digits with a leading zero, so '\n'
     * gives "0a".
     */
    private static String stringToHex(String byteData) {
        String retByteData = "";
        for (int i = 0; i < byteData.length(); ++i) {
            String hex = Integer.toHexString(byteData.charAt(i) & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            retByteData = retByteData + hex;
        }
        return retByteData;
    }

    /**
     * Chains encryptToBytes, bytesToString and stringToHex, so the hex holds two digits per
     * ciphertext byte.
     */
    public static String encryptToHex(String dataStr, String key, String inputCharSet) throws UnsupportedEncodingException {
        if (dataStr != null && key != null) {
            String strData = bytesToString(encryptToBytes(dataStr, key, inputCharSet));
            return stringToHex(strData);
        } else {
            return null;
        }
    }
}

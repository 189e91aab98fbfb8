/*
 * Static helpers convert between byte arrays and char arrays, hex strings and binary-digit
 * strings, format and parse single hex integers, and convert Android dp and px using the screen
 * density. The hex encoder shares the private digit tables, and hexToBytes relies on hexCharToInt
 * after upper-casing its input. No method keeps state between calls, so they can be used in any
 * order.
 */
package com.app.core.utils;

import android.content.Context;
import android.text.TextUtils;
import com.hz.sdk.core.StringDecoder;

public class ByteUtils {
    private static final int BUFFER_SIZE = 8192;
    private static final char[] UPPER_HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final char[] LOWER_HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private ByteUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode("", ""));
    }

    public static byte[] charsToBytes(char[] chars) {
        if (chars != null && chars.length > 0) {
            int len = chars.length;
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = ((byte) chars[i]);
            }
            return bytes;
        } else {
            return null;
        }

    }

    public static char[] bytesToChars(byte[] bytes) {
        if (bytes != null) {
            int len = bytes.length;
            if (len > 0) {
                char[] chars = new char[len];
                for (int i = 0; i < len; i++) {
                    chars[i] = ((char) (bytes[i] & 0xFF));
                }
                return chars;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Emits two digits per byte, high nibble first; the right shift sign-extends negative bytes,
     * but the 0x0f mask keeps only the nibble, so -1 gives "FF" or "ff". Null or empty input
     * yields an empty string.
     */
    public static String bytesToHexString(byte[] bytes, boolean isUpper) {
        if (bytes != null) {
            char[] hexDigits = isUpper ? UPPER_HEX_DIGITS : LOWER_HEX_DIGITS;
            int len = bytes.length;
            if (len > 0) {
                char[] chars = new char[len << 1];
                for (int i = 0, j = 0; i < len; i++) {
                    chars[j++] = hexDigits[bytes[i] >> 4 & 0x0f];
                    chars[j++] = hexDigits[bytes[i] & 0x0f];
                }
                return new String(chars);
            }
        }
        return "";
    }

    /**
     * Writes eight digits per byte, most significant bit first, so 5 gives "00000101" and -1 gives
     * "11111111"; null or empty input yields an empty string.
     */
    public static String bytesToBinaryString(byte[] temp) {
        if (temp != null && temp.length != 0) {
            StringBuilder sb = new StringBuilder();

            for (byte b : temp) {

                for (int i = 7; i >= 0; --i) {
                    sb.append((b >> i & 1) == 0 ? '0' : '1');
                }
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    public static String bytesToUpperHex(byte[] bytes) {
        return bytesToHexString(bytes, true);
    }

    /**
     * When the length is not a multiple of 8, prepends StringDecoder's result once for each of the
     * 8 - start missing positions and allots one extra byte for the leading partial group.
     */
    public static byte[] binaryStringToBytes(String binaryString) {
        int start = binaryString.length() % 8;
        int arrLen = binaryString.length() / 8;
        if (start != 0) {
            for (int i = start; i < 8; ++i) {
                binaryString = StringDecoder.decode("", "") + binaryString;
            }

            ++arrLen;
        }

        byte[] byteArr = new byte[arrLen];

        // Each step shifts the byte left one bit and ORs in the digit value, so "00000101" ends
        // with the value 5.
        for (int i = 0; i < arrLen; ++i) {
            for (int j = 0; j < 8; ++j) {
                byteArr[i] <<= 1;
                byteArr[i] |= binaryString.charAt(i * 8 + j) - '0';
            }
        }

        return byteArr;
    }

    /**
     * A null or empty string gives an empty array; an odd length gets StringDecoder's result
     * prepended and len raised by one before digits are paired.
     */
    public static byte[] hexToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return new byte[0];
        } else {
            int len = hexString.length();
            if (len % 2 != 0) {
                hexString = StringDecoder.decode("", "") + hexString;
                ++len;
            }

            // Upper-casing lets hexCharToInt accept lowercase digits, so "1f" parses to 0x1F.
            char[] hexBytes = hexString.toUpperCase().toCharArray();
            byte[] bytes = new byte[len >> 1];

            for (int i = 0; i < len; i += 2) {
                bytes[i >> 1] = (byte) (hexCharToInt(hexBytes[i]) << 4 | hexCharToInt(hexBytes[i + 1]));
            }

            return bytes;
        }
    }

    /**
     * Formats as unsigned two's complement in lowercase, so -1 gives "ffffffff".
     */
    public static String intToHex(int n) {
        return Integer.toHexString(n);
    }

    /**
     * Parses as a signed int, so "ffffffff" from intToHex(-1) throws NumberFormatException instead
     * of returning -1.
     */
    public static int hexToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /**
     * Accepts only '0'-'9' and 'A'-'F' and throws IllegalArgumentException for anything else,
     * including lowercase letters.
     */
    private static int hexCharToInt(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c < 'A' || c > 'F') {
            throw new IllegalArgumentException();
        } else {
            return c - 'A' + 10;
        }
    }

    /**
     * Adding 0.5 before truncation rounds positive results to the nearest pixel: 10dp at density
     * 2.75 gives 27.5 + 0.5, so 28px.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Rounds the same way as dpToPx, so 28px at density 2.75 gives 10.18 + 0.5, truncated to 10dp.
     */
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5F);
    }
}

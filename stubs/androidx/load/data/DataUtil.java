/*
 * Stand-in for the native crypto helper androidx.load.data.DataUtil, which no registry serves.
 * A small working replacement on javax.crypto and MessageDigest: AES/ECB without padding under
 * a key of this stand-in's own (the callers pad to 16 bytes before and trim after), and a
 * SHA-256 digest of the parameters sorted by name.
 */
package androidx.load.data;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DataUtil {
    private DataUtil() {
    }

    private static byte[] aes(int mode, byte[] data) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest(DataUtil.class.getName().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] aesEncryption(byte[] data) {
        return aes(Cipher.ENCRYPT_MODE, data);
    }

    public static byte[] aesCrypt(byte[] data) {
        return aes(Cipher.DECRYPT_MODE, data);
    }

    public static byte[] getAppSign(HashMap<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Opens named SharedPreferences files from the SDK context and keeps one wrapper per file name in
 * a process-wide cache, so every caller asking for the same name shares one object. A blank name
 * falls back to a decoded default name. Typed getters supply fixed defaults when none is given.
 * Writers choose between commit and apply. The secure string pair AES-encrypts non-empty values on
 * write and decrypts them on read with the same decoded key.
 */
package com.app.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hz.sdk.core.StringDecoder;
import com.app.core.SdkManager;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PreferenceStore {
    public static final String DEFAULT_NAME = StringDecoder.decode("","");
    public static final String SECURE_NAME = StringDecoder.decode("","");
    public static final String PREFIX = StringDecoder.decode("","");

    /**
     * Keyed by the resolved file name. The concurrent map lets openInstance read it without taking
     * the class lock.
     */
    private static Map<String, PreferenceStore> instanceCache = new ConcurrentHashMap<>();

    /**
     * Treats null, "" and any all-whitespace string such as "  \t" as blank, and returns false at
     * the first non-whitespace character.
     */
    private static boolean isBlank(String string) {
        if (string == null) {
            return true;
        }
        int stringLength = string.length();
        for (int i = 0; i < stringLength; i++) {
            if (!Character.isWhitespace(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static PreferenceStore getInstance(String spName) {
        return openInstance(spName, Context.MODE_PRIVATE);
    }


    private SharedPreferences prefs;

    /**
     * Depends on SdkManager already holding a Context; the file is opened once here and reused for
     * the life of the cached wrapper.
     */
    private PreferenceStore(String spName, int modeType) {
        prefs = getContext().getSharedPreferences(spName, modeType);
    }

    private PreferenceStore(String spName) {
        prefs = getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    private Context getContext() {
        return SdkManager.getContext();
    }

    /**
     * Uses double-checked locking: a cache hit returns without locking, and the second lookup
     * inside the lock stops two racing threads from each creating a wrapper for one name. The mode
     * only matters when the name is first opened; later calls with another mode get the cached
     * wrapper unchanged.
     */
    public static PreferenceStore openInstance(String spName, int modeType) {

        // a blank name falls back to the default store
        if (isBlank(spName)) {
            // For example, "" and "   " both resolve here, so they share one cached wrapper.
            spName = StringDecoder.decode("","");
        }

        PreferenceStore store = instanceCache.get(spName);
        if (store == null) {
            synchronized (PreferenceStore.class) {
                store = instanceCache.get(spName);
                if (store == null) {
                    store = new PreferenceStore(spName, modeType);
                    instanceCache.put(spName, store);
                }
            }
        }
        return store;
    }

    /**
     * Passing "" relies on the blank fallback in openInstance rather than naming the default file
     * directly.
     */
    public static PreferenceStore getDefaultInstance() {
        return openInstance("", Context.MODE_PRIVATE);
    }



    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }


    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * A stored -1 looks the same as a missing key; call contains to tell them apart. getLong and
     * getFloat follow the same rule with -1 and -1.0f.
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * The shared immutable empty set is returned for a missing key, so callers must not add to it.
     */
    public Set<String> getStringSet(String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    /**
     * A missing key returns the caller's default untouched, without decrypting it. A stored empty
     * value returns "" and skips decryption, which matches how putSecureStringSync stores empty
     * input unencrypted.
     */
    public String getSecureString(String key, String defaultValue) {
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        String result = prefs.getString(key, defaultValue);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        // The key must be the same one putSecureStringSync encrypts with, or values written
        // earlier cannot be read back.
        return AesCipher.decrypt(result, StringDecoder.decode("",""));
    }

    public String getSecureString(String key) {
        return getSecureString(key, "");
    }


    public long getLong(String key) {
        return getLong(key, -1);
    }



    public float getFloat(String key) {
        return getFloat(key, -1.0f);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }


    /**
     * Null is stored as "", and only non-empty text is encrypted. Reading either case back through
     * getSecureString yields "".
     */
    public void putSecureStringSync(String key, String value, boolean useCommit) {
        value = value == null ? "" : value;
        if (!TextUtils.isEmpty(value)) {
            value = AesCipher.encrypt(value, StringDecoder.decode("",""));
        }
        // commit writes to disk on the calling thread and returns a success flag, which is ignored
        // here. apply updates memory at once and writes in the background. Every *Sync writer
        // below makes the same choice.
        if (useCommit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Like the other non-Sync writers, this forwards with useCommit false, so the write is applied
     * asynchronously.
     */
    public void putInt(String key, int value) {
        putIntSync(key, value, false);
    }


    public void putIntSync(String key, int value, boolean useCommit) {
        if (useCommit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putLong(String key, long value) {
        putLongSync(key, value, false);
    }

    public void putLongSync(String key, long value, boolean useCommit) {
        if (useCommit) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void putFloat(String key, float value) {
        putFloatSync(key, value, false);
    }

    public void putFloatSync(String key, float value, boolean useCommit) {
        if (useCommit) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        putBooleanSync(key, value, false);
    }

    public void putBooleanSync(String key, boolean value, boolean useCommit) {
        if (useCommit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public void putSecureString(String key, String value) {
        putSecureStringSync(key, value, false);
    }



    public void putStringSetSync(String key, Set<String> value, boolean useCommit) {
        if (useCommit) {
            prefs.edit().putStringSet(key, value).commit();
        } else {
            prefs.edit().putStringSet(key, value).apply();
        }
    }

    public void putStringSet(String key, Set<String> value) {
        putStringSetSync(key, value, false);
    }


    public void removeSync(String key, boolean useCommit) {
        if (useCommit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }


    public void remove(String key) {
        removeSync(key, false);
    }

    /**
     * Removes every key in this file only; the cached wrapper stays valid and other named stores
     * are untouched.
     */
    public void clear(boolean useCommit) {
        if (useCommit) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }

    public void clearAsync() {
        clear(false);
    }
}

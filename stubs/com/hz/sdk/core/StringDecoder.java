/*
 * Stand-in for the runtime of the tool that hid this code's strings. It decodes nothing:
 * each call gives back its first argument as it is.
 */
package com.hz.sdk.core;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data, String key) {
        return data;
    }

    public static String process(String data, String key) {
        return data;
    }
}

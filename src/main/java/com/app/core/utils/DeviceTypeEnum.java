/*
 * Each constant carries the lower-case key that getName returns, such as "androidId" for
 * ANDROID_ID.
 */
package com.app.core.utils;

/**
 * Which identifier the device ID was resolved from.
 */
public enum DeviceTypeEnum {
    OAID("oaid"),
    ANDROID_ID("androidId"),
    SERIAL("serial"),
    MAC("mac"),
    IMEI("imei"),
    UUID("uuid");

    private final String name;

    DeviceTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Builds a fresh map of device and app facts on every call, with one fixed key per value. Each
 * value is read from DeviceParameter, using the context that SdkManager stored at init. The map is
 * a HashMap, so its iteration order is not the insertion order.
 */
package com.app.core.utils;

import android.content.Context;

import com.app.core.SdkManager;
import com.app.core.identity.DeviceParameter;

import java.util.HashMap;

/**
 * The device information that RequestSigner signs and encrypts, gathered from DeviceParameter.
 */
public class DeviceInfoCollector {
    public static String androidId = "";
    public static String oaid = "";

    public static HashMap<String, Object> getSystemInfo() {
        // This is null until SdkManager.init has run, and the context-taking reads below then
        // receive null.
        Context context = SdkManager.getContext();
        // The last four values are read through the DeviceParameter instance, the rest through its
        // static accessors.
        DeviceParameter parameter = DeviceParameter.INSTANCE;
        HashMap<String, Object> info = new HashMap<>();
        info.put("brand", DeviceParameter.getBrand());
        info.put("model", DeviceParameter.getModel());
        info.put("osVersion", DeviceParameter.getSDKVersionName());
        info.put("sdkInt", DeviceParameter.getSDKVersionCode());
        info.put("romName", DeviceParameter.getRomName());
        info.put("screenWidth", DeviceParameter.getScreenWidth(context));
        info.put("screenHeight", DeviceParameter.getScreenHeight(context));
        info.put("density", DeviceParameter.getScreenDensity());
        info.put("networkType", DeviceParameter.getNetworkType(context));
        // The locale goes in as its text form, such as en_US, not as a Locale object.
        info.put("locale", DeviceParameter.getCurrentLocale(context).toString());
        info.put("androidId", DeviceParameter.getAndroidId(context));
        info.put("oaid", DeviceParameter.getOaid());
        info.put("channelId", DeviceParameter.getChannelId());
        info.put("appKey", parameter.getAppKey());
        info.put("versionName", parameter.getAppVersionName(context));
        info.put("versionCode", parameter.getAppVersionCode(context));
        info.put("platform", parameter.getPlatformType());
        return info;
    }
}

/*
 * Collects telephony device identifiers into a map from string keys to values, choosing how to
 * read them by SDK level, and picks single identifiers out of that map. getDeviceIdMap is the hub:
 * below Lollipop it stores the plain getDeviceId result, on Lollipop and Marshmallow it reads
 * values through a reflected static String-String method, on Nougat to Oreo it calls a per-slot
 * method by reflection for slots 0 and 1, and from Pie on it uses getImei and getMeid. Each entry
 * point first checks a runtime permission and stops early when it is not granted, and the public
 * lookups then read entries by decoded keys.
 */
package com.app.core.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.hz.sdk.core.StringDecoder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息工具类
 * 功能：获取设备IMEI/MEID
 * 适配Android新旧版本API
 */
public class DeviceUtils {

    /**
     * 获取主设备ID（IMEI/MEID）
     * @param context 应用上下文
     * @return 主设备ID
     */
    public static String getPrimaryDeviceId(Context context) {
        // Reads the whole map and returns the entry under the decoded key, or an empty string when
        // that key is absent; a key that is present with a null value yields null.
        Map<String, String> deviceIdMap = getDeviceIdMap(context);
        if (deviceIdMap.containsKey(StringDecoder.decode("", ""))) {
            return deviceIdMap.get(StringDecoder.decode("", ""));
        }
        return "";
    }

    /**
     * 获取设备唯一标识（带权限检查）
     * @param context 应用上下文
     * @return 设备唯一标识，无权限返回null，获取失败返回空字符串
     */
    public static String getDeviceIdentifier(Context context) {
        // 检查权限
        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("", ""))
                != PackageManager.PERMISSION_GRANTED) {
            // Null here, unlike the empty string returned at the end, tells the caller that the
            // permission was denied rather than that no identifier was found.
            return null;
        }

        // 尝试默认方式获取
        String deviceId = getDeviceId(context);
        // The single-identifier call wins whenever it returns something non-empty, and the map
        // lookups below run only as a fallback.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // 获取设备ID映射
        Map<String, String> deviceMap = getDeviceIdMap(context);

        // Two keys are tried in order, and each value is accepted only when it is non-empty, so a
        // key mapped to null or an empty string falls through to the next key.
        if (deviceMap.containsKey(StringDecoder.decode("", ""))) {
            String imei = deviceMap.get(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        }

        if (deviceMap.containsKey(StringDecoder.decode("", ""))) {
            String meid = deviceMap.get(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(meid)) {
                return meid;
            }
        }

        return "";
    }

    /**
     * 传统方式获取IMEI/MEID（兼容Android 5.0-6.0）
     * @param context 应用上下文
     * @return 设备ID映射表
     */
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("MissingPermission")
    private static Map<String, String> getDeviceIdMapLegacy(Context context) {
        // 检查权限
        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("", ""))
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        Map<String, String> deviceMap = new HashMap<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));

        // Any exception from the reflection or the telephony calls is swallowed, and the entries
        // that were already put are returned.
        try {
            // 通过反射调用静态方法读取值
            Method method = Class.forName(StringDecoder.decode("", ""))
                    .getMethod(StringDecoder.decode("", ""), String.class, String.class);

            // The reflected method is invoked statically, with a null receiver, passing a decoded
            // first argument and an empty second argument; the second result is stored as is, even
            // when it is empty.
            String firstValue = (String) method.invoke(null, StringDecoder.decode("", ""), "");
            String secondValue = (String) method.invoke(null, StringDecoder.decode("", ""), "");

            deviceMap.put(StringDecoder.decode("", ""), secondValue);

            // The first value is split on a decoded pattern. Its first part fills one key, and its
            // second part fills another; when there is no second part, slot 1's getDeviceId fills
            // that key instead. When the first value is empty, both keys come from getDeviceId for
            // slots 0 and 1. For example, a value that splits into two parts stores both parts and
            // makes no telephony call.
            if(!TextUtils.isEmpty(firstValue)){
                String[] str = firstValue.split(StringDecoder.decode("", ""));
                if(str != null && str.length > 0){
                    deviceMap.put(StringDecoder.decode("", ""), str[0]);
                    if(str.length > 1){
                        deviceMap.put(StringDecoder.decode("", ""), str[1]);
                    } else {
                        deviceMap.put(StringDecoder.decode("", ""), tm.getDeviceId(1));
                    }
                } else {
                    deviceMap.put(StringDecoder.decode("", ""), tm.getDeviceId(0));
                    deviceMap.put(StringDecoder.decode("", ""), tm.getDeviceId(1));
                }
            } else {
                deviceMap.put(StringDecoder.decode("", ""), tm.getDeviceId(0));
                deviceMap.put(StringDecoder.decode("", ""), tm.getDeviceId(1));
            }

            return deviceMap;
        } catch (Throwable e) {
        }

        return deviceMap;
    }

    /**
     * 使用TelephonyManager获取IMEI/MEID（Android 8.0+）
     * @param context 应用上下文
     * @return 设备ID映射表
     */
    @SuppressLint("MissingPermission")
    private static Map<String, String> getImeiMeidMap(Context context) {
        // 检查权限
        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("", ""))
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        Map<String, String> deviceMap = new HashMap<>();
        // Below Oreo the map is returned empty, because getImei and getMeid are used only from
        // that level on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return deviceMap;
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
            // Each identifier is stored only when it is non-null, so the map holds between zero
            // and three entries.
            if (tm != null) {
                // 尝试获取SIM卡槽0的IMEI
                String imei = tm.getImei(0);
                if (imei != null) deviceMap.put(StringDecoder.decode("", ""), imei);

                // 尝试获取SIM卡槽1的IMEI
                imei = tm.getImei(1);
                if (imei != null) deviceMap.put(StringDecoder.decode("", ""), imei);

                // 尝试获取MEID
                String meid = tm.getMeid(0);
                if (meid != null) deviceMap.put(StringDecoder.decode("", ""), meid);
            }
        } catch (Throwable e) {
        }
        return deviceMap;
    }

    /**
     * 获取设备ID映射表（自动适配API版本）
     * @param context 应用上下文
     * @return 设备ID映射表
     */
    public static Map<String, String> getDeviceIdMap(Context context) {
        // The map starts empty, so a denied permission yields an empty map rather than null.
        Map<String, String> deviceMap = new HashMap<>();

        // 检查权限
        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("", ""))
                != PackageManager.PERMISSION_GRANTED) {
            return deviceMap;
        }

        // 根据API版本选择获取方式
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop only one entry is stored, taken from the plain getDeviceId call.
            deviceMap.put(StringDecoder.decode("", ""), getDeviceId(context));
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // On this branch and the Pie branch, the helper's map replaces the one created above.
            deviceMap = getDeviceIdMapLegacy(context); // Android 5.0-6.0
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Android 7.0-8.1 双卡设备处理
            deviceMap.put(StringDecoder.decode("", ""), getDeviceIdForSlot(0, context));
            // Both slot entries are put even when the reflected call yields null.
            deviceMap.put(StringDecoder.decode("", ""), getDeviceIdForSlot(1, context));
        } else {
            deviceMap = getImeiMeidMap(context); // Android 9.0+
        }

        return deviceMap;
    }

    /**
     * 简化版获取主设备ID
     * @param context 应用上下文
     * @return 设备ID
     */
    public static String getDeviceIdFromMap(Context context) {
        Map<String, String> deviceIds = getDeviceIdMap(context);
        if (deviceIds.containsKey(StringDecoder.decode("", ""))) {
            return deviceIds.get(StringDecoder.decode("", ""));
        }
        return "";
    }

    /**
     * 使用传统API获取设备ID
     * @param context 应用上下文
     * @return 设备ID
     */
    @SuppressLint("MissingPermission")
    private static String getDeviceId(Context context) {
        // 检查权限
        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("", ""))
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        try {
            // Exceptions are printed and the method falls through to null, which is the same
            // result as a missing TelephonyManager.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
            if (telephonyManager != null) {
                return telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用反射获取指定卡槽的设备ID（Android 7.0-8.1）
     * @param slotIndex 卡槽索引（0/1）
     * @param context 应用上下文
     * @return 设备ID
     */
    private static String getDeviceIdForSlot(int slotIndex, Context context) {
        // 检查权限
        if (ContextCompat.checkSelfPermission(context,
                StringDecoder.decode("", ""))
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));

        try {
            // The per-slot method is looked up by a decoded name that takes one int, and it is
            // made accessible before the call. Any failure, including NoSuchMethodException when
            // that method does not exist, returns null.
            String methodName = StringDecoder.decode("", "");
            // 通过反射获取指定卡槽的设备ID
            Method method = TelephonyManager.class.getMethod(methodName, int.class);
            method.setAccessible(true);
            return (String) method.invoke(telephonyManager, slotIndex);
        } catch (Throwable e) {
        }
        return null;
    }
}

package com.app.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import com.hz.sdk.core.StringDecoder;
import com.app.core.SdkManager;
import com.yw.core.task.TaskManager;
import sj.mblog.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdUtils {

    public static final String TAG = StringDecoder.decode("", "");
    public static final String cacheFileName = StringDecoder.decode("", "");
    public static final String deviceIdKey = StringDecoder.decode("", "");
    public static String cachedDeviceId = "";
    private static String queryId = "";
    private static String cachedOaid = "";

    // 获取设备ID
    public static String loadDeviceId(){
        synchronized (DeviceIdUtils.class){
            if(!TextUtils.isEmpty(cachedDeviceId)){
                return cachedDeviceId;
            }
            cachedDeviceId = PreferenceStore.getDefaultInstance().getSecureString(deviceIdKey);
            if(!TextUtils.isEmpty(cachedDeviceId)){
                return cachedDeviceId;
            }
            return "";
        }
    }

    // 获取OAID（Open Advertising IDentifier）
    public static String getOaid() {
        LogUtils.printWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // 已缓存OAID
        if(!TextUtils.isEmpty(cachedOaid)){
            return cachedOaid;
        }
        if (!BuildPropsHelper.isAllowed(SdkManager.getContext()) || !SdkManager.enabled) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(cachedOaid) || isInvalidId(cachedOaid)) {
                UMConfigure.getOaid(SdkManager.getContext(), new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {
                        Logger.log(StringDecoder.decode("", "") + oaid);
                        if (oaid != null && !oaid.isEmpty()) {
                            cachedOaid = oaid;
                            DeviceInfoCollector.oaid = getCachedOaid();
                        }
                    }
                });
            }
            if (TextUtils.isEmpty(cachedOaid) || isInvalidId(cachedOaid)) {
                cachedOaid = com.github.gzuliyujiang.oaid.yHf8Wdu104yHf8Wduc90u104_2.IasibĉIasib၁ĉ(SdkManager.getContext());
                DeviceInfoCollector.oaid = getCachedOaid();
            }
            // OAID 无效
            if(isInvalidId(cachedOaid)){
                cachedOaid = "";
            }
            return cachedOaid;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    // 获取WiFi BSSID
    public static String getWifiNetId(Context context) {
        LogUtils.printWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (!hasPermission(context, StringDecoder.decode("", "")) || !SdkManager.enabled) {
            return "";
        }
        if (context == null) {
            LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""));
            return "";
        }
        if (!BuildPropsHelper.isAllowed(context)) {
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode("", ""));
            if (hasPermission(context, StringDecoder.decode("", ""))) {
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    LogUtils.printWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", "") + wifiInfo.getBSSID());
                    return wifiInfo.getBSSID();
                }
                LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""));
                return "";
            }
            LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""));
            return "";
        } catch (Throwable th) {
            LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", "") + th.toString());
            return "";
        }
    }

    // 检查权限
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> contextClass = Class.forName(StringDecoder.decode("", ""));
                Method method = contextClass.getMethod(StringDecoder.decode("", ""), String.class);
                int result = (Integer) method.invoke(context, permission);
                return (result == PackageManager.PERMISSION_GRANTED);
            } catch (Throwable th) {
                return false;
            }
        } else {
            return context.getPackageManager().checkPermission(permission,
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    // 获取WiFi MAC
    public static String getWifiMac(Context context) {
        LogUtils.printWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (!hasPermission(context, StringDecoder.decode("", "")) || !SdkManager.enabled) {
            return "";
        }
        if (context == null) {
            LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""));
            return "";
        }
        try {
            String macAddress;
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode("", ""));
            if (hasPermission(context, StringDecoder.decode("", ""))) {
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    LogUtils.printWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", "") + wifiInfo.getMacAddress());
                    macAddress = wifiInfo.getMacAddress();
                    if (!TextUtils.isEmpty(macAddress) && !DeviceIdUtils.INVALID_IDS.contains(macAddress)) {
                        return macAddress;
                    }
                }
                LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""));
                return "";
            }
            LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""));
            return "";
        } catch (Throwable th) {
            LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", "") + th.toString());
            return "";
        }
    }

    // 获取WiFi SSID
    public static String getWifiSsid(Context context) {
        LogUtils.printWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (!hasPermission(context, StringDecoder.decode("", "")) || !SdkManager.enabled) {
            return "";
        }
        if (context == null) {
            LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""));
            return "";
        }
        if (!BuildPropsHelper.isAllowed(context)) {
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode("", ""));
            if (hasPermission(context, StringDecoder.decode("", ""))) {
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    LogUtils.printWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", "") + wifiInfo.getSSID());
                    return wifiInfo.getSSID();
                }
                LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""));
                return "";
            }
            LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""));
            return "";
        } catch (Throwable th) {
            LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", "") + th.toString());
            return "";
        }
    }

    // 读取缓存文件内容
    public static String getCacheFileId() {
        synchronized (DeviceIdUtils.class) {
            return readExternalFile(DeviceIdUtils.cacheFileName);
        }
    }

    private static boolean isInvalidId(String id){
        if(TextUtils.equals(DeviceIdUtils.UNKNOWN_ID, id) || TextUtils.equals(DeviceIdUtils.ZERO_ID, id)){
            return true;
        }
        String strippedId = id;
        if(id.contains(StringDecoder.decode("", ""))){
            strippedId = id.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        if(strippedId.contains(StringDecoder.decode("", "")) && TextUtils.isEmpty(strippedId.replaceAll(StringDecoder.decode("", ""), ""))){
            return true;
        }
        return false;
    }

    // 从文件读取第一行内容
    private static String readFirstLine(String filePath) {
        LogUtils.printWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (hasPermission(SdkManager.getContext(), StringDecoder.decode("", "")) && SdkManager.enabled) {
            BufferedReader reader = null;
            String line = null;
            try {
                FileReader fileReader = new FileReader(filePath);
                try {
                    reader = new BufferedReader(fileReader, 1024);
                    line = reader.readLine();
                    try {
                        fileReader.close();
                    } catch (Throwable e) {
                    }
                    reader.close();
                } catch (Throwable th) {
                    try {
                        fileReader.close();
                    } catch (Throwable e2) {
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Throwable e2) {
                        }
                    }
                    throw th;
                }
            } catch (Throwable e3) {
            }
            return line;
        }
        return "";
    }

    // 依次读取几个文件的第一行，返回第一个有效值
    public static String readIdFromFiles() {
        LogUtils.printWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (hasPermission(SdkManager.getContext(), StringDecoder.decode("", "")) && SdkManager.enabled) {
            try {
                String[] filePaths = new String[3];
                filePaths[0] = StringDecoder.decode("", "");
                filePaths[1] = StringDecoder.decode("", "");
                filePaths[2] = StringDecoder.decode("", "");
                for (int i = 0; i < 3; i++) {
                    try {
                        String line = readFirstLine(filePaths[i]);
                        if (!TextUtils.isEmpty(line) && !INVALID_IDS.contains(line)) {
                            return line;
                        }
                    } catch (Throwable th) {
                        LogUtils.wtfWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""), th);
                    }
                }
            } catch (Throwable th) {
            }
        }
        return "";
    }

    // 读取外部存储中的文件
    public static String readExternalFile(String fileName) {
        String content = null;
        try {
            boolean hasLegacyPermission = ContextCompat.checkSelfPermission(
                    SdkManager.getContext(), StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                            SdkManager.getContext(), StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED;
            boolean canReadExternal = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasLegacyPermission ? Environment.isExternalStorageManager() : hasLegacyPermission;
            if (!canReadExternal) {
                return null;
            }
            File targetFile = new File(Environment.getExternalStorageDirectory(), fileName);
            content = FileReadUtils.readFile(targetFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    // 保存设备ID到偏好设置
    public static void saveDeviceId(String id) {
        cachedDeviceId = id;
        PreferenceStore.getDefaultInstance().putSecureString(deviceIdKey, cachedDeviceId);
    }

    // 在线程池中将ID写入偏好设置和外部文件
    public static void saveToFileAsync(String fileName, String encodedId) {
        synchronized (DeviceIdUtils.class) {
            TaskManager.getInstance().runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    PreferenceStore.getDefaultInstance().putSecureString(StringDecoder.decode("", ""), encodedId);
                    try {
                        File externalFile = new File(Environment.getExternalStorageDirectory(), fileName);
                        FileReadUtils.writeFile(externalFile, encodedId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 获取设备类型名称
    public static String getDeviceTypeName(){
        return deviceType.getName();
    }

    // 按系统版本依次尝试各标识，全部失败时使用随机UUID
    public static String resolveDeviceId(Context context){
        if (!SdkManager.enabled) {
            return "";
        }
        if (context == null) {
            return "";
        }
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.Q) {
                String oaid = getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    deviceType = DeviceTypeEnum.OAID;
                    return oaid;
                }
                String androidid = getAndroidId(context);
                if (!TextUtils.isEmpty(androidid)) {
                    deviceType = DeviceTypeEnum.ANDROID_ID;
                    return androidid;
                }
                String serial = getSerial();
                if (!TextUtils.isEmpty(serial)) {
                    deviceType = DeviceTypeEnum.SERIAL;
                    return serial;
                }
                // 网络接口MAC
                String mac = getMacFromNetworkInterfaces();
                if (!TextUtils.isEmpty(mac)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return mac;
                }
                // wifi MAC
                String wifiMac = getWifiMac(context);
                if (!TextUtils.isEmpty(wifiMac)) {
                    deviceType = DeviceTypeEnum.MAC;
                    return wifiMac;
                }
            } else {
                String imei = getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    deviceType = DeviceTypeEnum.IMEI;
                    return imei;
                }
                if (sdkInt < Build.VERSION_CODES.M) {
                    String wifiMac = getWifiMac(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return wifiMac;
                    }
                    String androidid = getAndroidId(context);
                    if (!TextUtils.isEmpty(androidid)) {
                        deviceType = DeviceTypeEnum.ANDROID_ID;
                        return androidid;
                    }
                    String serial = getSerial();
                    if (!TextUtils.isEmpty(serial)) {
                        deviceType = DeviceTypeEnum.SERIAL;
                        return serial;
                    }
                } else if (sdkInt == Build.VERSION_CODES.M) {
                    // 网络接口MAC
                    String mac = getMacFromNetworkInterfaces();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return mac;
                    }
                    // 从文件读取Id
                    String fileId = readIdFromFiles();
                    if (!TextUtils.isEmpty(fileId)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return fileId;
                    }
                    // wifi MAC
                    String wifiMac = getWifiMac(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return wifiMac;
                    }
                    String androidid = getAndroidId(context);
                    if (!TextUtils.isEmpty(androidid)) {
                        deviceType = DeviceTypeEnum.ANDROID_ID;
                        return androidid;
                    }
                    String serial = getSerial();
                    if (!TextUtils.isEmpty(serial)) {
                        deviceType = DeviceTypeEnum.SERIAL;
                        return serial;
                    }
                } else {
                    String serial = getSerial();
                    if (!TextUtils.isEmpty(serial)) {
                        deviceType = DeviceTypeEnum.SERIAL;
                        return serial;
                    }
                    String androidid = getAndroidId(context);
                    if (!TextUtils.isEmpty(androidid)) {
                        deviceType = DeviceTypeEnum.ANDROID_ID;
                        return androidid;
                    }
                    // 网络接口MAC
                    String mac = getMacFromNetworkInterfaces();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return mac;
                    }
                    String wifiMac = getWifiMac(context);
                    if (!TextUtils.isEmpty(wifiMac)) {
                        deviceType = DeviceTypeEnum.MAC;
                        return wifiMac;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.traceWithTag(DeviceIdUtils.TAG, e.getMessage());
        }
        String result = UUID.randomUUID().toString().replaceAll(StringDecoder.decode("", ""), "");
        deviceType = DeviceTypeEnum.UUID;
        return result;
    }
    public static DeviceTypeEnum deviceType;

    // 获取设备序列号（适配不同系统版本）
    public static String getSerial() {
        LogUtils.printWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (!hasPermission(SdkManager.getContext(), StringDecoder.decode("", "")) || !SdkManager.enabled) {
            return "";
        }
        String serial;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serial = "";
            try {
                Class<?> cls = Class.forName(StringDecoder.decode("", ""));
                serial = (String) cls.getMethod(StringDecoder.decode("", "")).invoke(cls);
            } catch (Throwable th) {
            }
        } else {
            serial = Build.SERIAL;
        }
        if (TextUtils.equals(UNKNOWN_SERIAL, serial)) {
            serial = "";
        }
        LogUtils.printWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", "") + serial);
        if (UNKNOWN_SERIAL.equals(serial)) {
            return "";
        }
        return serial;
    }

    // 获取存储的设备ID
    public static String getStoredDeviceId(Context context) {
        synchronized (DeviceIdUtils.class) {
            String storedId = PreferenceStore.getDefaultInstance().getSecureString(deviceIdKey);
            if (!TextUtils.isEmpty(storedId)) {
                return storedId;
            }
            return storedId;
        }
    }

    // 获取设备ID主函数
    public static String getFormattedDeviceId(Context context){
        return IdFormatter.format(resolveDeviceId(context));
    }

    // 获取AndroidID
    public static String getAndroidId(Context context) {
        LogUtils.printWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", "") + DeviceInfoCollector.androidId);
        if (context == null || !SdkManager.enabled) {
            return "";
        }
        if (!TextUtils.isEmpty(DeviceInfoCollector.androidId)) {
            return DeviceInfoCollector.androidId;
        }
        if (!BuildPropsHelper.isAllowed(context)) {
            return "";
        }
        String result = "";
        try {
            result = Settings.Secure.getString(context.getContentResolver(),
                    StringDecoder.decode("", "")
            );
            if (TextUtils.equals(INVALID_ANDROID_ID, result)) {
                result = "";
            }
        } catch (Exception e) {
            LogUtils.printWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", "") + result);
        }
        if (TextUtils.isEmpty(result)) {
            LogUtils.traceWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""));
        }
        if (INVALID_ANDROID_ID.equals(result)) {
            return "";
        }
        return result;
    }

    // 获取IMEI
    public static String getImei(Context context) {
        if (!SdkManager.enabled) {
            return "";
        }
        LogUtils.printWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (!hasPermission(context, StringDecoder.decode("", ""))) {
            return "";
        }
        if (context == null) {
            return "";
        }
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
        if (telephonyManager != null) {
            try {
                imei = telephonyManager.getDeviceId();
                LogUtils.printWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", "") + imei);
            } catch (Throwable th) {
                LogUtils.wtfWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", ""), th);
            }
        }
        if(!TextUtils.isEmpty(imei) && !INVALID_IMEIS.contains(imei)) {
            return imei;
        }
        return "";
    }

    // 从网络接口读取MAC
    public static String getMacFromNetworkInterfaces() {
        LogUtils.printWithTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (!hasPermission(SdkManager.getContext(), StringDecoder.decode("", "")) || !SdkManager.enabled) {
            return "";
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (StringDecoder.decode("", "").equals(networkInterface.getName())
                        || StringDecoder.decode("", "").equals(networkInterface.getName())) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null || hardwareAddress.length == 0) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        buf.append(String.format(StringDecoder.decode("", ""), Byte.valueOf(b)));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String mac = buf.toString().toLowerCase(Locale.getDefault());
                    LogUtils.printWithTag(DeviceIdUtils.TAG, StringDecoder.decode("", "") + mac);
                    if (!TextUtils.isEmpty(mac) && !DeviceIdUtils.INVALID_IDS.contains(mac)) {
                        return mac;
                    }
                }
            }
        } catch (Throwable th) {
        }
        return "";
    }

    // 按系统版本获取设备MAC类标识
    public static String getDeviceId(Context context) {
        String result = "";
        if (context == null) {
            return result;
        }
        if (!SdkManager.enabled) {
            return result;
        }
        if (!BuildPropsHelper.isAllowed(context)) {
            return "";
        }
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.Q) {
                // 网络接口MAC
                String mac = getMacFromNetworkInterfaces();
                if (!TextUtils.isEmpty(mac)) {
                    return mac;
                }
                // wifi MAC
                String wifiMac = getWifiMac(context);
                if (!TextUtils.isEmpty(wifiMac)) {
                    return wifiMac;
                }
            }
            else if (sdkInt < Build.VERSION_CODES.M) {
                String wifiMac = getWifiMac(context);
                if (!TextUtils.isEmpty(wifiMac)) {
                    return wifiMac;
                }
            }
            else if (sdkInt == Build.VERSION_CODES.M) {
                String mac = getMacFromNetworkInterfaces();
                if (!TextUtils.isEmpty(mac)) {
                    return mac;
                }
                String fileMac = readIdFromFiles();
                if (!TextUtils.isEmpty(fileMac)) {
                    return fileMac;
                }
                String wifiMac = getWifiMac(context);
                if (!TextUtils.isEmpty(wifiMac)) {
                    return wifiMac;
                }
            }
            else {
                String mac = getMacFromNetworkInterfaces();
                if (!TextUtils.isEmpty(mac)) {
                    return mac;
                }
                String wifiMac = getWifiMac(context);
                if (!TextUtils.isEmpty(wifiMac)) {
                    return wifiMac;
                }
            }
        } catch (Exception e) {
            LogUtils.traceWithTag(DeviceIdUtils.TAG, e.getMessage());
        }
        return result;
    }

    static String getCachedOaid(){
        return cachedOaid;
    }

    public static String getQueryId(){
        if (!SdkManager.enabled) {
            return "";
        }
        if(!TextUtils.isEmpty(queryId)){
            return queryId;
        }
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            Main.getQueryID(SdkManager.appContext, "", "", 1,
                    new Listener() {
                        @Override
                        public void handler(String id) {
                            if(!TextUtils.isEmpty(id)){
                                setQueryId(id);
                            }
                        }
                    });
        }else{
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Main.getQueryID(SdkManager.appContext, "", "", 1,
                            new Listener() {
                                @Override
                                public void handler(String id) {
                                    if(!TextUtils.isEmpty(id)){
                                        setQueryId(id);
                                    }
                                }
                            });
                }
            });
        }
        return queryId;
    }

    public static void setQueryId(String id){
        if(TextUtils.isEmpty(id)){
            return;
        }
        if(isInvalidId(id)){
            return;
        }
        DeviceIdUtils.queryId = id;
    }

    public static String getPrefsDeviceId() {
        return PreferenceStore.getDefaultInstance().getSecureString(DeviceIdUtils.deviceIdKey);
    }

    private static boolean hasStoragePermission(Context context) {
        boolean hasLegacyPermission = (ContextCompat.checkSelfPermission(
                context,
                StringDecoder.decode("", "")
        ) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(
                        context,
                        StringDecoder.decode("", "")
                ) == PackageManager.PERMISSION_GRANTED);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasLegacyPermission
                ? Environment.isExternalStorageManager()
                : hasLegacyPermission;
    }

    public static final String INVALID_ANDROID_ID = StringDecoder.decode("", "");
    public static final String UNKNOWN_ID = StringDecoder.decode("", "");
    public static final String ZERO_ID = StringDecoder.decode("", "");
    public static final String UNKNOWN_SERIAL = StringDecoder.decode("", "");
    public static final List<String> INVALID_IMEIS = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    public static final List<String> INVALID_IDS = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

}

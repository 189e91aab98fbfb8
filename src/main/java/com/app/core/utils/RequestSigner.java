/*
 * Builds signed, partly encrypted request parameters from collected device info plus an optional
 * payload given as a string or a map. Both signRequest overloads copy the device info, add the
 * IMEI, device id, a millisecond timestamp and the payload, then hash that map through DataUtil
 * and hex-encode the hash. They return a map holding the AES-encrypted device info JSON, the same
 * timestamp, the signature and the encrypted payload. Every entry point is synchronized on the
 * class, so signings run one at a time.
 */
package com.app.core.utils;

import android.text.TextUtils;

import androidx.load.data.DataUtil;

import com.hz.sdk.core.StringDecoder;
import com.app.core.SdkManager;
import com.app.core.identity.DeviceParameter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sj.mblog.Logger;

public class RequestSigner {

    /**
     * One key, used for both the device info and payload encryption in each overload.
     */
    private static final String secretKey = StringDecoder.decode("","");

    public static String getSecretKey() {
        return secretKey;
    }

    /**
     * The cast picks the Map overload; with null it adds "" as the payload entry, returns "" as
     * the encrypted data and skips the info log.
     */
    public static synchronized Map<String, Object> signDefaultRequest() {
        return signRequest((Map<String, Object>) null);
    }

    /**
     * 签名方法
     */

    public static synchronized Map<String, Object> signRequest(String data) {
        long startTime = System.currentTimeMillis();
        Logger.d(StringDecoder.decode("","")+ startTime);
        if (data != null) {
            Logger.i( data);
        }
        // If any step throws, the catch only logs, so callers may get this map empty or with just
        // the entries put before the failure.
        Map<String, Object> map = new HashMap<>();
        try {
            long time = System.currentTimeMillis();
            // The original device info map is kept apart from signParams, because only the
            // unmodified info is encrypted and returned, not the IMEI, device id, time or data
            // added below.
            HashMap<String, Object> deviceInfo = DeviceInfoCollector.getSystemInfo();
            //params 合并
            HashMap<String, Object> signParams = new HashMap<>(deviceInfo);
            // A missing IMEI or device id still gets a key with "", so the signed map has the same
            // key set every time.
            if (!TextUtils.isEmpty(DeviceParameter.getIMEI(SdkManager.getContext()))) {
                signParams.put(StringDecoder.decode("",""), DeviceParameter.getIMEI(SdkManager.getContext()));
            } else {
                signParams.put(StringDecoder.decode("",""), "");
            }
            if (!TextUtils.isEmpty(DeviceParameter.getDid())) {
                signParams.put(StringDecoder.decode("",""), DeviceParameter.getDid());
            } else {
                signParams.put(StringDecoder.decode("",""), "");
            }

            // The same time value is returned below as a long, so the receiver can rebuild the
            // signed map with the exact timestamp string.
            signParams.put(StringDecoder.decode("",""), String.valueOf(time));
            // An empty string is handled the same as null: the signed entry is "" and no payload
            // is encrypted.
            if (!TextUtils.isEmpty(data)) {
                signParams.put(StringDecoder.decode("",""), data);
            } else {
                signParams.put(StringDecoder.decode("",""), "");
            }
            Logger.d(StringDecoder.decode("","") +new JSONObject(signParams));
            // The signature covers the device info, IMEI, device id, time and raw payload.
            String signStr = signToHex(signParams);
            Logger.d(StringDecoder.decode("","")+signStr);

            // 请求参数，请求头，签名加密。
            String signSecretKey = getSecretKey();
            String deviceInfoStr = new JSONObject(deviceInfo).toString();
            String signParamsStr = AesCipher.encrypt(deviceInfoStr, signSecretKey);
            String dataTmp = "";
            if (!TextUtils.isEmpty(data)) {
                dataTmp = AesCipher.encrypt(data, signSecretKey);
            }

            // Encrypted device info, time, signature and encrypted payload are stored under four
            // decoded keys. The Map overload uses the same order.
            map.put(StringDecoder.decode("",""), signParamsStr);
            map.put(StringDecoder.decode("",""), time);
            map.put(StringDecoder.decode("",""), signStr);
            map.put(StringDecoder.decode("",""), dataTmp);
        } catch (Throwable e) {
            Logger.e(StringDecoder.decode("","")+e);
        }
        Logger.d(StringDecoder.decode("","")+(System.currentTimeMillis() - startTime));
        return map;
    }


    /**
     * Each hash byte is masked with 0xFF to get 0 to 255 before hex conversion. For example, byte
     * -1 becomes 255 and yields "ff".
     */
    private static String signToHex(HashMap<String, Object> paraMap) {
        byte[] hash = DataUtil.getAppSign(paraMap);
        StringBuffer hexStr = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // A one-digit result, such as "a" from byte 0x0A, gets the decoded prefix string
            // appended before it so each byte keeps its own fixed-width slot.
            if (Integer.toHexString(0xFF & hash[i]).length() == 1) {
                hexStr.append(StringDecoder.decode("",""));
                hexStr.append(Integer.toHexString(0xFF & hash[i]));
            } else {
                hexStr.append(Integer.toHexString(0xFF & hash[i]));
            }
        }
        return hexStr.toString();
    }

    /**
     * Same flow as the String overload, except the payload is turned into JSON text first. An
     * empty map is handled the same as null.
     */
    public static synchronized Map<String, Object> signRequest(Map<String, Object> requestParams) {
        long startTime = System.currentTimeMillis();
        Logger.d(StringDecoder.decode("","")+ startTime);
        if (requestParams != null) {
            Logger.i(new JSONObject(requestParams).toString());
        }
        Map<String, Object> map = new HashMap<>();
        try {
            long time = System.currentTimeMillis();
            HashMap<String, Object> deviceInfo = DeviceInfoCollector.getSystemInfo();
            //params 合并
            HashMap<String, Object> signParams = new HashMap<>(deviceInfo);
            if (!TextUtils.isEmpty(DeviceParameter.getIMEI(SdkManager.getContext()))) {
                signParams.put(StringDecoder.decode("",""), DeviceParameter.getIMEI(SdkManager.getContext()));
            } else {
                signParams.put(StringDecoder.decode("",""), "");
            }
            if (!TextUtils.isEmpty(DeviceParameter.getDid())) {
                signParams.put(StringDecoder.decode("",""), DeviceParameter.getDid());
            } else {
                signParams.put(StringDecoder.decode("",""), "");
            }
            signParams.put(StringDecoder.decode("",""), String.valueOf(time));
            // The JSON text signed here is rebuilt from requestParams again below, so the map must
            // not change between the two serializations.
            if (requestParams != null && requestParams.size() > 0) {
                JSONObject jsonData = new JSONObject(requestParams);
                signParams.put(StringDecoder.decode("",""), jsonData.toString());
            } else {
                signParams.put(StringDecoder.decode("",""), "");
            }

            String signStr = signToHex(signParams);

            // 请求参数，请求头，签名加密。
            String signSecretKey = getSecretKey();
            String deviceInfoStr = new JSONObject(deviceInfo).toString();
            String signParamsStr = AesCipher.encrypt(deviceInfoStr, signSecretKey);
            String dataTmp = "";
            if (requestParams != null && requestParams.size() > 0) {
                dataTmp = new JSONObject(requestParams).toString();
                dataTmp = AesCipher.encrypt(dataTmp, signSecretKey);
            }

            map.put(StringDecoder.decode("",""), signParamsStr);
            map.put(StringDecoder.decode("",""), time);
            map.put(StringDecoder.decode("",""), signStr);
            map.put(StringDecoder.decode("",""), dataTmp);
        } catch (Throwable e) {
            Logger.e(StringDecoder.decode("","")+e);
        }
        Logger.d(StringDecoder.decode("","")+(System.currentTimeMillis() - startTime));
        return map;
    }

}

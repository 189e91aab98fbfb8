/*
 * Reads telephony and device identifiers: SIM state, operator, country, IMSI, IMEI/MEID, device
 * ID, SIM serial and hardware serial. It reads them through TelephonyManager and Build, and
 * returns an empty string when a permission is missing, the platform refuses the call or nothing
 * is found. All functions live in the companion and take their inputs as arguments, so no state is
 * kept between calls. Several readers first check a permission through ContextCompat or
 * AppUtils.hasPermission, and the device-ID readers return early from Android 10 (Q) on. Values
 * from several slots are found by reflective per-slot getters. IMSIs are collected into a
 * deduplicated list, while IMEI/MEID pairs are reduced to one value by getMinOne.
 */
package com.app.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.hz.sdk.core.StringDecoder
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList

class PhoneUtils private constructor() {

    /**
     * Throwing here means the private constructor can never complete, so the class is used only
     * through its companion functions.
     */
    init {
        throw UnsupportedOperationException(StringDecoder.process("", ""))
    }

    companion object {

        /*
     * SIM卡是否就绪
     * @param context
     *@return true 如果SIM状态是READY
     * */
        fun isSimCardReady(context: Context): Boolean {
            // There is no permission check here; only SIM_STATE_READY gives true, so an absent,
            // locked or still-loading SIM gives false.
            val telephonyManager = getTelephonyManager(context)
            return TelephonyManager.SIM_STATE_READY == telephonyManager.simState
        }


        /**
         * 获得第二个卡的IMSI 一个有双卡的手机，可能会有两个IMSI。
         *
         * @param context
         * @return 如果没有相应的条目，返回空串
         */
        fun getImsi2(context: Context): String {
            if (!AppUtils.hasPermission(context)) {
                return ""
            }
            // Takes index 1 of getImsiList, so the result is empty unless at least two distinct
            // IMSIs were found: a list [A] yields an empty string, while [A, B] yields B.
            val imsis = getImsiList(context)
            var imsi2 = ""
            if (imsis != null && imsis.size > 1) {
                imsi2 = imsis[1]
            }
            return imsi2
        }

        /**
         * 获得所有的IMSI，另外通过反射按卡槽1到3读取
         *
         * @param context
         */

        @SuppressLint("HardwareIds")
        fun getImsiList(context: Context): List<String> {
            //当进程有指定权限时返回权限允许的结果，PERMISSION_GRANTED允许，PERMISSION_DENIED拒绝。
            val hasPermission =
                ContextCompat.checkSelfPermission(
                    context,
                    StringDecoder.process("", "")
                ) == PackageManager.PERMISSION_GRANTED
            // The default subscriberId goes in first, and per-slot values are appended after it,
            // so index 0 is the default subscription when it could be read.
            val result = ArrayList<String>()
            //有权限的时候
            if (hasPermission) {
                try {
                    val telephonyManager =
                        context.getSystemService(StringDecoder.process("", "")) as TelephonyManager
                    // Only a non-null default IMSI is added; if reading it throws, the outer catch
                    // returns the list as it stands.
                    if (telephonyManager.subscriberId != null) {
                        result.add(telephonyManager.subscriberId)
                    }
                    // Looks up an Int-slot getter by a name from StringDecoder.process. If the
                    // lookup or any invocation throws, the catch repeats the lookup with another
                    // StringDecoder.process name, and if that also throws, the outer catch falls
                    // through to return result.
                    try {
                        val method: Method = telephonyManager.javaClass
                            .getDeclaredMethod(StringDecoder.process("", ""), Int::class.javaPrimitiveType)
                        // Allows a declared method that is not public to be invoked.
                        method.isAccessible = true
                        return collectImsis(method, telephonyManager, result)
                    } catch (e: Exception) {
                        val method: Method = telephonyManager.javaClass
                            .getDeclaredMethod(StringDecoder.process("", ""), Int::class.javaPrimitiveType)
                        method.isAccessible = true
                        return collectImsis(method, telephonyManager, result)
                    }

                } catch (e: Exception) {
                    //ignore
                }

            }
            // Empty when permission is denied, or holding at most the default IMSI when reflection
            // failed.
            return result
        }

        @Throws(Exception::class)
        private fun collectImsis(
            method: Method,
            telephonyManager: TelephonyManager,
            result: List<String>
        ): List<String> {
            // Works on a new list built from result, so duplicates can be checked against entries
            // that are already present.
            val imsis = ArrayList(result)
            // Invokes the getter with slots 1, 2 and 3 and skips null, empty and repeated values.
            // With default A and slots returning A, B and null, the list ends as [A, B]. An
            // exception from invoke leaves this method and reaches the caller's catch.
            for (i in 1..3) {
                val imsi = method.invoke(telephonyManager, i) as String? ?: continue
                if (!TextUtils.isEmpty(imsi) && !imsis.contains(imsi)) {
                    imsis.add(imsi)
                }
            }
            return imsis
        }

        /**
         * 获得SIM运营商的名字
         *
         * @param context
         */
        fun getSimOperatorName(context: Context): String {
            return getTelephonyManager(context).simOperatorName
        }

        /**
         * 通过MNC来获得SIM运营商
         *
         * @return 运营商编号，0 未知运营商
         */
        fun getSimOperatorByMnc(context: Context): Int {
            // simOperator is the SIM's MCC+MNC string, and null maps to 0. The when compares it
            // with fixed codes from StringDecoder.process and groups them into operator numbers 1,
            // 2 and 3; any unmatched code falls through to 0.
            val operator = getTelephonyManager(context).simOperator ?: return 0
            when (operator) {
                StringDecoder.process("", ""), StringDecoder.process("", ""),
                StringDecoder.process("", ""), StringDecoder.process("", "") -> return 1

                StringDecoder.process("", ""), StringDecoder.process("", ""),
                StringDecoder.process("", "") -> return 2

                StringDecoder.process("", ""), StringDecoder.process("", ""),
                StringDecoder.process("", "") -> return 3
            }
            return 0
        }

        /**
         * 判断当前手机是否有ICC卡(是否是手机) 如果是平板这种设备为false,手机为true
         *
         * @param context
         * @return
         */

        fun isPhone(context: Context): Boolean {
            // Any type other than PHONE_TYPE_NONE counts as a phone, so GSM, CDMA and SIP all give
            // true.
            val phoneType = getTelephonyManager(context).phoneType
            return phoneType != TelephonyManager.PHONE_TYPE_NONE
        }

        /**
         * 获得SIM卡的国家码
         */
        fun getSimCountryIso(context: Context): String {
            // The permission check sits inside the try, so both a denied permission and an
            // exception from TelephonyManager give an empty string.
            return try {
                if (ContextCompat.checkSelfPermission(context, StringDecoder.process("", ""))
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return ""
                }
                getTelephonyManager(context).simCountryIso
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        @SuppressLint("HardwareIds")
        fun getDeviceId(context: Context): String {
            //当进程有指定权限时返回权限允许的结果，PERMISSION_GRANTED允许，PERMISSION_DENIED拒绝。
            val result =
                ContextCompat.checkSelfPermission(context, StringDecoder.process("", ""))
            //无权限的时候
            if (result != PackageManager.PERMISSION_GRANTED) {
                return ""
            }
            // From Android 10 ordinary apps can no longer read these hardware identifiers, so the
            // method returns before touching TelephonyManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return ""
            }

            val tm = getTelephonyManager(context)
            // Tries the values in order: deviceId, then on Android 8+ getImei and then getMeid.
            // The first non-empty value wins.
            var deviceId = tm.deviceId
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceId = tm.imei
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId
                }
                deviceId = tm.meid
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId
                }
            }
            return ""
        }

        /**
         * IMEI => Android8.0以上的双卡，如果有则返回最小值，否则返回唯一值
         * Android5.0以上, 先读取系统属性
         * Android5.0以下只有一个 TelephonyManager.getDeviceId()
         *
         * @param context
         * @param imei    true => 是IMEI，否则是MEID
         * @return 如果获取失败，返回空串
         */
        @SuppressLint("HardwareIds")
        fun getImeiOrMeid(context: Context, imei: Boolean): String? {
            //当进程有指定权限时返回权限允许的结果，PERMISSION_GRANTED允许，PERMISSION_DENIED拒绝。
            val result =
                ContextCompat.checkSelfPermission(context, StringDecoder.process("", ""))
            //无权限的时候
            if (result != PackageManager.PERMISSION_GRANTED) {
                return ""
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return ""
            }
            val telephonyManager: TelephonyManager = getTelephonyManager(context)
            // On Android 8+, both slots 0 and 1 are read and getMinOne keeps the smaller one. Slot
            // values 352 and 351 give 351 whichever slot holds which.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return if (imei) {
                    getMinOne(
                        telephonyManager.getImei(0),
                        telephonyManager.getImei(1)
                    )
                } else {
                    getMinOne(
                        telephonyManager.getMeid(0),
                        telephonyManager.getMeid(1)
                    )
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // First tries a system property named by StringDecoder.process and splits it on a
                // separator from StringDecoder.process. Exactly two parts go through getMinOne;
                // any other count returns the first part.
                val prop: String = getSystemPropertyByReflect(
                    if (imei) StringDecoder.process("", "") else StringDecoder.process("", "")
                )
                if (!TextUtils.isEmpty(prop)) {
                    val value = prop.split(StringDecoder.process("", "")).toTypedArray()
                    return if (value.size == 2) {
                        getMinOne(value[0], value[1])
                    } else {
                        value[0]
                    }
                }

                //系统属性为空时，再通过反射按卡槽读取第二个值
                var imei0: String? = telephonyManager.deviceId
                var imei1 = ""
                try {
                    val method = telephonyManager.javaClass.getMethod(
                        StringDecoder.process("", ""), Int::class.javaPrimitiveType!!
                    )
                    val subId = if (imei) 1 else 2
                    imei1 = method.invoke(telephonyManager, subId) as String? ?: ""
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                }
                // IMEI mode keeps values of at least 15 characters, and MEID mode keeps only
                // values of exactly 14. A 14-character deviceId therefore survives as a MEID but
                // is blanked as an IMEI.
                if (imei) {
                    if (imei0 != null && imei0.length < 15) {
                        imei0 = ""
                    }
                    if (imei1.length < 15) {
                        imei1 = ""
                    }
                } else {
                    if (imei0 != null && imei0.length != 14) {
                        imei0 = ""
                    }
                    if (imei1.length != 14) {
                        imei1 = ""
                    }
                }
                // getMinOne returns the smaller of the survivors, the single survivor, or an empty
                // string when both were blanked.
                return getMinOne(imei0, imei1)
            } else {
                // Below Lollipop only deviceId is available; it is returned under the same length
                // rules, otherwise the method falls through to an empty string.
                val id: String? = telephonyManager.deviceId
                if (imei) {
                    if (id != null && id.length >= 15) {
                        return id
                    }
                } else if (id != null && id.length == 14) {
                    return id
                }
            }
            return ""
        }



        @SuppressLint("HardwareIds")
        fun getIMSI(context: Context): String {
            // 无权限时读取会抛出 SecurityException（Android 10 起须特权），无 SIM 卡时为 null
            return try {
                // Reads only the default subscription and skips the AppUtils.hasPermission check
                // that getImsi1 uses; only a SecurityException is caught.
                getTelephonyManager(context).subscriberId ?: ""
            } catch (e: SecurityException) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * 获得指定卡槽(0 第一个, 1 第二个)的IMEI
         *
         * @return 如果没有权限或没有，返回空串
         */
        @SuppressLint("HardwareIds")
        fun getImei1(context: Context): String = getSlotImei(context, 0)

        @SuppressLint("HardwareIds")
        fun getImei2(context: Context): String = getSlotImei(context, 1)

        /**
         * Shared by getImei1 (slot 0) and getImei2 (slot 1). A failed permission check, a null
         * service or a null IMEI each give an empty string.
         */
        private fun getSlotImei(context: Context, slot: Int): String {
            if (!AppUtils.hasPermission(context)) {
                return ""
            }
            return try {
                context.getSystemService(TelephonyManager::class.java)?.getImei(slot) ?: ""
            } catch (e: SecurityException) {
                ""
            }
        }

        fun getImsi1(context: Context): String {
            if (!AppUtils.hasPermission(context)) {
                return ""
            }
            // Index 0 of getImsiList is the default subscriberId when it could be read; otherwise
            // it is the first per-slot value found.
            val imsis = getImsiList(context)
            var imsi1 = ""
            if (imsis != null && imsis.size > 0) {
                imsi1 = imsis[0]
            }
            return imsi1
        }

        /**
         * 获取设备序列号
         *
         * @return
         */

        @SuppressLint("HardwareIds")
        fun getSerial(): String {
            // Android 8 起无权限时读取会抛出 SecurityException
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return try {
                    Build.getSerial()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    ""
                }
            }
            // Before Android 8, Build.SERIAL is a plain static field, read with no permission
            // check.
            return Build.SERIAL
        }

        /**
         * 获得首个卡的IMEI 一个有双卡的手机，可能会有两个IMEI。 Android8.0以上的双卡，返回最小值
         *
         * @param context
         * @return 如果没有，返回空串
         */
        fun getIMEI(context: Context): String? {
            return getImeiOrMeid(context, true)
        }

        /**
         * 获得MEID 一个有双卡的手机，可能会有两个MEID。 Android8.0以上的双卡，返回最小值
         *
         * @param context
         * @return 如果没有，返回空串
         */
        fun getMEID(context: Context): String? {
            return getImeiOrMeid(context, false)
        }

        /**
         * 获得SIM卡的串号
         *
         * @param context
         * @return 如果没有相应的条目，返回空串
         */
        fun getSimSerialNumber(context: Context): String {
            try {
                if (ContextCompat.checkSelfPermission(
                        context,
                        StringDecoder.process("", "")
                    ) != PackageManager.PERMISSION_GRANTED
                )
                    return ""

                // Catching Throwable turns any failure, not only SecurityException, into an empty
                // string.
                return getTelephonyManager(context).simSerialNumber ?: ""
            } catch (e: Throwable) {
                e.printStackTrace()
                return ""
            }

        }

        /**
         * 获得电话类型
         *
         * @param context
         * @return TelephonyManager 的电话类型
         */
        fun getPhoneType(context: Context): Int {
            // Returns the raw PHONE_TYPE_* constant; isPhone compares the same value with
            // PHONE_TYPE_NONE.
            return getTelephonyManager(context).phoneType
        }

        /**
         * 通过反射读取系统属性，失败返回空串
         */
        private fun getSystemPropertyByReflect(key: String): String {
            return try {
                // Finds a class and a (String, String) method by names from StringDecoder.process,
                // then invokes it with clz as the receiver and an empty second argument. Any
                // reflection failure or failed cast yields an empty string.
                val clz = Class.forName(StringDecoder.process("", ""))
                clz.getMethod(StringDecoder.process("", ""), String::class.java, String::class.java)
                    .invoke(clz, key, "") as String
            } catch (e: Exception) {
                ""
            }
        }

        private fun getTelephonyManager(context: Context): TelephonyManager {
            // Used by most readers here; getImsiList and getSlotImei fetch the service themselves.
            return context.getSystemService(StringDecoder.process("", "")) as TelephonyManager
        }

        /**
         * 返回两个值中较小的非空值，都为空时返回空串
         */
        private fun getMinOne(one: String?, two: String?): String? {
            if (TextUtils.isEmpty(one) && TextUtils.isEmpty(two)) {
                return ""
            }

            if (!TextUtils.isEmpty(one) && !TextUtils.isEmpty(two)) {
                // String.compareTo compares character by character, not by numeric value: for 9
                // and 10 it returns 10, because 1 sorts before 9. For equal-length digit strings
                // such as IMEIs, this matches numeric order.
                return if (one!!.compareTo(two!!) > 0) two else one
            } else if (TextUtils.isEmpty(one)) {
                return two
            } else {
                return one
            }
        }

    }

}

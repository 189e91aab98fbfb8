/*
 * Reads device facts for callers: whether a location provider is enabled, a last known location,
 * supported ABIs, manufacturer, brand, model, tablet screen size and OS version. Most members are
 * direct reads of Build, Resources or LocationManager. getLastKnownLocation checks permissions,
 * picks a coarse, low-power provider, briefly registers a listener that does nothing, reads that
 * provider's cached fix and then unregisters. Service names, permission names, the provider name
 * and the model pattern come from StringDecoder on each call.
 */
package com.yw.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.hz.sdk.core.StringDecoder

object DeviceUtils {
    /**
     * 定位提供者是否已启用
     */
    fun getGpsStatus(ctx: Context): Boolean {
        // No try block surrounds this cast, so if the system service is missing or of another
        // type, the exception reaches the caller, unlike in getLastKnownLocation.
        val locationManager = ctx.getSystemService(
            StringDecoder.decode("", "")
        ) as LocationManager
        return locationManager.isProviderEnabled(StringDecoder.decode("", ""))
    }

    var location: Location? = null

    //权限判断--无权限时返回null
    @JvmStatic
    fun getLastKnownLocation(context: Context): Location? {
        try {
            // Null is returned only when both permissions are denied; either one being granted is
            // enough to continue.
            if (ContextCompat.checkSelfPermission(
                    context,
                    StringDecoder.decode("", "")
                )
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    context, StringDecoder.decode("", "")
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                return null
            }

            //获取地理位置管理器
            val locationManager: LocationManager =
                context.applicationContext.getSystemService(
                    StringDecoder.decode("", "")
                ) as LocationManager

            //获取Location Provider
            //Criteria:条件对象
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_COARSE //粗略精度
            criteria.isAltitudeRequired = false //不需要海拔信息
            criteria.isBearingRequired = false //不需要方位信息
            criteria.isCostAllowed = true //是允许有花费
            criteria.powerRequirement = Criteria.POWER_LOW //使用省电模式
            //返回最符合条件的Provider
            val provider = locationManager.getBestProvider(criteria, true)
            // The four-argument requestLocationUpdates delivers callbacks on the calling thread's
            // Looper and fails without one. This step runs before the provider null check, so a
            // Looper is prepared even when the method returns null.
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            if (provider == null) {
                return null
            }

            // Every callback is empty; the listener only holds a registration while the cached fix
            // is read.
            val listener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                    }

                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

                    }

                    override fun onProviderEnabled(provider: String) {

                    }


                    override fun onProviderDisabled(provider: String) {}
                }
            // Asks for updates at most every 100000 ms and 500 m apart; the registration is
            // removed two calls later.
            locationManager.requestLocationUpdates(provider, 100000, 500f, listener)
            //获得最后已知的Location，随后注销监听
            val lastKnown = locationManager.getLastKnownLocation(provider)
            locationManager.removeUpdates(listener)
            return lastKnown
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }


    }


    /**
     * Return the ABIs of device.
     *
     * @return the ABIs of device
     */
    @JvmStatic
    val aBIs: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Build.SUPPORTED_ABIS else if (!TextUtils.isEmpty(Build.CPU_ABI2)) arrayOf(
            Build.CPU_ABI,
            Build.CPU_ABI2
        ) else arrayOf(Build.CPU_ABI)

    /***
     * 获取设备厂商，如Xiaomi
     *
     * @return 手机厂商
     */
    @JvmStatic
    val manufacturer: String?
        get() = Build.MANUFACTURER

    /**
     * 是否平板
     *
     * @return 是否平板
     */
    val isTablet: Boolean
        get() = Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /***
     * 获取设备的 Android SDK 版本号
     */
    val sDKVersionCode: Int
        get() = Build.VERSION.SDK_INT

    /***
     * 获取设备的系统版本号
     *
     * @return 设备的系统版本号
     */
    val sDKVersionName: String
        get() = Build.VERSION.RELEASE

    /**
     * 获取设备的型号
     *
     * @return 设备的型号
     */
    val model: String
        get() {
            var model: String? = Build.MODEL
            if (model != null) {
                // Trims leading and trailing characters at or below a space, then removes every
                // match of the decoded pattern.
                model = model.trim { it <= ' ' }.replace(StringDecoder.decode("", "").toRegex(), "")
            } else {
                // A null Build.MODEL gives an empty string instead of null.
                model = ""
            }
            return model
        }

    /***
     * /获取设备品牌
     *
     * @return 手机品牌
     */
    val brand: String
        get() = Build.BRAND

}

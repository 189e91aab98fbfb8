/*
 * Gathers device, network, SIM, screen, ROM and app-signature values for the SDK, and keeps a few
 * SDK-wide settings: token, app key, channel id, member id, icon type and risk type. Most getters
 * hand off directly to helper utilities. The IMEI, IMSI and SIM-serial getters first check
 * SdkManager.isEnabled and then AppUtils.hasPermission, and return an empty string if either check
 * fails. Channel id, invite code, media id and cpl mark are cached in memory once a non-empty
 * value is found, while token and app key are cached in memory and backed by PreferenceStore.
 * initParameterInfo needs SdkManager to already hold a context, because it sets the channel id and
 * app key that later reads depend on.
 */
package com.app.core.identity

import android.content.Context
import android.text.TextUtils
import com.hz.sdk.core.StringDecoder
import com.app.core.SdkManager
import com.yw.core.channel.ChannelInfo
import com.yw.core.utils.DeviceUtils
import com.yw.core.utils.LanguageUtils
import com.app.core.utils.AppUtils
import com.app.core.utils.BarUtils
import com.app.core.utils.DataCodec
import com.app.core.utils.DeviceIdUtils
import com.app.core.utils.FileReadUtils
import com.app.core.utils.LogUtils
import com.app.core.utils.Md5Utils
import com.app.core.utils.NetworkUtils
import com.app.core.utils.PhoneUtils
import com.app.core.utils.PreferenceStore
import com.app.core.utils.ScreenUtils
import com.app.core.utils.SdkInstanceHolder
import java.io.File
import java.util.Locale
import org.json.JSONObject

/**
 * Being a Kotlin object, every field here is process-wide state shared by all callers of these
 * getters and setters.
 */
object DeviceParameter {
    // Backing storage of appKey; written directly by initParameterInfo
    internal var mAppKey: String? = null

    @JvmField
    val TAG: String = StringDecoder.decode("", "")
    private val DATA_TOKEN_FILE_PATH: String = StringDecoder.decode("", "")
    private val DATA_TOKEN_FILE_PATH_RELEASE: String = StringDecoder.decode("", "")
    /**
     * mChannelId, mInviteCode, mMediaId and mCplMark work as lazy caches in which empty means not
     * yet resolved, so a lookup that yields nothing is tried again on the next read.
     */
    private var mChannelId: String = ""
    private var mInviteCode: String = ""
    private var mMediaId: String = ""
    private var mCplMark: String = ""
    /**
     * mToken is publicly writable, and the token getter refills it from PreferenceStore only while
     * it is empty.
     */
    var mToken: String = ""

    @JvmStatic
    val sDKVersionName: String?
        get() {
            LogUtils.debugWithTag(
                StringDecoder.decode("", ""),
                TAG + StringDecoder.decode("", "")
            )
            return DeviceUtils.sDKVersionName
        }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        return ScreenUtils.getScreenHeight(context)
    }

    @JvmStatic
    fun getNetworkType(context: Context): Int {
        // The when is an expression over the enum, so it must stay exhaustive: adding a
        // NetworkType constant stops compilation until it gets a code. For example, WIFI gives 2
        // and no connection (NETWORK_NO) gives 8.
        return when (NetworkUtils.getNetworkType(context)) {
            NetworkUtils.NetworkType.NETWORK_ETHERNET -> 1
            NetworkUtils.NetworkType.NETWORK_WIFI -> 2
            NetworkUtils.NetworkType.NETWORK_5G -> 3
            NetworkUtils.NetworkType.NETWORK_4G -> 4
            NetworkUtils.NetworkType.NETWORK_3G -> 5
            NetworkUtils.NetworkType.NETWORK_2G -> 6
            NetworkUtils.NetworkType.NETWORK_UNKNOWN -> 7
            NetworkUtils.NetworkType.NETWORK_NO -> 8
        }
    }

    @JvmStatic
    val sDKVersionCode: Int
        get() {
            return DeviceUtils.sDKVersionCode
        }

    @JvmStatic
    val did: String?
        get() {
            LogUtils.debugWithTag(
                StringDecoder.decode("", ""),
                TAG + StringDecoder.decode("", "")
            )
            return DeviceIdUtils.loadDeviceId()
        }

    @JvmStatic
    fun getSimSerialNumber(context: Context): String? {
        // Both gates run before the debug log and the telephony query. When the SDK is disabled or
        // permission is missing, the result is "" rather than null and PhoneUtils is never called.
        return if (!SdkManager.isEnabled) "" else if (!AppUtils.hasPermission(context)) "" else {
            LogUtils.debugWithTag(
                StringDecoder.decode("", ""),
                TAG + StringDecoder.decode("", "")
            )
            PhoneUtils.getSimSerialNumber(context)
        }
    }

    @JvmStatic
    val oaid: String?
        get() {
            LogUtils.debugWithTag(
                StringDecoder.decode("", ""),
                TAG + StringDecoder.decode("", "")
            )
            return DeviceIdUtils.getOaid()
        }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return ScreenUtils.getScreenWidth(context)
    }

    @JvmStatic
    fun getCurrentLocale(context: Context): Locale {
        return LanguageUtils.getCurrentLocale(context)
    }

    @JvmStatic
    val statusBarHeight: Int
        get() {
            return BarUtils.getStatusBarHeight()
        }

    @JvmStatic
    fun getImei1(context: Context): String {
        return if (!SdkManager.isEnabled) ""
        else if (!AppUtils.hasPermission(context)) ""
        else {
            LogUtils.debugWithTag(
                StringDecoder.decode("", ""),
                TAG + StringDecoder.decode("", "")
            )
            // PhoneUtils.getImei1 is called twice, once to test and once to return.
            // TextUtils.isEmpty treats null as empty, so a null or empty IMEI becomes "" and the
            // non-null String return type holds.
            if (!TextUtils.isEmpty(PhoneUtils.getImei1(context))) PhoneUtils.getImei1(context) else ""
        }
    }

    @JvmStatic
    val channelId: String?
        get() {
            // Resolution order: the in-memory cache first, then ChannelInfo from the app context,
            // then SdkManager's channel id. Whichever value is chosen in the try block is cached,
            // even an empty fallback, and an empty cached value leads to the same lookup next
            // time.
            if (!TextUtils.isEmpty(mChannelId)) {
                return mChannelId
            }
            return try {
                val id = ChannelInfo.getChannelId(SdkManager.getContext())
                if (!TextUtils.isEmpty(id)) {
                    mChannelId = id
                    id
                } else {
                    val fallbackId = SdkManager.getChannelId()
                    mChannelId = fallbackId
                    fallbackId
                }
            } catch (e: Throwable) {
                // When ChannelInfo throws, SdkManager's id is returned without being stored in
                // mChannelId, so ChannelInfo is queried again on the next read.
                SdkManager.getChannelId()
            }
        }

    @JvmStatic
    fun initParameterInfo() {
        try {
            // Reads the parameter data through DataCodec. An empty result throws at once, so
            // neither the channel id nor the app key is touched.
            val parameterInfo = DataCodec.decode(
                SdkManager.getContext(), StringDecoder.decode("", "")
            )
            if (TextUtils.isEmpty(parameterInfo)) {
                throw Throwable(StringDecoder.decode("", ""))
            }
            val json = JSONObject(parameterInfo)
            val currentChannelId = SdkManager.getChannelId()
            // The channel id is resolved only when SdkManager has none yet. An id that is already
            // set is never overridden by meta-data or by the parameter file.
            if (TextUtils.isEmpty(currentChannelId)) {
                val metaChannelId = AppUtils.getMetaData(
                    SdkManager.getContext(),
                    StringDecoder.decode("", "")
                )
                // Meta-data wins, the parameter file is the fallback
                val resolvedChannelId = if (TextUtils.isEmpty(metaChannelId)) json.optString(
                    StringDecoder.decode("", ""),
                    ""
                ) else metaChannelId
                // Throwing here also skips the app-key step, so a missing channel id leaves
                // mAppKey and the stored key unchanged.
                if (TextUtils.isEmpty(resolvedChannelId)) {
                    throw Throwable(StringDecoder.decode("", ""))
                }
                SdkManager.setChannelId(resolvedChannelId)
            }
            // mAppKey is assigned before it is checked. If the JSON has no value, mAppKey stays ""
            // after the throw, and the appKey getter then falls back to PreferenceStore.
            mAppKey = json.optString(StringDecoder.decode("", ""), "")
            if (TextUtils.isEmpty(mAppKey)) {
                throw Throwable(StringDecoder.decode("", ""))
            }
            // Persisting the key lets a later process read it back through the appKey getter
            // without running this parsing again.
            PreferenceStore.getInstance(StringDecoder.decode("", ""))
                .putString(StringDecoder.decode("", ""), mAppKey)
        } catch (t: Throwable) {
            // Every failure, including malformed JSON, ends here and is only logged. Callers
            // cannot tell from the return value whether initialisation succeeded.
            LogUtils.error(StringDecoder.decode("", ""), t)
        }
    }

    @JvmStatic
    var token: String
        get() {
            // Lazy load: the stored string is read only while mToken is empty. A store that
            // returns "" leaves it empty, so it is read again on every get.
            if (TextUtils.isEmpty(mToken)) {
                val savedToken = PreferenceStore.getInstance(StringDecoder.decode("", ""))
                    .getString(StringDecoder.decode("", ""), "")
                mToken = savedToken
            }
            return mToken
        }
        @Synchronized
        set(value) {
            // Empty values are ignored, and a value equal to the cached token returns early, so
            // neither the stored string nor the timestamp is rewritten.
            if (!TextUtils.isEmpty(value)) {
                if (value == mToken) {
                    return
                }
                PreferenceStore.getInstance(StringDecoder.decode("", ""))
                    .putString(StringDecoder.decode("", ""), value)
                // Each new token also records the current wall-clock time as a long in
                // PreferenceStore.
                PreferenceStore.getInstance(StringDecoder.decode("", ""))
                    .putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
                mToken = value
            }
        }

    @JvmStatic
    fun getAppScreenHeight(context: Context): Int {
        // Makes the same ScreenUtils call as getScreenHeight, so both return the same number.
        return ScreenUtils.getScreenHeight(context)
    }

    @JvmStatic
    val romName: String
        get() {
            // romName, romVersion and romType all come from the shared SdkInstanceHolder instance.
            return SdkInstanceHolder.getInstance().getRomName()
        }

    @JvmStatic
    val brand: String
        get() {
            return DeviceUtils.brand
        }

    @JvmStatic
    val model: String
        get() {
            return DeviceUtils.model
        }

    @JvmStatic
    val romVersion: String?
        get() {
            return SdkInstanceHolder.getInstance().getRomVersion()
        }

    @JvmStatic
    fun getAppScreenWidth(context: Context): Int {
        return ScreenUtils.getScreenWidth(context)
    }

    @JvmStatic
    fun getOperator(context: Context): Int? {
        // Returns whatever operator code PhoneUtils derives from the SIM MNC, and may be null.
        // Unlike the IMEI getters, it has no enable or permission gate.
        return PhoneUtils.getSimOperatorByMnc(context)
    }

    @JvmStatic
    val screenDensity: Float
        get() {
            return ScreenUtils.getDensity()
        }

    @JvmStatic
    fun getSSID(context: Context): String? {
        LogUtils.debugWithTag(
            StringDecoder.decode("", ""),
            TAG + StringDecoder.decode("", "")
        )
        var ssid = DeviceIdUtils.getWifiSsid(context)
        // A Wi-Fi name equal to the decoded marker string is treated as having no SSID and is
        // turned into "".
        if (StringDecoder.decode("", "") == ssid) {
            ssid = ""
        }
        if (!TextUtils.isEmpty(ssid)) {
            // Remove the surrounding quotes the system adds
            if (ssid.startsWith(StringDecoder.decode("", ""))) {
                if (ssid.endsWith(StringDecoder.decode("", ""))) {
                    // Only when both the start and end checks pass, one character is dropped from
                    // each end. For example, a 9-character value keeps characters 1 through 7.
                    ssid = ssid.substring(1, ssid.length - 1)
                }
            }
        }
        return ssid
    }

    @JvmStatic
    fun getAndroidId(context: Context): String? {
        LogUtils.debugWithTag(
            StringDecoder.decode("", ""),
            TAG + StringDecoder.decode("", "")
        )
        // Unlike the IMEI and IMSI getters, the Android id, MAC, SSID, BSSID and SIM country
        // lookups run without the SdkManager.isEnabled or permission checks.
        return DeviceIdUtils.getAndroidId(context)
    }

    @JvmStatic
    val serialNo: String
        get() {
            return DeviceIdUtils.getSerial()
        }

    @JvmStatic
    fun getIMEI(context: Context): String? {
        return if (!SdkManager.isEnabled) ""
        else if (!AppUtils.hasPermission(context)) ""
        else {
            LogUtils.debugWithTag(
                StringDecoder.decode("", ""),
                TAG + StringDecoder.decode("", "")
            )
            // Unlike getImei1 and getImei2, this returns PhoneUtils' value as is, so it may be
            // null.
            PhoneUtils.getIMEI(context)
        }
    }

    @JvmStatic
    fun getImsi1(context: Context): String {
        return if (!SdkManager.isEnabled) ""
        else if (!AppUtils.hasPermission(context)) ""
        else {
            LogUtils.debugWithTag(
                StringDecoder.decode("", ""),
                TAG + StringDecoder.decode("", "")
            )
            // Same double-call pattern as getImei1: a null or empty IMSI is normalised to "".
            if (!TextUtils.isEmpty(PhoneUtils.getImsi1(context))) {
                PhoneUtils.getImsi1(context)
            } else ""
        }
    }

    @JvmStatic
    fun getBSSID(context: Context): String? {
        LogUtils.debugWithTag(
            StringDecoder.decode("", ""),
            TAG + StringDecoder.decode("", "")
        )
        return DeviceIdUtils.getWifiNetId(context)
    }

    @JvmStatic
    fun getImsi2(context: Context): String {
        return if (!SdkManager.isEnabled) ""
        else if (!AppUtils.hasPermission(context)) ""
        else {
            LogUtils.debugWithTag(
                StringDecoder.decode("", ""),
                TAG + StringDecoder.decode("", "")
            )
            if (!TextUtils.isEmpty(PhoneUtils.getImsi2(context))) {
                PhoneUtils.getImsi2(context)
            } else ""
        }
    }

    @JvmStatic
    fun getImei2(context: Context): String {
        return if (!SdkManager.isEnabled) ""
        else if (!AppUtils.hasPermission(context)) ""
        else {
            LogUtils.debugWithTag(
                StringDecoder.decode("", ""),
                TAG + StringDecoder.decode("", "")
            )
            if (!TextUtils.isEmpty(PhoneUtils.getImei2(context))) PhoneUtils.getImei2(context) else ""
        }
    }

    @JvmStatic
    fun getAppSignatureMD5(context: Context): String? {
        return AppUtils.getSignatureMD5(context)
    }

    @JvmStatic
    fun getMac(context: Context): String? {
        LogUtils.debugWithTag(
            StringDecoder.decode("", ""),
            TAG + StringDecoder.decode("", "")
        )
        return DeviceIdUtils.getDeviceId(context)
    }

    @JvmStatic
    fun getSimCountryIso(context: Context): String? {
        LogUtils.debugWithTag(
            StringDecoder.decode("", ""),
            TAG + StringDecoder.decode("", "")
        )
        return PhoneUtils.getSimCountryIso(context)
    }

    @JvmStatic
    val romType: Int?
        get() {
            return SdkInstanceHolder.getInstance().getRomType()
        }

    @JvmStatic
    fun getAppSignatureSHA1(context: Context): String {
        return AppUtils.getSignatureSHA1(context)
    }

    val cplMark: String
        get() {
            // A value found once is kept for the life of the process. Exceptions from ChannelInfo
            // are printed and the cached value, which may be "", is returned.
            if (!TextUtils.isEmpty(mCplMark)) {
                return mCplMark
            }
            try {
                val mark = ChannelInfo.getCplMark(SdkManager.getContext())
                if (!TextUtils.isEmpty(mark)) {
                    mCplMark = mark
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return mCplMark
        }

    val tokenTime: Long
        get() {
            // Reads a stored long, defaulting to 0 when nothing has been written.
            return PreferenceStore.getInstance(StringDecoder.decode("", ""))
                .getLong(StringDecoder.decode("", ""), 0L)
        }

    @Synchronized
    fun setTokenInSp(token: String) {
        // Has the same rules as the token setter: empty input is ignored, an unchanged token
        // writes nothing, and a new token stores the string, the current time and the cache.
        if (!TextUtils.isEmpty(token)) {
            if (token == mToken) {
                return
            }
            PreferenceStore.getInstance(StringDecoder.decode("", ""))
                .putString(StringDecoder.decode("", ""), token)
            PreferenceStore.getInstance(StringDecoder.decode("", ""))
                .putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
            mToken = token
        }
    }

    @Synchronized
    fun putIconType(iconType: String?) {
        // Icon type and risk type live in the default PreferenceStore instance rather than a named
        // one. Their getters default to "".
        PreferenceStore.getDefaultInstance().putString(StringDecoder.decode("", ""), iconType)
    }

    fun getOriginalDeviceId(context: Context): String? {
        LogUtils.debugWithTag(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        return DeviceIdUtils.resolveDeviceId(context)
    }

    val deviceIdType: String?
        get() {
            return DeviceIdUtils.getDeviceTypeName()
        }

    var memberId: String?
        get() {
            // memberId has no in-memory cache: every read and write goes straight to
            // PreferenceStore, and a missing entry reads as "".
            return PreferenceStore.getInstance(StringDecoder.decode("", ""))
                .getString(StringDecoder.decode("", ""), "")
        }
        set(value) {
            PreferenceStore.getInstance(StringDecoder.decode("", ""))
                .putString(StringDecoder.decode("", ""), value)
        }

    fun getOriginalMd5DeviceId(context: Context): String? {
        LogUtils.debugWithTag(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        return DeviceIdUtils.getFormattedDeviceId(context)
    }

    @Synchronized
    fun putRiskType(riskType: String?) {
        PreferenceStore.getDefaultInstance().putString(StringDecoder.decode("", ""), riskType)
    }

    fun getAppVersionName(context: Context): String {
        return AppUtils.getVersionName(context)
    }

    fun getApkFileMD5(context: Context): String? {
        // Hashes the installed APK file at the path AppUtils reports.
        return Md5Utils.getFileMD5(AppUtils.getApkPath(context))
    }

    val iconType: String
        @Synchronized
        get() {
            return PreferenceStore.getDefaultInstance().getString(StringDecoder.decode("", ""), "")
        }

    var appKey: String?
        get() {
            // Falls back to PreferenceStore only while mAppKey is null or empty, using a decoded
            // default when no key is stored.
            if (TextUtils.isEmpty(mAppKey)) {
                mAppKey = PreferenceStore.getInstance(StringDecoder.decode("", ""))
                    .getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
            return mAppKey
        }
        set(value) {
            // The setter only forwards to SdkManager.setAppKey and leaves mAppKey as it is, so a
            // previously cached key is still what the getter returns.
            SdkManager.setAppKey(value)
        }

    fun getCalLocation(context: Context): Map<String, Int> {
        return NetworkUtils.getCellLocation(context)
    }

    val riskType: String
        @Synchronized
        get() {
            return PreferenceStore.getDefaultInstance().getString(StringDecoder.decode("", ""), "")
        }

    val mediaId: String
        get() {
            if (!TextUtils.isEmpty(mMediaId)) {
                return mMediaId
            }
            try {
                // Same caching rule as inviteCode: a non-empty id is kept. An exception or an
                // empty id returns the current cache, which may be "".
                val id = ChannelInfo.getMediaId(SdkManager.getContext())
                if (!TextUtils.isEmpty(id)) {
                    mMediaId = id
                    return id
                }
            } catch (e: Throwable) {
                return mMediaId
            }
            return mMediaId
        }

    val fileDeviceId: String?
        get() {
            return DeviceIdUtils.getCacheFileId()
        }

    val platformType: String
        get() {
            // Returns a decoded constant each time it is read, never a value measured from the
            // device.
            return StringDecoder.decode("", "")
        }

    fun getAppVersionCode(context: Context): Int {
        return AppUtils.getVersionCode(context)
    }

    @Synchronized
    fun setFileToken(token: String?) {
        try {
            // Debug builds use a separate token file
            FileReadUtils.writeFile(
                File(
                    SdkManager.getContext()!!.filesDir,
                    if (AppUtils.isDebug(SdkManager.getContext())) DATA_TOKEN_FILE_PATH else DATA_TOKEN_FILE_PATH_RELEASE
                ), token
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val inviteCode: String
        get() {
            if (!TextUtils.isEmpty(mInviteCode)) {
                return mInviteCode
            }
            try {
                // A non-empty code is cached and returned. Otherwise the cached value, possibly
                // "", is returned, and the next read queries ChannelInfo again.
                val code = ChannelInfo.getInviteCode(SdkManager.getContext())
                if (!TextUtils.isEmpty(code)) {
                    mInviteCode = code
                    return code
                }
            } catch (e: Throwable) {
                return mInviteCode
            }
            return mInviteCode
        }

    val spDeviceId: String?
        get() {
            return DeviceIdUtils.getPrefsDeviceId()
        }

    val appRealSha1: String?
        get() {
            return SdkManager.getAppRealSha1()
        }
}

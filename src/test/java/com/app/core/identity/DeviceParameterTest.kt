/*
 * Checks DeviceParameter against the Robolectric system after SdkManager.init. It covers build and
 * display facts, network type numbers, ROM detection, cell location, and the host app's version,
 * signature and APK digests. Each test shapes one shadow service, then compares DeviceParameter's
 * answer with a value computed from the same input.
 */
package com.app.core.identity

import android.Manifest
import android.content.Context
import android.content.pm.Signature
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import com.app.core.SdkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSystemProperties
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class DeviceParameterTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = SdkManager.init(app)

    /**
     * Formats a digest as zero-padded lower-case hex of twice the digest length, so MD5 always
     * gives 32 characters even when the first byte is zero. BigInteger(1, ...) reads the bytes as
     * a positive number.
     */
    private fun hex(algorithm: String, data: ByteArray) =
        String.format("%0${MessageDigest.getInstance(algorithm).digestLength * 2}x", BigInteger(1, MessageDigest.getInstance(algorithm).digest(data)))

    @Test
    fun deviceFactsComeFromTheSystem() {
        assertEquals(Build.BRAND, DeviceParameter.brand)
        // The model is expected with surrounding spaces trimmed.
        assertEquals(Build.MODEL.trim(), DeviceParameter.model)
        assertEquals(Build.VERSION.RELEASE, DeviceParameter.sDKVersionName)
        assertEquals(Build.VERSION.SDK_INT, DeviceParameter.sDKVersionCode)
        assertEquals(Resources.getSystem().displayMetrics.density, DeviceParameter.screenDensity)
        // Only a positive height is checked, because the pixel value depends on the configured
        // screen.
        assertTrue(DeviceParameter.statusBarHeight > 0)
        assertEquals(app.resources.configuration.locale, DeviceParameter.getCurrentLocale(app))
    }

    @Test
    fun networkTypeFollowsTheActiveNetwork() {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        fun network(type: Int, subtype: Int) = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED)
        // The expected numbers are the NetworkUtils.NetworkType positions counted from 1. WIFI is
        // second, so 2; NR is 5G, third, so 3; LTE is 4; HSPA is 3G, so 5. An unknown subtype is
        // NETWORK_UNKNOWN, 7, and no active network is NETWORK_NO, 8.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0))
        assertEquals(2, DeviceParameter.getNetworkType(app))
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR))
        assertEquals(3, DeviceParameter.getNetworkType(app))
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE))
        assertEquals(4, DeviceParameter.getNetworkType(app))
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA))
        assertEquals(5, DeviceParameter.getNetworkType(app))
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN))
        assertEquals(7, DeviceParameter.getNetworkType(app))
        connectivity.setActiveNetworkInfo(null)
        assertEquals(8, DeviceParameter.getNetworkType(app))
    }

    @Test
    fun romIsToldByItsVersionProperty() {
        // With no vendor property set, the name falls back to the manufacturer and the type is
        // null.
        assertEquals(Build.MANUFACTURER, DeviceParameter.romName)
        assertNull(DeviceParameter.romType)
        // Setting only the EMUI property makes EMUI, the second table row, the match. The type is
        // therefore 2, and the version is the property's own value.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_14")
        assertEquals("EMUI", DeviceParameter.romName)
        assertEquals("EmotionUI_14", DeviceParameter.romVersion)
        assertEquals(2, DeviceParameter.romType)
    }

    @Test
    fun cellLocationNeedsTheLocationPermission() {
        // The cell is placed before the permission is granted, so the first read shows that the
        // permission check alone keeps the map empty.
        val cell = GsmCellLocation().apply { setLacAndCid(41, 1027) }
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setCellLocation(cell)
        assertTrue(DeviceParameter.getCalLocation(app).isEmpty())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(mapOf("lac" to 41, "cid" to 1027), DeviceParameter.getCalLocation(app))
    }

    @Test
    fun appVersionSignatureAndApkDigestsDescribeTheHostApp() {
        // The package info, signature and APK path are changed in place on the shadow package
        // manager, so the SDK's own PackageManager lookups see them.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        val cert = byteArrayOf(1, 2, 3, 4, 5)
        info.signatures = arrayOf(Signature(cert))
        info.versionName = "3.1.4"
        info.longVersionCode = 314
        val apk = File.createTempFile("host", ".apk").apply { writeText("apk bytes") }
        app.applicationInfo.sourceDir = apk.path

        assertEquals("3.1.4", DeviceParameter.getAppVersionName(app))
        assertEquals(314, DeviceParameter.getAppVersionCode(app))
        // Signature digests are expected in upper case and the APK's MD5 in lower case. SHA-1 and
        // SHA1 name the same algorithm, and appRealSha1 is expected to equal the signature SHA1.
        assertEquals(hex("MD5", cert).uppercase(), DeviceParameter.getAppSignatureMD5(app))
        assertEquals(hex("SHA-1", cert).uppercase(), DeviceParameter.getAppSignatureSHA1(app))
        assertEquals(DeviceParameter.getAppSignatureSHA1(app), DeviceParameter.appRealSha1)
        assertEquals(hex("MD5", "apk bytes".toByteArray()), DeviceParameter.getApkFileMD5(app))
    }
}

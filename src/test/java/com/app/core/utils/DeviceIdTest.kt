/*
 * Exercises the identifiers that DeviceParameter and DeviceIdUtils hand out under Robolectric,
 * with SdkManager.init run before each test. Tests set the inputs by writing
 * DeviceInfoCollector.androidId, the shadow TelephonyManager, permissions or the build
 * fingerprint, then read the ids back. Setting SdkManager.enabled to false must blank every
 * identifier, so within a test those assertions come after the ones that need real values.
 */
package com.app.core.utils

import android.Manifest
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.app.core.SdkManager
import com.app.core.identity.DeviceParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class DeviceIdTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = SdkManager.init(app)

    @Test
    fun deviceIdFallsBackToAndroidIdThenToARandomOne() {
        DeviceInfoCollector.androidId = "android-id-77"
        assertEquals("android-id-77", DeviceParameter.getOriginalDeviceId(app))
        assertEquals("androidId", DeviceParameter.deviceIdType)

        // With the Android ID cleared, resolution falls to a random UUID. The two calls must
        // differ, so this random id is made anew on each call rather than kept.
        DeviceInfoCollector.androidId = ""
        val first = DeviceIdUtils.resolveDeviceId(app)
        assertEquals("uuid", DeviceParameter.deviceIdType)
        assertNotEquals(first, DeviceIdUtils.resolveDeviceId(app))

        SdkManager.enabled = false
        assertEquals("", DeviceIdUtils.resolveDeviceId(app))
        assertEquals("", DeviceIdUtils.getFormattedDeviceId(app))
    }

    @Test
    fun savedDeviceIdIsLoadedBack() {
        DeviceIdUtils.saveDeviceId("saved-id")
        assertEquals("saved-id", DeviceParameter.did)
    }

    @Test
    fun imeiOfEachSlotNeedsThePhonePermissionAndTheSdkSwitchedOn() {
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setImei(0, "861234567890123")
        telephony.setImei(1, "861234567890456")
        // Both slots hold IMEIs, yet slot one reads empty until READ_PHONE_STATE is granted.
        assertEquals("", DeviceParameter.getImei1(app))

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        assertEquals("861234567890123", DeviceParameter.getImei1(app))
        assertEquals("861234567890456", DeviceParameter.getImei2(app))

        SdkManager.enabled = false
        assertEquals("", DeviceParameter.getImei2(app))
    }

    @Test
    fun queryIdIsDerivedFromTheDeviceAndKept() {
        val id = DeviceIdUtils.getQueryId()
        assertTrue(id.matches(Regex("[0-9a-f]{32}")))
        assertEquals(id, DeviceIdUtils.getQueryId())
        // Under the cn.shuzilm.core.Main stub the query ID is an MD5 of the Android ID,
        // fingerprint and package name, so a fresh derivation would differ after this change;
        // equality shows the first ID is kept.
        ShadowBuild.setFingerprint("other/device/build:15/X/1:user/release-keys")
        assertEquals(id, DeviceIdUtils.getQueryId())
    }

    @Test
    fun identifiersAreEmptyWhileTheSdkIsOff() {
        // A non-empty Android ID is set so that the empty results below come from the SDK switch
        // and not from a missing value.
        DeviceInfoCollector.androidId = "android-id-77"
        SdkManager.enabled = false
        assertEquals("", DeviceParameter.getAndroidId(app))
        assertEquals("", DeviceParameter.getMac(app))
        assertEquals("", DeviceIdUtils.getQueryId())
        assertEquals("", DeviceParameter.getIMEI(app))
        assertEquals("", DeviceParameter.getSimSerialNumber(app))
        assertEquals("", DeviceParameter.getImsi1(app))
    }
}

/*
 * Reads the OAID through DeviceParameter while the OAID stub holds "oaid-1234", switching the
 * build fingerprint from an emulator's to a phone's. Under the emulator fingerprint the OAID reads
 * empty. That empty answer is not kept: the next read, under the phone fingerprint, gets the OAID.
 * The OAID then becomes the original device ID with type "oaid", and its digest form must equal
 * the pinned value.
 */
package com.app.core.utils

import com.app.core.SdkManager
import com.app.core.identity.DeviceParameter
import com.github.gzuliyujiang.oaid.yHf8Wdu104yHf8Wduc90u104_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

/** Apart from DeviceIdTest: the OAID, once read, is kept for the process. */
@RunWith(RobolectricTestRunner::class)
class OaidTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun oaidIsReadOnlyOnARealDeviceAndThenBecomesTheDeviceId() {
        SdkManager.init(app)
        yHf8Wdu104yHf8Wduc90u104_2.setDeviceOaid("oaid-1234")
        ShadowBuild.setFingerprint("google/sdk_gphone64_arm64/emu64a:15/AE3A.240806.005/1:userdebug/dev-keys")
        assertEquals("", DeviceParameter.oaid)

        ShadowBuild.setFingerprint("vendor/phone/phone:15/ABC.1/1:user/release-keys")
        assertEquals("oaid-1234", DeviceParameter.oaid)
        assertEquals("oaid-1234", DeviceParameter.getOriginalDeviceId(app))
        assertEquals("oaid", DeviceParameter.deviceIdType)
        assertEquals("8dcb5167e7575a757200a5e958fc0753", DeviceParameter.getOriginalMd5DeviceId(app))
    }
}

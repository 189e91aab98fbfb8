/*
 * Installs channel meta-data on the Robolectric package before SdkManager.init. It then checks
 * that DeviceParameter returns those values, and still returns them after the bundle is cleared.
 */
package com.app.core.identity

import android.os.Bundle
import com.app.core.SdkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    @Test
    fun channelValuesComeFromTheAppsMetaDataAndStay() {
        val app = RuntimeEnvironment.getApplication()
        val metaData = Bundle().apply {
            putString("channel_id", "ch-1")
            putString("cpl_mark", "cpl-2")
            // media_id is stored as an int and is expected back as the text "3".
            putInt("media_id", 3)
            putString("invite_code", "inv-4")
        }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = metaData
        SdkManager.init(app)
        // The fallback channel is set but not expected, because the meta-data carries its own
        // channel_id.
        SdkManager.setChannelId("fallback")

        assertEquals("ch-1", DeviceParameter.channelId)
        assertEquals("cpl-2", DeviceParameter.cplMark)
        assertEquals("3", DeviceParameter.mediaId)
        assertEquals("inv-4", DeviceParameter.inviteCode)

        // Clearing the bundle afterwards checks that the values read earlier are still returned.
        metaData.clear()
        assertEquals("ch-1", DeviceParameter.channelId)
        assertEquals("inv-4", DeviceParameter.inviteCode)
    }
}

/*
 * Runs SdkManager.init before each test and checks what it leaves behind. The application context
 * must be returned under both accessors and the enabled flag must be on. App-key and channel
 * values set through SdkManager or DeviceParameter must read back through DeviceParameter.
 */
package com.app.core

import com.app.core.identity.DeviceParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = SdkManager.init(app)

    @Test
    fun startKeepsTheAppContextAndSwitchesTheSdkOn() {
        assertSame(app, SdkManager.getContext())
        assertSame(app, SdkManager.appContext)
        assertTrue(SdkManager.isEnabled)
    }

    @Test
    fun appKeySetUnderEitherNameReadsBackThroughDeviceParameter() {
        DeviceParameter.appKey = "key-from-parameter"
        assertEquals("key-from-parameter", DeviceParameter.appKey)
        // The later write wins, whichever of the two setters it came through.
        SdkManager.setAppKey("key-from-manager")
        assertEquals("key-from-manager", DeviceParameter.appKey)
    }

    @Test
    fun channelIdFallsBackToTheManagersWhenTheAppCarriesNone() {
        SdkManager.setChannelId("channel-7")
        assertEquals("channel-7", DeviceParameter.channelId)
    }
}

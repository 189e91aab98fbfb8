/*
 * Checks the session values DeviceParameter keeps after SdkManager.init. These are the token
 * together with the time it was stored, plus the member, icon and risk values, each written and
 * then read back.
 */
package com.app.core.identity

import com.app.core.SdkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionValuesTest {
    @Before
    fun start() = SdkManager.init(RuntimeEnvironment.getApplication())

    @Test
    fun tokenIsKeptWithTheTimeItWasSet() {
        val before = System.currentTimeMillis()
        DeviceParameter.token = "token-1"
        assertEquals("token-1", DeviceParameter.token)
        // The stored time must fall between the moments taken just before and just after the
        // write.
        assertTrue(DeviceParameter.tokenTime in before..System.currentTimeMillis())

        // Assigning an empty token is expected to leave the previous token in place, while
        // setTokenInSp replaces it.
        DeviceParameter.token = ""
        assertEquals("token-1", DeviceParameter.token)
        DeviceParameter.setTokenInSp("token-2")
        assertEquals("token-2", DeviceParameter.token)
    }

    @Test
    fun memberIconAndRiskValuesReadBackWhatWasStored() {
        DeviceParameter.memberId = "member-9"
        assertEquals("member-9", DeviceParameter.memberId)
        DeviceParameter.putIconType("icon-a")
        assertEquals("icon-a", DeviceParameter.iconType)
        DeviceParameter.putRiskType("risk-b")
        assertEquals("risk-b", DeviceParameter.riskType)
    }
}

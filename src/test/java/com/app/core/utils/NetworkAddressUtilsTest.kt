package com.app.core.utils

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkAddressUtilsTest {
    @Test
    fun hostNamesResolveOnThisMachine() {
        assertEquals("127.0.0.1", NetworkAddressUtils.resolveHost("localhost"))
    }

    @Test
    fun anAddressThatCannotBeReadGivesFourZeroBytes() {
        assertArrayEquals(ByteArray(4), NetworkAddressUtils.ipToBytes(null))
        assertEquals(0, NetworkAddressUtils.ipToInt(null))
    }
}

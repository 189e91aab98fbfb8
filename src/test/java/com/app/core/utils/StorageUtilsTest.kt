/*
 * Registers file-system stats for the data directory and checks that StorageUtils scales them by
 * the block size. The total comes from the 1000 blocks, and the available size must use the 250
 * available blocks, not the 300 free ones.
 */
package com.app.core.utils

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class StorageUtilsTest {
    @Test
    fun dataSizesComeFromTheFileSystemStats() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250)
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, StorageUtils.getDataTotalSize())
        assertEquals(250L * ShadowStatFs.BLOCK_SIZE, StorageUtils.getDataAvailableSize())
    }
}

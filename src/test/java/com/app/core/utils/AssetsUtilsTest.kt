/*
 * Checks AssetsUtils against a file the app ships in its assets and against a name that does not
 * exist.
 */
package com.app.core.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AssetsUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val asset = "geoid_map/README.md"

    @Test
    fun anAssetIsFoundAndReadAsItsLinesJoined() {
        // The name is padded with spaces to check that it is trimmed before the lookup.
        assertTrue(AssetsUtils.isAssetsFileExists(app, " $asset "))
        // The expected text is the asset's lines joined with no separator. It must be non-empty
        // for the comparison to mean anything.
        val expected = app.assets.open(asset).bufferedReader().readLines().joinToString("")
        assertTrue(expected.isNotEmpty())
        assertEquals(expected, AssetsUtils.getDataFromAsset(app, asset))
    }

    @Test
    fun aMissingAssetIsEmpty() {
        assertFalse(AssetsUtils.isAssetsFileExists(app, "no-such-file.json"))
        assertEquals("", AssetsUtils.getDataFromAsset(app, "no-such-file.json"))
    }
}

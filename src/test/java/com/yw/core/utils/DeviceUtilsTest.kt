/*
 * Compares the build facts from DeviceUtils with Build and ShadowBuild values, and checks the
 * tablet flag and the LanguageUtils locale under Robolectric configuration qualifiers.
 */
package com.yw.core.utils

import android.os.Build
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DeviceUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun buildFactsComeFromTheSystem() {
        ShadowBuild.setModel("  Pixel 9  ")
        ShadowBuild.setManufacturer("Google")
        // The model is set with spaces around it, so DeviceUtils.model must trim them.
        assertEquals("Pixel 9", DeviceUtils.model)
        assertEquals("Google", DeviceUtils.manufacturer)
        assertEquals(Build.BRAND, DeviceUtils.brand)
        assertEquals(Build.VERSION.SDK_INT, DeviceUtils.sDKVersionCode)
        assertEquals(Build.VERSION.RELEASE, DeviceUtils.sDKVersionName)
        assertArrayEquals(Build.SUPPORTED_ABIS, DeviceUtils.aBIs)
        // The default qualifiers do not make a tablet, while the xlarge test below must give true.
        assertFalse(DeviceUtils.isTablet)
    }

    @Test
    @Config(qualifiers = "xlarge")
    fun aLargeScreenIsATablet() {
        assertTrue(DeviceUtils.isTablet)
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun localeFollowsTheConfiguration() {
        // The fr-rFR qualifier sets the configuration locale, which getCurrentLocale must give
        // back as Locale.FRANCE.
        assertEquals(Locale.FRANCE, LanguageUtils.getCurrentLocale(app))
    }
}

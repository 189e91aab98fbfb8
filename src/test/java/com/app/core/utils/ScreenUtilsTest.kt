/*
 * Drives ScreenUtils against a Robolectric activity that setup() has created, started and resumed.
 * JUnit makes a new test instance for each method, so each test gets a fresh activity, and
 * orientation or full-screen changes made in one test do not carry into another.
 */
package com.app.core.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ScreenUtilsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun orientationIsReadAndRequested() {
        assertTrue(ScreenUtils.isPortrait(activity))
        assertFalse(ScreenUtils.isLandscape(activity))
        assertEquals(0, ScreenUtils.getDisplayRotation(activity))
        ScreenUtils.setLandscape(activity)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        ScreenUtils.setPortrait(activity)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        // Switching the qualifiers to land changes the configuration, and isLandscape must follow
        // it even when given the application context instead of the activity.
        RuntimeEnvironment.setQualifiers("land")
        assertTrue(ScreenUtils.isLandscape(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun fullScreenIsEnteredLeftAndToggled() {
        assertFalse(ScreenUtils.isFullScreen(activity))
        ScreenUtils.enableFullScreen(activity)
        assertTrue(ScreenUtils.isFullScreen(activity))
        ScreenUtils.disableFullScreen(activity)
        assertFalse(ScreenUtils.isFullScreen(activity))
        // toggleFullScreen flips whichever state is current, so two calls return to the starting
        // state.
        ScreenUtils.toggleFullScreen(activity)
        assertTrue(ScreenUtils.isFullScreen(activity))
        ScreenUtils.toggleFullScreen(activity)
        assertFalse(ScreenUtils.isFullScreen(activity))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun captureCoversTheDisplayAndDensityIsTheSystems() {
        // 360 by 640 dp at xhdpi, which is 2 pixels per dp, gives 720 by 1280 pixels, the size the
        // capture must have.
        val bitmap = ScreenUtils.captureFullScreen(activity)
        assertNotNull(bitmap)
        assertEquals(720, bitmap.width)
        assertEquals(1280, bitmap.height)
        assertEquals(Resources.getSystem().displayMetrics.density, ScreenUtils.getDensity())
        assertEquals(Resources.getSystem().displayMetrics.densityDpi, ScreenUtils.getDensityDpi())
    }
}

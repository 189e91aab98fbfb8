/*
 * Checks DateUtils.isSameWeek against the current time: now must count as this week, and a moment
 * exactly seven days earlier or later must not, whatever weekday the test runs on.
 */
package com.app.core.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {
    @Test
    fun aTimeIsInThisWeekOnlyWithinTheSameWeek() {
        val now = System.currentTimeMillis()
        assertTrue(DateUtils.isSameWeek(now))
        assertFalse(DateUtils.isSameWeek(now - TimeUnit.DAYS.toMillis(7)))
        assertFalse(DateUtils.isSameWeek(now + TimeUnit.DAYS.toMillis(7)))
    }
}

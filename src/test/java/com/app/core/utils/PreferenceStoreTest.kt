/*
 * Checks PreferenceStore, a named key-value store obtained through getInstance or
 * getDefaultInstance after SdkManager.init. One test round-trips each value type, then removes and
 * clears. The other checks that getInstance gives one cached object per name and that stores with
 * different names do not share keys.
 */
package com.app.core.utils

import com.app.core.SdkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    @Before
    fun start() = SdkManager.init(RuntimeEnvironment.getApplication())

    @Test
    fun typedValuesRoundTripAndCanBeRemovedOrCleared() {
        val store = PreferenceStore.getInstance("typed")
        store.putString("s", "text")
        store.putInt("i", 7)
        store.putLong("l", 8L)
        store.putFloat("f", 1.5f)
        store.putBoolean("b", true)
        store.putStringSet("set", setOf("x", "y"))
        assertEquals("text", store.getString("s", ""))
        assertEquals(7, store.getInt("i"))
        assertEquals(8L, store.getLong("l"))
        assertEquals(1.5f, store.getFloat("f"), 0f)
        assertTrue(store.getBoolean("b"))
        assertEquals(setOf("x", "y"), store.getStringSet("set"))
        // Six puts under distinct keys must give six entries in all.
        assertEquals(6, store.all.size)

        store.remove("i")
        assertFalse(store.contains("i"))
        // getInt without a default gives -1 for a missing key.
        assertEquals(-1, store.getInt("i"))
        store.clear(true)
        assertTrue(store.all.isEmpty())
        // After clear, getStringSet without a default gives an empty set, not null.
        assertEquals(emptySet<String>(), store.getStringSet("set"))
    }

    @Test
    fun storesAreCachedByNameAndKeptApart() {
        val first = PreferenceStore.getInstance("first")
        assertSame(first, PreferenceStore.getInstance("first"))
        // A space and a tab must give the same cached store, so these two blank names are treated
        // as one name.
        assertSame(PreferenceStore.getInstance(" "), PreferenceStore.getInstance("\t"))
        assertSame(PreferenceStore.getDefaultInstance(), PreferenceStore.getDefaultInstance())

        val second = PreferenceStore.getInstance("second")
        assertNotSame(first, second)
        first.putIntSync("shared", 1, true)
        assertFalse(second.contains("shared"))
    }
}

/*
 * Checks that KylnInternalStorage keeps values under its name: a new instance with the same name
 * and context reads back what an earlier one wrote, as the class it is asked for, and deletions
 * persist the same way.
 */
package com.evtetec.datg.kyln

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Stored values outlive the storage object (they are in the file), come back as the class asked
 * for, and a null put or remove forgets them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KylnInternalStorageTest {

    /**
     * Being a data class, Station compares by id and channels, so the value read back can be
     * checked with equals.
     */
    data class Station(val id: String, val channels: List<Int>)

    @Test
    fun valuesPersistAndAreReadBackTyped() {
        val context = RuntimeEnvironment.getApplication()
        val storage = KylnInternalStorage("test_store", context)
        storage.put("last_page", "home")
        storage.put("station", Station("wabc", listOf(7, 8)))

        /**
         * A second instance with the same name reads the values the first one wrote.
         */
        val reopened = KylnInternalStorage("test_store", context)
        assertEquals("home", reopened.get("last_page", String::class.java))
        assertEquals(Station("wabc", listOf(7, 8)), reopened.get("station", Station::class.java))
        /**
         * An absent key gives null.
         */
        assertNull(reopened.get("missing", String::class.java))
        /**
         * size counts the two keys written above.
         */
        assertEquals(2, reopened.size())

        /**
         * Putting null removes the key just as remove does; the empty third instance shows that
         * both deletions were stored.
         */
        reopened.put("last_page", null)
        reopened.remove("station")
        assertTrue(KylnInternalStorage("test_store", context).isEmpty())
    }
}

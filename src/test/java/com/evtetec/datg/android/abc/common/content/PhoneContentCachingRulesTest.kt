package com.evtetec.datg.android.abc.common.content

import android.app.Application
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import org.json.JSONObject
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Rules the phone's show and collection pages rest on: a page is cached under its id and type, a
 * later load of the same page replaces it, and a page asked for by a holder that already carries
 * its content keeps that content.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneContentCachingRulesTest {

    private fun layout(id: String) = Layout(JSONObject().put("id", id).put("type", "show"))

    @Test
    fun aPageIsFoundByItsIdAndTypeOnly() {
        val cache = ContentCache()
        val show = layout("s1")
        cache.put("s1", LayoutType.SHOW, show)

        assertSame(show, cache["s1", LayoutType.SHOW]?.content)
        assertNull("a collection with the same id is another page", cache["s1", LayoutType.COLLECTION])
        assertNull(cache["s2", LayoutType.SHOW])
    }

    @Test
    fun aLaterLoadReplacesTheCachedPageButAHolderKeepsItsOwnContent() {
        val cache = ContentCache()
        val first = layout("s1")
        val holder = cache.put("s1", LayoutType.SHOW, first)
        val reloaded = layout("s1")
        cache.put("s1", LayoutType.SHOW, reloaded)

        assertSame("the holder from the first load keeps its page", first, cache[holder])
        assertSame(reloaded, cache["s1", LayoutType.SHOW]?.content)

        val empty = ContentHolder("s1", LayoutType.SHOW)
        assertSame(reloaded, cache[empty])
        assertSame("the page found is written onto the holder", reloaded, empty.content)
    }
}

/*
 * Checks the extension functions and model types behind the phone's browsing screens against small
 * hand-built JSON payloads, with no screen or server involved. The plain Application in the config
 * keeps the app's own startup out of these tests. The two private helpers build a Video with a
 * given duration and a tilegroup module with a given title and tile count. Each test then calls
 * one extension or lookup and asserts its result.
 */
package com.evtetec.datg.android.abc

import android.app.Application
import com.evtetec.datg.android.abc.common.extensions.about
import com.evtetec.datg.android.abc.common.extensions.containsType
import com.evtetec.datg.android.abc.common.extensions.getFormattedDuration
import com.evtetec.datg.android.abc.common.extensions.getKeyInformation
import com.evtetec.datg.android.abc.common.extensions.getNonEmptyModules
import com.evtetec.datg.android.abc.common.extensions.isWithinSearch
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Rules the phone's browsing screens rest on: tiles read a video's length in milliseconds, the
 * search matches a query against titles and keeps only titled modules with tiles, the show page
 * takes its key information and about page from the modules marked for them, and home's hero is
 * the module named home_hero.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneBrowseRulesTest {

    /**
     * The video gets only an id and a duration in milliseconds, so the formatting below sees
     * nothing else.
     */
    private fun video(durationMs: Int) = Video(JSONObject().put("id", "v").put("duration", durationMs))

    /**
     * The total equals the number of tiles, and the tiles are titled t0, t1 and so on. A null
     * title makes org.json drop the key, so the module then has no title at all.
     */
    private fun tileGroup(title: String?, tiles: Int) = JSONObject().put("type", "tilegroup").put("title", title)
        .put("total", tiles).put("tiles", JSONArray().apply { repeat(tiles) { put(JSONObject().put("type", "show").put("title", "t$it")) } })

    @Test
    fun tilesShowAVideosLengthFromMilliseconds() {
        // 2,580,000 ms is 2,580 s, which is 43 minutes and gives "43:00" with no hour part.
        // 6,120,000 ms is 102 minutes, so the hour part appears as "01:42:00". A negative length
        // shows as zero.
        assertEquals("43:00", video(2_580_000).getFormattedDuration())
        assertEquals("01:42:00", video(6_120_000).getFormattedDuration())
        assertEquals("00:00", video(-5).getFormattedDuration())
    }

    @Test
    fun searchMatchesTitlesAndKeepsOnlyTitledModulesWithTiles() {
        assertTrue("Harbor Lights".isWithinSearch("harbor"))
        // A query with two letters swapped still matches, so matching is not a plain substring
        // test.
        assertTrue("Harbor Lights".isWithinSearch("lihgts"))
        assertFalse("Harbor Lights".isWithinSearch("kitchen"))

        val layout = Layout(JSONObject().put("modules", JSONArray()
            .put(tileGroup("Shows", 2)).put(tileGroup("Videos", 0)).put(tileGroup(null, 3))))
        // Of the three modules, only "Shows" is kept. "Videos" has no tiles, and the third has
        // tiles but no title.
        assertEquals(listOf("Shows"), layout.getNonEmptyModules().map { it.title })
    }

    @Test
    fun showPageTakesKeyInformationAndAboutFromTheirModules() {
        val about = JSONObject().put("type", "about").put("title", "About").put("description", "d")
        val button = JSONObject().put("type", "about").put("onPress", "about").put("title", "About")
        val layout = Layout(JSONObject().put("modules", JSONArray()
            .put(JSONObject().put("type", "freetext").put("title", "legal").put("descriptors", JSONArray().put("legal")))
            .put(JSONObject().put("type", "freetext").put("title", "key").put("descriptors", JSONArray().put("show"))
                .put("buttons", JSONArray().put(button)))
            .put(tileGroup("Season 1", 1)).put(about)))
        // The layout's modules are nullable, and the layout built above always has some.
        val modules = layout.modules!!
        val key = modules.getKeyInformation()
        assertEquals("key", key?.title)
        assertTrue(key?.buttons.containsType("about"))
        // The result is an index in the module list. Here it is 3, because legal, key and Season 1
        // come first.
        assertEquals(3, modules.about())
        // a button is matched on what it does (onPress), not on its type
        assertFalse(listOf(com.evtetec.datg.nebula.pluto.model.Button(JSONObject().put("type", "about"))).containsType("about"))
    }

    @Test
    fun homeHeroIsTheModuleNamedHomeHero() {
        assertEquals(TileGroup.Descriptor.HOME_HERO, TileGroup.Descriptor.fromValue("home_hero"))
        // The lookup ignores case and treats a hyphen like an underscore, but the words must stay
        // in the same order.
        assertEquals(TileGroup.Descriptor.HOME_HERO, TileGroup.Descriptor.fromValue("Home-Hero"))
        assertEquals(null, TileGroup.Descriptor.fromValue("hero_home"))
    }
}

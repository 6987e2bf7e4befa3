/*
 * Unit tests of three rules: ContentAction.fromUri turning app links into actions, the module-list
 * extensions that pick out a live event's player and its related events row, and
 * CollectionHeaderDescription.diff. Each test builds its input inline and compares with equals or
 * null checks, so the equality of the action classes decides the link checks.
 */
package com.evtetec.datg.android.androidtv

import android.app.Application
import android.net.Uri
import com.evtetec.datg.android.androidtv.content.CollectionHeaderDescription
import com.evtetec.datg.android.androidtv.content.action.ContentAction
import com.evtetec.datg.android.androidtv.content.action.PlaybackType
import com.evtetec.datg.android.androidtv.content.action.SettingsScreenAction
import com.evtetec.datg.android.androidtv.content.action.ShowContentScreenAction
import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction
import com.evtetec.datg.android.androidtv.live.liveevent.eventPlayer
import com.evtetec.datg.android.androidtv.live.liveevent.relatedEvents
import com.evtetec.datg.nebula.pluto.model.Layout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * TV content rules that jobs rest on: what a link into the product screens opens, which modules
 * of a live event's layout are its player and its related events row, and when a collection
 * header row counts as changed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvContentLinkRulesTest {

    @Test
    fun linkToVideoPlaysItAsDeepLink() {
        // The path segment after video becomes the id, and the playback is marked as a deep link.
        val action = ContentAction.fromUri(Uri.parse("tvapp://content/video/VDKA123"))
        assertEquals(ShowVideoAction(id = "VDKA123", playbackType = PlaybackType.DEEP_LINK), action)
    }

    @Test
    fun linkWithResourceOpensThatScreenOrSettings() {
        // The resource query value is URL-decoded before use, so the encoded %3A%2F%2F arrives as
        // ://.
        val screen = ContentAction.fromUri(Uri.parse("tvapp://content/screen?resource=http%3A%2F%2F127.0.0.1%2Fshows"))
        assertEquals(ShowContentScreenAction("http://127.0.0.1/shows", isDeepLink = true), screen)

        // The path picks the action type: screen gives a content screen flagged as a deep link,
        // while settings gives a settings action built from the resource alone.
        val settings = ContentAction.fromUri(Uri.parse("tvapp://content/settings?resource=http%3A%2F%2F127.0.0.1%2Fsettings"))
        assertEquals(SettingsScreenAction("http://127.0.0.1/settings"), settings)
    }

    @Test
    fun linkWithoutVideoOrResourceAsksForNothing() {
        // A video link with no id segment gives null instead of an action.
        assertNull(ContentAction.fromUri(Uri.parse("tvapp://content/video")))
        // An empty resource value counts as missing.
        assertNull(ContentAction.fromUri(Uri.parse("tvapp://content/screen?resource=")))
    }

    @Test
    fun liveEventLayoutNamesItsPlayerAndRelatedEvents() {
        val layout = Layout(JSONObject().put("modules", JSONArray()
            .put(JSONObject().put("type", "eventplayer").put("id", "player-1"))
            .put(JSONObject().put("type", "tilegroup").put("id", "related-1").put("title", "More events"))))
        // The module list may be null, so orEmpty comes before the extensions.
        val modules = layout.modules.orEmpty()
        // Modules are found by their type: eventplayer for the player and tilegroup for the
        // related events.
        assertEquals("player-1", modules.eventPlayer?.id)
        assertEquals("related-1", modules.relatedEvents?.id)

        // A layout with no modules gives a null player rather than an exception.
        assertNull(Layout(JSONObject()).modules.orEmpty().eventPlayer)
    }

    @Test
    fun collectionHeaderChangesOnlyWithItsText() {
        val header = CollectionHeaderDescription(null, "Holiday", "Films for the season")
        // diff reports a change as true, so the same title and description give false.
        assertFalse(header.diff(CollectionHeaderDescription(null, "Holiday", "Films for the season")))
        // Only the description differs here, and that is enough for diff to report a change.
        assertTrue(header.diff(CollectionHeaderDescription(null, "Holiday", "New films")))
    }
}

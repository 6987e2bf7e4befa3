/*
 * Checks three shared model types through their public construction paths: a Distributor parsed
 * from JSON and sent through an Android Parcel, PlaylistTile instances from Tile.create, and
 * MediaAnalyticsData built from a feed name. Each test stands alone.
 */
package com.evtetec.datg.android.abc.signin

import android.app.Application
import android.os.Parcel
import com.evtetec.datg.nebula.pluto.model.PlaylistTile
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.novacorps.player.model.MediaAnalyticsData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Rules the phone screens rest on: the provider picked on the chooser reaches the sign-in screen
 * whole, a hero playlist tile opens the playlist it names, and a live load reports its feed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneScreensModelRulesTest {

    @Test
    fun providerPassedToSignInScreenKeepsItsSignInId() {
        val provider = Distributor(JSONObject("""{"id": "d1", "name": "Cable Co", "type": "mvpd", "mvpdId": "CableCo",
            "tier": "0", "preferred": true, "affiliate": ["a1"], "links": [{"type": "web", "value": "http://cable.example"}]}"""))

        val parcel = Parcel.obtain()
        parcel.writeParcelable(provider, 0)
        // Writing leaves the parcel's position at the end, so it must be rewound before reading.
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<Distributor>(Distributor::class.java.classLoader)!!
        parcel.recycle()

        // The sign-in fields are also checked one by one, since equality need not cover them all.
        assertEquals(provider, read)
        assertEquals("CableCo", read.mvpdId)
        assertEquals("0", read.tier)
        assertEquals(listOf("a1"), read.affiliate)
        // The single web entry in the links array is expected to come back as link.
        assertEquals("http://cable.example", read.link?.value)
    }

    @Test
    fun playlistTileOpensTheNamedPlaylistElseItsOwnId() {
        val named = Tile.create(JSONObject("""{"type": "playlist", "id": "t1", "playlistId": "p9"}""")) as PlaylistTile
        val unnamed = Tile.create(JSONObject("""{"type": "playlist", "id": "t2"}""")) as PlaylistTile

        assertEquals("p9", named.playlistId)
        // Without a playlistId the tile's own id is used. With neither, the result is null.
        assertEquals("t2", unnamed.playlistId)
        assertNull((Tile.create(JSONObject("""{"type": "playlist"}""")) as PlaylistTile).playlistId)
    }

    @Test
    fun liveFeedReportsItsCoastAndDelay() {
        val east = MediaAnalyticsData(null, "East HD")
        val west = MediaAnalyticsData(null, "wabc-west")

        // The test expects feed names to match whatever their case and anywhere in the name. "East
        // HD" gives east, and the "west" inside "wabc-west" gives west and a delayed feed.
        assertEquals("east", east.feedTypeLocale)
        assertEquals("live", east.feedTypeTimeDelay)
        assertEquals("west", west.feedTypeLocale)
        assertEquals("delayed", west.feedTypeTimeDelay)
        // A name that names neither coast leaves the locale null, and a null name leaves the delay
        // null.
        assertNull(MediaAnalyticsData(null, "national").feedTypeLocale)
        assertNull(MediaAnalyticsData(null, null).feedTypeTimeDelay)
    }
}

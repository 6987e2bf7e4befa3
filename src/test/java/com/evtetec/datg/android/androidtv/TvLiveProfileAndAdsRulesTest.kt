/*
 * Unit checks of four TV rules under Robolectric with a plain Application. The first is the live
 * status LiveManager derives from a sign-in flag, a saved geo status and a brand. The second is
 * FavoriteRepository kept in step with a recording profile service. The third is the points where
 * AdProgressHandler's counter and overlay change, and the fourth is the Video built by
 * cfaHeartbeatToVideo from a heartbeat map. The authentication, geo and liveStatus helpers combine
 * into one synchronous status lookup for each case. The favorites test shares one fake service and
 * one repository across its steps, so their order matters.
 */
package com.evtetec.datg.android.androidtv

import android.app.Application
import com.evtetec.datg.android.androidtv.ads.AdProgressHandler
import com.evtetec.datg.android.androidtv.analytics.heartbeat.extension.cfaHeartbeatToVideo
import com.evtetec.datg.android.androidtv.live.LiveAvailableStatus
import com.evtetec.datg.android.androidtv.live.LiveManager
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository
import com.evtetec.datg.android.androidtv.profile.Profile
import com.evtetec.datg.android.geo.CurrentDistributorProvider
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.ads.model.AdGroup
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.geo.model.Geo
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.nebula.profile.model.ProfilePreference
import com.evtetec.datg.novacorps.geo.GeoStatus
import com.evtetec.datg.rocket.Response
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * TV rules that jobs rest on: whether live TV may play, the user's favorite shows kept in step
 * with the profile service, the ad counter's change points, and the Video the player builds from
 * a video's heartbeat data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvLiveProfileAndAdsRulesTest {

    /**
     * A dynamic proxy that answers only isAuthenticated, with the given flag. Any other method
     * gets null back, and one with a primitive return type would throw while unboxing.
     */
    private fun authentication(signedIn: Boolean): Authentication.Manager =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Authentication.Manager::class.java)) { _, method, _ ->
            if (method.name == "isAuthenticated") signedIn else null
        } as Authentication.Manager

    /**
     * The locale is fixed, the distributor provider returns null, and the parsed geo JSON is saved
     * before the repository is returned, so LiveManager finds a status already stored.
     */
    private fun geo(json: String) = GeoStatusRepositoryKyln(RuntimeEnvironment.getApplication(), "en-US",
        object : CurrentDistributorProvider {
            override fun getCurrentDistributor(): Distributor? = null
        }).apply { saveGeoStatus(GeoStatus(Geo(JSONObject(json)))) }

    /**
     * blockingGet waits for the Single, so each case yields a plain status to compare.
     */
    private fun liveStatus(brand: Brand, signedIn: Boolean, geoJson: String): LiveAvailableStatus =
        LiveManager(authentication(signedIn), geo(geoJson), brand).checkLiveAvailableStatus().blockingGet()

    @Test
    fun liveNeedsALocalAffiliateWithAChannelAndASignedInUser() {
        // Three geo shapes: an affiliate with no channel flag at all, an affiliate whose channel
        // is marked unavailable, and an empty affiliate list.
        val withChannel = """{"user":{"country":"US"},"affiliates":[{"id":"WABC","name":"WABC"}]}"""
        val noChannel = """{"user":{"country":"US"},"affiliates":[{"id":"WABC","channelAvailable":false}]}"""
        val noAffiliate = """{"user":{"country":"US"},"affiliates":[]}"""

        // For the affiliate-checking brand, a channel plus sign-in gives GO_LIVE, and the same geo
        // while signed out gives UNAUTHENTICATED.
        assertEquals(LiveAvailableStatus.GO_LIVE, liveStatus(Brand.ABC, true, withChannel))
        assertEquals(LiveAvailableStatus.UNAUTHENTICATED, liveStatus(Brand.ABC, false, withChannel))
        // no affiliate, or affiliates without a channel: signing in does not help
        assertEquals(LiveAvailableStatus.LIVE_NOT_AVAILABLE, liveStatus(Brand.ABC, true, noAffiliate))
        // Signed out with a channel-less affiliate, the status is UNSUPPORTED_LOCALE rather than
        // UNAUTHENTICATED.
        assertEquals(LiveAvailableStatus.UNSUPPORTED_LOCALE, liveStatus(Brand.ABC, false, noChannel))
        // brands without affiliates only need the sign-in
        assertEquals(LiveAvailableStatus.GO_LIVE, liveStatus(Brand.FREEFORM, true, noAffiliate))
        assertEquals(LiveAvailableStatus.UNAUTHENTICATED, liveStatus(Brand.FREEFORM, false, noAffiliate))
    }

    /**
     * Records each add, remove and fetch in calls, in the order they run. Completable.fromAction
     * and Single.fromCallable run only on subscription, so an entry means the repository actually
     * subscribed. favorites is what the next fetch returns.
     */
    private class ProfileServiceCalls : Profile.Service {
        val calls = mutableListOf<String>()
        var favorites = listOf<String>()
        override fun addFavoriteShow(venueShowId: String): Completable = Completable.fromAction { calls += "add $venueShowId" }
        override fun removeFavoriteShow(venueShowId: String): Completable = Completable.fromAction { calls += "remove $venueShowId" }
        override fun requestFavorites(): Single<List<String>> = Single.fromCallable { calls += "get"; favorites }
        /**
         * Operations the repository is not expected to use here either fail or complete at once.
         */
        override fun resetParentalPin(password: String): Single<Response> = Single.error(UnsupportedOperationException())
        override fun setPreference(preference: ProfilePreference): Completable = Completable.complete()
        override fun bindDevice(): Completable = Completable.complete()
        override fun validateDevice(context: android.content.Context): Single<Response> = Single.error(UnsupportedOperationException())
    }

    @Test
    fun favoritesFollowTheProfileServiceAndSkipCallsThatChangeNothing() {
        val service = ProfileServiceCalls()
        val repository = FavoriteRepository(RuntimeEnvironment.getApplication(), service)

        // Only the first add reaches the service. Adding SH1 again and removing SH2, which was
        // never added, produce no call, so calls holds a single entry.
        repository.addFavorite("SH1").blockingAwait()
        assertTrue(repository.isFavoriteShow("SH1"))
        repository.addFavorite("SH1").blockingAwait()
        repository.removeFavorite("SH2").blockingAwait()
        assertEquals(listOf("add SH1"), service.calls)

        // a failed request leaves the stored favorites as they were
        val failing = object : Profile.Service by service {
            // Delegates everything to the recording service except removal, which fails.
            override fun removeFavoriteShow(venueShowId: String): Completable = Completable.error(IllegalStateException("offline"))
        }
        // On a Completable, blockingGet returns the error instead of throwing it, so the type can
        // be checked.
        val error = FavoriteRepository(RuntimeEnvironment.getApplication(), failing).removeFavorite("SH1").blockingGet()
        assertTrue(error is IllegalStateException)
        // After the failed removal, the check is made on the first repository, where SH1 still
        // counts as a favorite.
        assertTrue(repository.isFavoriteShow("SH1"))

        // fetching replaces the local set with the service's list
        service.favorites = listOf("SH3", "SH4")
        // The service now returns SH3 and SH4. After the fetch, SH1 is gone and SH4 is present.
        repository.fetchFavorites().blockingGet()
        assertFalse(repository.isFavoriteShow("SH1"))
        assertTrue(repository.isFavoriteShow("SH4"))

        // Clearing leaves nothing behind, so isNotEmpty is false.
        repository.clearFavorites()
        assertFalse(repository.isNotEmpty())
    }

    /**
     * end is derived as start plus duration, so the ads below sit back to back.
     */
    private fun ad(placement: String?, start: Int, duration: Int) = Ad(start = start, end = start + duration, duration = duration, placement = placement)

    @Test
    fun adCounterChangesAtEachAdAfterTheBumper() {
        // A 5,000 ms bumper, then two 30,000 ms ads: 65,000 ms in all, with the second ad starting
        // at 35,000.
        val adBreak = AdBreak(adGroups = listOf(
            AdGroup(listOf(ad("bumper", 0, 5000))),
            AdGroup(listOf(ad(null, 5000, 30000))),
            AdGroup(listOf(ad(null, 35000, 30000)))
        ))
        val handler = AdProgressHandler(adBreak)
        // Called before any of the reads below.
        handler.identifyChangesTime()

        assertTrue(handler.isFirstAdBumper)
        // The values are remaining times: 65,000 − 35,000 = 30,000 when the second ad starts, then
        // 0 at the end. The overlay changes at 5,000, where the bumper ends.
        assertArrayEquals(arrayOf(30000, 0), handler.timeChanges)
        assertArrayEquals(intArrayOf(5000), handler.adOverlayTimeChanges)
        // the counter moves once the remaining time reaches 30 s, and only once
        assertFalse(handler.shouldChange(40000))
        assertTrue(handler.shouldChange(30000))
        assertFalse(handler.shouldChange(0))

        // With an empty break there is no bumper, and the overlay points are null. shouldChange(0)
        // still returns false instead of failing.
        val empty = AdProgressHandler(AdBreak())
        empty.identifyChangesTime()
        assertFalse(empty.isFirstAdBumper)
        assertNull(empty.adOverlayTimeChanges)
        assertFalse(empty.shouldChange(0))
    }

    @Test
    fun heartbeatDataDescribesTheVideoThePlayerSavesProgressFor() {
        // The length is given as a Long and comes back as an Int duration of the same value. Show
        // title and season are read from the media keys, and the affiliate entry is not asserted
        // on.
        val video = mapOf<String, Any?>("id" to "VDKA1", "name" to "Pilot", "length" to 1800000L,
            "a.media.show" to "The Show", "a.media.season" to "1", "affiliate_id" to "none").cfaHeartbeatToVideo()

        assertEquals("VDKA1", video.id)
        assertEquals("Pilot", video.title)
        assertEquals("The Show", video.show.title)
        assertEquals("1", video.seasonNumber)
        assertEquals(1800000, video.duration)
    }
}

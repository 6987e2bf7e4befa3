/*
 * Exercises GeoStatusRepositoryKyln on the Robolectric application, with locale en-US and a
 * distributor provider that reads the test's mutable distributor field. Statuses are built from
 * inline geo JSON and saved, and the repository's derived values are read back. The second test
 * builds a fresh repository after saving, showing the last status is read again after a restart
 * and that a later save replaces it.
 */
package com.evtetec.datg.android.geo

import android.app.Application
import com.evtetec.datg.nebula.geo.model.Geo
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.novacorps.geo.GeoStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The geo status repository: what a status allows or blocks, and a new status replacing the last. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeoStatusRepositoryKylnTest {

    /**
     * The provider reads this on every call, so assigning it mid-test changes distributionChannel
     * without building a new repository.
     */
    private var distributor: Distributor? = null

    private fun repository() = GeoStatusRepositoryKyln(RuntimeEnvironment.getApplication(), "en-US",
        object : CurrentDistributorProvider {
            override fun getCurrentDistributor(): Distributor? = distributor
        })

    private fun status(json: String) = GeoStatus(Geo(JSONObject(json)))

    @Test
    fun allowedAndBlockedLocations() {
        val repository = repository()
        // nothing received yet: no valid status, no affiliates, the app's own language
        assertFalse(repository.hasValidGeoStatus)
        assertEquals("none", repository.affiliateId)
        // With no status saved, the language matches the language part of the en-US locale passed
        // to the repository.
        assertEquals("en", repository.defaultLanguageLocale)

        repository.saveGeoStatus(status("""{"user":{"country":"PR","dma":"334","isp":"Liberty","defaultLanguage":"es-PR"},
            "serverTime":1797465600,"affiliates":[{"id":"WAPA","name":"WAPA"},{"id":"WKAQ"}]}"""))
        assertTrue(repository.hasValidGeoStatus)
        assertTrue(repository.isUsaOrTerritory())
        assertEquals(listOf("WAPA", "WKAQ"), repository.allAffiliateIds)
        // With several affiliates, the single affiliateId is the first in list order, WAPA.
        assertEquals("WAPA", repository.affiliateId)
        // The status's defaultLanguage es-PR reduces to es, which also yields the display profile
        // default-es below.
        assertEquals("es", repository.defaultLanguageLocale)
        assertFalse(repository.inEnglishRegion)
        assertEquals("default-es", repository.displayProfile)
        // serverTime arrives in seconds, and 1797465600 times 1000 gives the millisecond value of
        // the Date.
        assertEquals(1797465600000L, repository.serverTime.time)
        assertEquals("unauthenticated", repository.distributionChannel)
        distributor = Distributor(JSONObject("""{"id":"cablebox","name":"Cable Box"}"""))
        assertEquals("authenticated", repository.distributionChannel)

        // a location the service does not allow is blocked, with no affiliates
        repository.saveGeoStatus(status("""{"user":{"country":"CA","allowed":false}}"""))
        // With allowed set to false, the status counts as invalid even though one is stored and
        // geoStatus stays non-null.
        assertFalse(repository.hasValidGeoStatus)
        assertFalse(repository.geoStatus!!.isAllowed)
        assertFalse(repository.isUsaOrTerritory())
        assertTrue(repository.affiliates.isEmpty())
    }

    @Test
    fun theLastStatusSurvivesARestartUntilRefreshed() {
        repository().saveGeoStatus(status("""{"user":{"country":"US","zipCode":"10001"},"affiliates":[{"id":"WABC","dma":"501"}]}"""))

        val restarted = repository()
        assertEquals("US", restarted.country)
        assertEquals("WABC", restarted.affiliateId)
        assertEquals("10001", restarted.geoStatus!!.geo!!.zipCode)

        restarted.saveGeoStatus(status("""{"user":{"country":"US"},"affiliates":[{"id":"KABC","dma":"803"}]}"""))
        assertEquals("KABC", repository().affiliateId)
    }
}

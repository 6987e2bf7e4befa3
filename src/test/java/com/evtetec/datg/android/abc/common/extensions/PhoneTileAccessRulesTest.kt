/*
 * Checks the two tile rules, isTileUnlocked and isTileAccessible, against an AdobeEarlyAuthCheck
 * built over a real AuthenticationManager whose one working collaborator is the repository. Each
 * test changes the repository's stored state or the Guardians configuration between assertions and
 * expects the answers to follow at once. Every other collaborator is a proxy that throws on any
 * call, so a rule that reached a service would fail the test instead of waiting on it.
 */
package com.evtetec.datg.android.abc.common.extensions

import android.app.Application
import android.content.Context
import com.evtetec.datg.android.abc.authentication.AdobeEarlyAuthCheck
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.repository.AuthenticationRepositoryKyln
import com.evtetec.datg.android.abc.authentication.service.AuthenticationService
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.live.onnow.OnNowRowTile
import com.evtetec.datg.android.abc.startup.steps.Startup
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.GuardiansConfiguration
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.auth.models.Authentication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * Rules the phone's On Now row and its player rest on: a channel tile is locked until sign-in when
 * its channel needs authentication, and it is out of reach when its brand is one of the
 * configuration's preauthorized channels that the user's provider does not carry (unless the
 * channel is open to all).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneTileAccessRulesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is the state the tests drive: they write the authentication status and the authorized
     * resources straight into it, and the checks must read them back through the manager.
     */
    private val repository = AuthenticationRepositoryKyln(context)

    /** A collaborator these rules never call: any call fails the test. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> notCalled(type: Class<T>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            throw AssertionError("unexpected call: ${method.name}")
        } as T

    /**
     * The manager's service, workflow, startup and distributor collaborators all throw, so both
     * checks must answer from the repository's state alone.
     */
    private val earlyAuthCheck = AdobeEarlyAuthCheck(
        AuthenticationManager(
            context,
            notCalled(AuthenticationService::class.java),
            notCalled(AuthorizationWorkflow::class.java),
            notCalled(Startup.Service::class.java),
            repository,
            notCalled(DistributorRepository::class.java)
        )
    )

    /**
     * Every field but brand and access level is fixed, so any change in outcome comes from those
     * two.
     */
    private fun tile(brand: Brand, accessLevel: AccessLevel?) = OnNowRowTile(
        id = "channel", title = "Channel", logoUrl = null, logoFallback = "Channel", program = null,
        duration = null, genericProgrammingTitle = "", thumbnailFallback = null,
        thumbnailBackground = null, brand = brand, affiliateId = null, accessLevel = accessLevel,
        accessTags = null
    )

    @After
    fun tearDown() {
        // Guardians is configured through a static call, so without this reset the preauthorized
        // list set by one test would still be in place for the next.
        Guardians.reset()
    }

    @Test
    fun aTileNeedingAuthenticationIsLockedUntilTheUserSignsIn() {
        val gated = tile(Brand.ABC, AccessLevel.AUTHENTICATED)
        val open = tile(Brand.ABC, AccessLevel.UNAUTHENTICATED)

        // Before any sign-in, only the tile open to unauthenticated users counts as unlocked.
        assertFalse(isTileUnlocked(gated, earlyAuthCheck))
        assertTrue(isTileUnlocked(open, earlyAuthCheck))

        // Storing an authenticated status with a provider and user id is enough to unlock the
        // gated tile, and the open tile stays unlocked.
        repository.setAuthenticationStatus(Authenticated(Authentication(mvpd = "provider", userId = "user")))

        assertTrue(isTileUnlocked(gated, earlyAuthCheck))
        assertTrue(isTileUnlocked(open, earlyAuthCheck))
    }

    @Test
    fun aPreauthorizedBrandIsReachableOnlyWhenTheProviderCarriesItOrTheChannelIsOpenToAll() {
        // Only "fx" is listed, in lower case, and the test expects it to match Brand.FX. ABC stays
        // unlisted, which shows the rule touches listed brands only.
        Guardians.configure(GuardiansConfiguration.parse(JSONObject("""{"auth":{"preAuthChannels":["fx"]}}""")))

        assertTrue("a brand the configuration does not list", isTileAccessible(tile(Brand.ABC, AccessLevel.AUTHENTICATED), earlyAuthCheck))
        assertFalse("a listed brand the provider does not carry", isTileAccessible(tile(Brand.FX, AccessLevel.AUTHENTICATED), earlyAuthCheck))
        // AccessLevel.ALL lets a listed brand through even though the provider does not carry it.
        assertTrue("a listed brand open to all", isTileAccessible(tile(Brand.FX, AccessLevel.ALL), earlyAuthCheck))

        // Listing FX among the authorized resources stands for the provider carrying it. This test
        // sets no sign-in status, so access is expected to follow the authorized resources alone.
        repository.setAuthorizedResources(mutableListOf(Brand.FX))

        assertTrue("a listed brand the provider carries", isTileAccessible(tile(Brand.FX, AccessLevel.AUTHENTICATED), earlyAuthCheck))
    }
}

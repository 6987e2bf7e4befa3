/*
 * Drives ClientlessAuthenticationManager against a Service whose answers are mutable fields, with
 * a real AuthenticationRepository on the Robolectric application. Because every repository built
 * on that application reads the same stored state, a second manager sees what the first one
 * stored. The tests move a user through sign-in by polling, preauthorized-brand lookup, refused
 * and accepted sign-out, a distributor check, logo removal and a stored expiry.
 */
package com.evtetec.datg.milano.auth.clientless

import android.app.Application
import com.evtetec.datg.milano.auth.AuthenticationRepository
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import com.evtetec.datg.novacorps.auth.models.Authentication
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource
import com.evtetec.datg.novacorps.auth.models.RegistrationCode
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The clientless manager's sign-in state, kept in the real repository, over a service answering as told. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClientlessAuthenticationManagerTest {

    /**
     * Every manager and repository in a test is built on this one application, so state written by
     * one is read by the others.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The provider's answers: who signs in, their metadata, whether sign-out succeeds. */
    private class Service(var signOutResult: Boolean = true) : ClientlessAuthentication.Service {
        // checkAuthenticationStatus answers with whatever this holds, which starts as
        // NotAuthenticated.
        var status: AuthenticationStatus = NotAuthenticated()
        override fun getMetadata(): Single<Metadata?>? = Single.just(Metadata(userId = "user-1", mvpd = "cablebox"))
        override fun checkAuthenticationStatus(): Single<out AuthenticationStatus?>? = Single.just(status)
        override fun signOut(): Single<Boolean?>? = Single.just(signOutResult)
        // Registration codes always fail here, so none of these flows may need one.
        override fun requestRegCode(): Single<RegistrationCode> = Single.error(UnsupportedOperationException())
        override fun pollAuthentication(timeout: Long): Single<Authentication> =
            Single.just(Authentication("cablebox", "user-1", "requestor", 0L))
        override fun checkPreauthorizedResources(): Single<List<PreauthorizedResource>> =
            Single.just(listOf(PreauthorizedResource("abc", true), PreauthorizedResource("002", false)))
    }

    @Test
    fun signInSignOutAndPreauthorization() {
        // Sign-out is refused at first, so the refused path can be checked before the accepted
        // one.
        val service = Service(signOutResult = false)
        val manager = ClientlessAuthenticationManager(app, service, AuthenticationRepository(app))
        // Subscribing before sign-in lets the observer capture the status change that polling
        // causes.
        val statuses = manager.authenticationStatusChangedObservable!!.test()
        assertFalse(manager.isAuthenticated)

        manager.pollAuthentication(10L).test().assertValue { it.userId == "user-1" }
        assertTrue(manager.isAuthenticated)
        assertEquals("user-1", (manager.lastKnownAuthenticationStatus as Authenticated).authentication.userId)
        // The metadata comes from the service's getMetadata, and toNullable unwraps the emitted
        // optional.
        assertEquals("cablebox", manager.metadataObservable()!!.blockingFirst()!!.toNullable()!!.mvpd)
        assertTrue(statuses.values().last() is Authenticated)

        // signed in, the preauthorized brands are fetched and kept: only the authorized one
        manager.checkPreauthorizedResources().blockingAwait()
        assertTrue(manager.isPreauthorizedResources)
        // "abc" maps to Brand.ABC, and the refused "002" is left out.
        assertEquals(listOf(Brand.ABC), manager.preauthorizedResources)

        // the state survives in the repository for a new manager
        assertTrue(ClientlessAuthenticationManager(app, service, AuthenticationRepository(app)).isAuthenticated)

        // a refused sign-out keeps the user signed in; an accepted one clears status and metadata
        assertEquals(false, manager.signOut()!!.blockingGet())
        assertTrue(manager.isAuthenticated)
        service.signOutResult = true
        assertEquals(true, manager.signOut()!!.blockingGet())
        assertFalse(manager.isAuthenticated)
        assertFalse(manager.isPreauthorizedResources)
        assertNull(manager.metadataObservable()!!.blockingFirst()!!.toNullable())
    }

    @Test
    fun withoutADistributorListASignedInUserStaysSignedIn() {
        val manager = ClientlessAuthenticationManager(app, Service(), AuthenticationRepository(app))
        manager.pollAuthentication(10L).blockingSubscribe()
        val status = manager.lastKnownAuthenticationStatus
        // With no distributor list configured, the status passed in comes back unchanged.
        manager.checkDistributorAvailability(status).test().assertValue(status)
        assertTrue(manager.isAuthenticated)
    }

    @Test
    fun aSignOutAfterARestartRemovesTheStoredProviderLogo() {
        // The logo is stored before the manager exists, as it would be after a restart.
        AuthenticationRepository(app).setSignedInDistributorLogo("https://logos.example/cablebox.png")
        val manager = ClientlessAuthenticationManager(app, Service(), AuthenticationRepository(app))
        // An accepted sign-out also clears the logo from storage, although this manager never set
        // it.
        assertEquals(true, manager.signOut()!!.blockingGet())
        assertNull(AuthenticationRepository(app).getSignedInDistributorLogo())
    }

    @Test
    fun anExpiredSignInIsReported() {
        val repository = AuthenticationRepository(app)
        // An EXPIRED NotAuthenticated is stored before the manager is built, and the manager
        // reports it through isTtlExpired and checkExpiredAuthentication.
        repository.setAuthenticationStatus(NotAuthenticated("expired", NotAuthenticated.Reason.EXPIRED))
        val manager = ClientlessAuthenticationManager(app, Service(), repository)
        assertTrue(manager.isTtlExpired)
        assertEquals(true, manager.checkExpiredAuthentication()!!.blockingFirst())
        assertFalse(manager.isAuthenticated)
    }
}

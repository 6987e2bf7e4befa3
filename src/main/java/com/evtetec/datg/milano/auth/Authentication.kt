/*
 * Declares the authentication contract in three layers. A Manager exposes sign-in state,
 * distributor selection and Rx streams of status and metadata. A Repository saves and reads that
 * state. A Service returns Singles for metadata, status checks and sign-out. Authorized brands
 * appear both as Brand lists and as PreauthorizedResource lists, and
 * readAuthorizedResourcesAsBrand reads the Brand form. The Manager offers initialize and
 * ensureInitialized as Completables next to an isInitialized flag, and carries one default rule,
 * isBrandAvailable.
 */
package com.evtetec.datg.milano.auth

import com.evtetec.datg.drax.Optional
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Country
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.nebula.presentation.param.DistributorParams
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface Authentication {

    interface Manager {
        fun ensureInitialized(): Completable
        val signedInDistributor: Distributor?
        fun signOut(): Single<Boolean>?
        fun checkPreauthorizedResources(): Completable
        fun cancelAuthentication(): Single<String>?
        val isPreauthorizedResources: Boolean
        /**
         * A brand is available when the configured preauthorized list does not contain it, or when
         * the manager's own preauthorizedResources does. For example, a brand missing from the
         * config is available in every case, while a configured brand is unavailable when
         * preauthorizedResources is null.
         */
        fun isBrandAvailable(brand: Brand): Boolean = !Guardians.getPreauthorizedResources().contains(brand) || preauthorizedResources?.contains(brand) == true
        val preauthorizedResources: List<Brand?>?
        fun checkAuthenticationStatus(): Single<out AuthenticationStatus?>?
        fun checkDistributorAvailability(lastStatus: AuthenticationStatus = lastKnownAuthenticationStatus): Single<AuthenticationStatus?>?
        fun saveSignedInDistributor(distributorId: String): Unit
        /**
         * This is the default lastStatus of checkDistributorAvailability, and it is read again on
         * every call that leaves the argument out.
         */
        val lastKnownAuthenticationStatus: AuthenticationStatus
        val isInitialized: Boolean
        /**
         * Called without arguments, initialize runs with checkMvpdStatus false and legacyParams
         * null.
         */
        fun initialize(
            checkMvpdStatus: Boolean = false,
            legacyParams: DistributorParams? = null
        ): Completable
        val isAuthenticated: Boolean
        val metadataChangedObservable: Observable<Optional<Metadata?>?>?
        fun metadataObservable(): Observable<Optional<Metadata?>?>?
        fun checkExpiredAuthentication(): Observable<Boolean?>?
        val authenticationStatusChangedObservable: Observable<AuthenticationStatus?>?
        val isTtlExpired: Boolean
    }

    /**
     * saveGlobalDistributors takes countries and blockedStates as optional extras that default to
     * null, and blockedStates maps a String key to a list of Strings.
     */
    interface Repository {
        fun getAuthorizedResources(): List<Brand>?
        fun setAuthorizedResources(authorizedResources: List<Brand>?): Unit
        fun readAuthorizedResourcesAsBrand(): List<Brand>?
        fun readAuthorizedResources(): List<PreauthorizedResource>?
        val globalDistributors: List<Distributor>?
        fun saveGlobalDistributors(distributors: List<Distributor>?, countries: List<Country>? = null, blockedStates: Map<String, List<String>>? = null): Unit
        fun saveSignedInDistributor(distributorId: String): Unit
        fun saveDistributor(distributor: Distributor?): Unit
        fun clearSignedInDistributor(): Unit
        fun getSignedInDistributor(): Distributor?
        fun setSignedInDistributor(signedInDistributor: Distributor?): Unit
        fun getSignedInDistributorLogo(): String?
        fun setSignedInDistributorLogo(signedInDistributorLogo: String?): Unit
        fun getAuthenticationStatus(): AuthenticationStatus?
        fun setAuthenticationStatus(authenticationStatus: AuthenticationStatus?): Unit
        fun getMetadata(): Metadata?
        fun setMetadata(metadata: Metadata?): Unit
        fun writeAuthorizedResources(brandIds: List<PreauthorizedResource>?): Unit
        fun clearAuthorizedResources(): Unit
    }

    interface Service {
        fun getMetadata(): Single<Metadata?>?
        fun checkAuthenticationStatus(): Single<out AuthenticationStatus?>?
        fun signOut(): Single<Boolean?>?
    }
}

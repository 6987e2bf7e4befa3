/*
 * Keeps authentication status, viewer metadata, the signed-in distributor's logo and the
 * authorized brand list in memory, and backs them with a private SharedPreferences file so they
 * survive restarts. Getters load lazily: the first call reads preferences and caches the result,
 * and later calls return the cached field until a setter replaces it. Setters update the cache and
 * write through with apply(), so disk writes are asynchronous. Authentication is stored as two
 * groups of keys, authenticated and not authenticated, and a boolean flag picks which group to
 * read; saving one group removes the other. The distributor list, countries and country mapping
 * live only in memory, and the signed-in distributor is matched again against the list each time
 * it is replaced.
 */
package com.evtetec.datg.milano.auth

import android.content.Context
import android.content.SharedPreferences
import com.evtetec.datg.drax.ListUtils
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Country
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource

open class AuthenticationRepository @JvmOverloads constructor(
        context: Context,
        private val preferences: SharedPreferences = context.getSharedPreferences(PERSISTENCE_FILE_NAME, Context.MODE_PRIVATE)
) : Authentication.Repository {
    /**
     * Null means not loaded yet, so the next getAuthenticationStatus call reads it from
     * preferences.
     */
    private var authenticationStatus: AuthenticationStatus? = null
    private var metadata: Metadata? = null
    /**
     * Null also means no logo, so while no logo is stored, every get reads preferences again.
     */
    private var signedInDistributorLogo: String? = null
    /**
     * Held only in memory, so it is null after a restart until a distributor is saved again.
     */
    private var signedInDistributor: Distributor? = null
    /**
     * Set only by saveGlobalDistributors and never persisted.
     */
    var countries: List<Country>? = null
        private set
    var countryMapping:Map<String, List<String>>? = null
        private set

    /**
     * Cached copy of the IS_AUTHENTICATED_CHECK flag; null until its first read.
     */
    private var isAuthenticated: Boolean? = null

    /**
     * Starts empty rather than null. readAuthorizedResources refills it from stored ids, and
     * writeAuthorizedResources replaces it and persists the ids.
     */
    private var authorizedResources: MutableList<Brand>? = mutableListOf()
    override fun getAuthorizedResources(): List<Brand>? = authorizedResources
    /**
     * toMutableList makes a new list, so the clear and add calls made later never touch the
     * caller's list. This setter writes nothing to preferences.
     */
    override fun setAuthorizedResources(authorizedResources: List<Brand>?) { this.authorizedResources = authorizedResources?.toMutableList() }
    /**
     * Never null: saveGlobalDistributors turns a null list into an empty one.
     */
    private var distributors: List<Distributor> = emptyList()

    override val globalDistributors: List<Distributor>
        get() = distributors

    companion object {
        private const val TAG = "AuthenticationRepository"
        private const val PERSISTENCE_FILE_NAME = "android_milano_auth_repo"
        private const val AUTHENTICATED_MVPD = "auth.key.authenticatedMvpd"
        private const val AUTHENTICATED_USER_ID = "auth.key.authenticatedUserId"
        private const val AUTHENTICATED_REQUESTOR = "auth.key.authenticatedRequestor"
        private const val AUTHENTICATED_EXPIRES = "auth.key.authenticatedExpires"
        private const val NOT_AUTHENTICATED_ERROR = "auth.key.notAuthenticatedError"
        private const val NOT_AUTHENTICATED_REASON = "auth.key.notAuthenticatedReason"
        private const val IS_AUTHENTICATED_CHECK = "auth.key.isAuthenticated"
        private const val DISTRIBUTOR_LOGO = "auth.key.distributorLogo"
        private const val AUTHORIZED_RESOURCES = "auth.key.authorizedResources"
        private const val METADATA_USER_ID = "auth.key.metadata.userId"
        private const val METADATA_MVPD = "auth.key.metadata.mvpd"
        private const val METADATA_HOUSEHOLD_ID = "auth.key.metadata.householdId"
        private const val METADATA_ZIP = "auth.key.metadata.zip"
        private const val METADATA_CHANNEL_ID = "auth.key.metadata.channelId"
        private const val METADATA_MPAA_RATING = "auth.key.metadata.mpaaRating"
        private const val METADATA_VCHIP_RATING = "auth.key.metadata.vchipRating"
        private const val METADATA_RATING_URL = "auth.key.metadata.ratingUrl"
        private const val METADATA_HBA_STATUS = "auth.key.metadata.hbaStatus"
        private const val METADATA_ALLOW_MIRRORING = "auth.key.metadata.allowMirroring"
        private const val METADATA_UPSTREAM_USER_ID = "auth.key.metadata.upstreamUserId"
        private const val METADATA_CONTRACT_TYPE = "auth.key.metadata.contractType"
    }
    override fun getAuthenticationStatus(): AuthenticationStatus? {
        if (authenticationStatus == null) {
            authenticationStatus = readAuthStatus()
        }
        return authenticationStatus
    }

    /**
     * A missing key reads as false, so a store with no saved state counts as not authenticated,
     * and that false is cached.
     */
    private fun getIsAuthenticated(): Boolean? {
        if(isAuthenticated == null){
            isAuthenticated = preferences.getBoolean(IS_AUTHENTICATED_CHECK, false)
        }
        return isAuthenticated
    }

    /**
     * Comparing with true handles the nullable flag: both null and false go to the
     * not-authenticated branch.
     */
    private fun readAuthStatus(): AuthenticationStatus = if(getIsAuthenticated() == true) readAuthenticated() else readNotAuthenticated()

    /**
     * Any missing or blank string, or an expiry left at the -1 default, marks the group as
     * unusable. The store is then reset to the default not-authenticated state and that default is
     * returned.
     */
    private fun readAuthenticated() : AuthenticationStatus {
        val mvpd = preferences.getString(AUTHENTICATED_MVPD, null)
        val userId = preferences.getString(AUTHENTICATED_USER_ID, null)
        val requestor = preferences.getString(AUTHENTICATED_REQUESTOR, null)
        val expires = preferences.getLong(AUTHENTICATED_EXPIRES, -1)

        return if (mvpd.isNullOrBlank() || userId.isNullOrBlank() || requestor.isNullOrBlank() || expires == -1L) {
            saveNotAuthenticated(Constants.NOT_AUTHENTICATED)
            Constants.NOT_AUTHENTICATED
        } else {
            // A stored expiry of 0, which saveAuthenticated writes for a null expiry, passes the
            // -1 check and yields Authenticated with expires 0.
            Authenticated(com.evtetec.datg.novacorps.auth.models.Authentication(mvpd, userId, requestor, expires))
        }
    }

    /**
     * This always returns a Metadata, even when nothing is stored. In that case hbaStatus defaults
     * to false and allowMirroring to true.
     */
    private fun readMetadata(): Metadata {
        val userId = preferences.getString(METADATA_USER_ID, null)
        val mvpd = preferences.getString(METADATA_MVPD, null)
        val householdId = preferences.getString(METADATA_HOUSEHOLD_ID, null)
        val zip = mutableListOf<String>()
        // Uses !! because getStringSet returns the given empty default when the key is absent. The
        // set is copied into a list, so the stored order is not kept.
        zip.addAll(preferences.getStringSet(METADATA_ZIP, emptySet())!!)
        val channelId = mutableListOf<String>()
        channelId.addAll(preferences.getStringSet(METADATA_CHANNEL_ID, emptySet())!!)
        val mpaaRating = preferences.getString(METADATA_MPAA_RATING, null)
        val vchipRating = preferences.getString(METADATA_VCHIP_RATING, null)
        val ratingUrl = preferences.getString(METADATA_RATING_URL, null)
        val hbaStatus = preferences.getBoolean(METADATA_HBA_STATUS, false)
        val allowMirroring = preferences.getBoolean(METADATA_ALLOW_MIRRORING, true)
        val upstreamUserId = preferences.getString(METADATA_UPSTREAM_USER_ID, null)
        val contractType = preferences.getString(METADATA_CONTRACT_TYPE, null)
        return Metadata(userId, mvpd, householdId, zip, channelId, mpaaRating, vchipRating, ratingUrl, hbaStatus, allowMirroring, upstreamUserId, contractType)
    }

    /**
     * With no stored reason, the store is reset to the default and that default is returned.
     */
    private fun readNotAuthenticated() : NotAuthenticated {
        val error = preferences.getString(NOT_AUTHENTICATED_ERROR, null)
        val reason = preferences.getString(NOT_AUTHENTICATED_REASON, null)
        if (reason.isNullOrBlank()) {
            saveNotAuthenticated(Constants.NOT_AUTHENTICATED)
            return Constants.NOT_AUTHENTICATED
        } else {
            // valueOf throws if the stored name matches no Reason constant.
            return NotAuthenticated(error, NotAuthenticated.Reason.valueOf(reason!!))
        }
    }

    /**
     * Removing the not-authenticated keys in the same edit leaves only one group of keys on disk.
     * A null expiry is stored as 0 rather than -1, so readAuthenticated still accepts it.
     */
    private fun saveAuthenticated(authenticated: Authenticated) {
        preferences.edit()
                .remove(NOT_AUTHENTICATED_REASON)
                .remove(NOT_AUTHENTICATED_ERROR)
                .putString(AUTHENTICATED_MVPD, authenticated.authentication.mvpd)
                .putString(AUTHENTICATED_USER_ID, authenticated.authentication.userId)
                .putString(AUTHENTICATED_REQUESTOR, authenticated.authentication.requestor)
                .putLong(AUTHENTICATED_EXPIRES, authenticated.authentication.expires ?: 0)
                .putBoolean(IS_AUTHENTICATED_CHECK, true)
                .apply()
    }

    /**
     * Mirrors saveAuthenticated: the authenticated keys are removed and the flag is set to false
     * in one edit.
     */
    private fun saveNotAuthenticated(notAuthenticated: NotAuthenticated) {
        preferences.edit()
                .remove(AUTHENTICATED_MVPD)
                .remove(AUTHENTICATED_USER_ID)
                .remove(AUTHENTICATED_REQUESTOR)
                .remove(AUTHENTICATED_EXPIRES)
                .putString(NOT_AUTHENTICATED_REASON, notAuthenticated.reason.name)
                .putString(NOT_AUTHENTICATED_ERROR, notAuthenticated.errorMessage)
                .putBoolean(IS_AUTHENTICATED_CHECK, false)
                .apply()
    }

    private fun setAuthenticationChecker(authenticated: Boolean?) {
        if(isAuthenticated != authenticated){
            if(authenticated == null) {
                if(preferences.contains(IS_AUTHENTICATED_CHECK)) {
                    preferences.edit().remove(IS_AUTHENTICATED_CHECK).apply()
                }
            } else {
                preferences.edit().putBoolean(IS_AUTHENTICATED_CHECK, authenticated).apply()
            }
            isAuthenticated = authenticated
        }
    }

    /**
     * Null always passes and writes the default not-authenticated group to disk while the cache
     * becomes null. A status equal to the cached one skips the write.
     */
    override fun setAuthenticationStatus(authStatus: AuthenticationStatus?) {
        if(authStatus == null || authenticationStatus != authStatus) {
            this.authenticationStatus = authStatus
            writeAuthStatus(authenticationStatus)
        }
    }

    /**
     * Clears the list and refills the same instance instead of replacing it.
     */
    private fun updateAuthorizedResources(brands: Set<String>) {
        val resources = authorizedResources
        resources?.clear()
        for(brand in brands) {
            authorizedResources?.add(Brand.getBrandFromString(brand))
        }
    }

    override fun getMetadata(): Metadata? {
        if(metadata == null) {
            metadata = readMetadata()
        }
        return metadata
    }
    /**
     * Null always passes and removes every metadata key. An equal value skips the write.
     */
    override fun setMetadata(metadata: Metadata?) {
        if(metadata == null || this.metadata != metadata) {
            this.metadata = metadata
            writeMetadata(metadata)
        }
    }

    override fun getSignedInDistributorLogo(): String? {
        if(signedInDistributorLogo == null) {
            signedInDistributorLogo = preferences.getString(DISTRIBUTOR_LOGO, null)
        }
        return signedInDistributorLogo
    }

    /**
     * Compares against the getter, not the field, so a logo stored only on disk is loaded first.
     * This avoids a redundant write when the value is unchanged.
     */
    override fun setSignedInDistributorLogo(signedInDistributorLogo: String?) {
        if (getSignedInDistributorLogo() != signedInDistributorLogo) {
            this.signedInDistributorLogo = signedInDistributorLogo
            writeDistributorLogo(signedInDistributorLogo)
        }
    }

    /**
     * Null removes the key instead of storing a null string.
     */
    private fun writeDistributorLogo(logo: String?) {
        if(logo == null) {
            preferences.edit().remove(DISTRIBUTOR_LOGO).apply()
        } else {
            preferences.edit().putString(DISTRIBUTOR_LOGO, logo).apply()
        }
    }

    override fun getSignedInDistributor(): Distributor? {
        return signedInDistributor
    }

    /**
     * Null always passes, which also clears the logo. Otherwise the logo is taken from the new
     * distributor and goes through setSignedInDistributorLogo's change check.
     */
    override fun setSignedInDistributor(signedInDistributor: Distributor?) {
        if(signedInDistributor == null || this.signedInDistributor != signedInDistributor) {
            this.signedInDistributor = signedInDistributor
            val distributorLogo = signedInDistributor?.let { signedInDistributor?.getLogo() }
            setSignedInDistributorLogo(distributorLogo)
        }
    }

    override fun saveGlobalDistributors(distributors: List<Distributor>?, countries: List<Country>?, countryMapping: Map<String, List<String>>?) {
        this.distributors = distributors.orEmpty()
        this.countries = countries
        this.countryMapping = countryMapping
        // Re-resolve the signed in distributor against the new list; it is cleared when no longer present
        val signedInDistributor = getSignedInDistributor()
        // Returns when no one is signed in, so replacing the list never signs anyone in. Example:
        // signed in as "abc" and a new list without "abc" gives firstOrNull null, which clears the
        // distributor and its logo.
        val id = signedInDistributor?.id ?: return
        saveDistributor(this.distributors.firstOrNull { it.id == id })
    }

    override fun saveSignedInDistributor(distributorId: String) {
        if (distributorId == null) {
            clearSignedInDistributor()
            return
        }
        // The id match ignores case, unlike the exact match in saveGlobalDistributors, so "ABC"
        // finds id "abc". No match clears the signed-in distributor.
        saveDistributor(globalDistributors.firstOrNull { it.id.equals(distributorId, ignoreCase = true) })
    }

    override fun saveDistributor(distributor: Distributor?) {
        setSignedInDistributor(distributor)
    }

    override fun clearSignedInDistributor() {
        setSignedInDistributor(null)
    }

    /**
     * Each call rebuilds the in-memory list from the stored ids, replacing anything set through
     * setAuthorizedResources, and marks every brand as authorized. If that list is null, nothing
     * is refilled and the result is empty.
     */
    override fun readAuthorizedResources(): List<PreauthorizedResource> {
        val testResources = preferences.getStringSet(AUTHORIZED_RESOURCES, emptySet())
        testResources?.let { updateAuthorizedResources(it) }
        val preauth = mutableListOf<PreauthorizedResource>()

        val brands = authorizedResources
        if(brands != null) {
            for(brand in brands) {
                preauth.add(PreauthorizedResource(brand.id, true))
            }
        }
        return preauth
    }

    /**
     * Returns the live list itself, not a copy.
     */
    override fun readAuthorizedResourcesAsBrand(): List<Brand> {
        val resources = authorizedResources
        return if (resources != null && !ListUtils.isNullOrEmpty(resources)) resources else emptyList()
    }

    /**
     * Null clears both memory and disk. Otherwise only entries with authorized true and a non-null
     * brand are kept. Example: (a,true), (b,false), (null,true) keeps just a. Ids are saved as a
     * set, so duplicates collapse.
     */
    override fun writeAuthorizedResources(preauth: List<PreauthorizedResource>?) {
        if(preauth == null) {
            authorizedResources?.clear()
            preferences.edit().remove(AUTHORIZED_RESOURCES).apply()
        } else {
            val authResources = preauth.filter { it.authorized }.mapNotNull { it.brand?.let(Brand::getBrandFromString) }
            authorizedResources = ArrayList(authResources)
            preferences.edit().putStringSet(AUTHORIZED_RESOURCES, authorizedResources?.map { it.id }?.toSet() ?: emptySet()).apply()
        }
    }

    override fun clearAuthorizedResources() {
        writeAuthorizedResources(null)
    }

    /**
     * Null is stored as the default not-authenticated state. Any status that is not
     * NotAuthenticated is cast to Authenticated.
     */
    private fun writeAuthStatus(authStatus: AuthenticationStatus?) {
        if(authStatus == null) {
            saveNotAuthenticated(Constants.NOT_AUTHENTICATED)
        } else if(authStatus is NotAuthenticated) {
            saveNotAuthenticated(authStatus)
        } else {
            saveAuthenticated(authStatus as Authenticated)
        }
    }

    /**
     * Null removes all twelve metadata keys in one edit.
     */
    private fun writeMetadata(metadata: Metadata?) {
        if(metadata == null) {
            preferences.edit()
                    .remove(METADATA_USER_ID)
                    .remove(METADATA_MVPD)
                    .remove(METADATA_HOUSEHOLD_ID)
                    .remove(METADATA_ZIP)
                    .remove(METADATA_CHANNEL_ID)
                    .remove(METADATA_MPAA_RATING)
                    .remove(METADATA_VCHIP_RATING)
                    .remove(METADATA_RATING_URL)
                    .remove(METADATA_HBA_STATUS)
                    .remove(METADATA_ALLOW_MIRRORING)
                    .remove(METADATA_UPSTREAM_USER_ID)
                    .remove(METADATA_CONTRACT_TYPE)
                    .apply()
        } else {
            // The zip and channel lists are saved as sets, so duplicates and order are lost when
            // readMetadata reads them back.
            preferences.edit()
                    .putString(METADATA_USER_ID, metadata.userId)
                    .putString(METADATA_MVPD, metadata.mvpd)
                    .putString(METADATA_HOUSEHOLD_ID, metadata.householdId)
                    .putStringSet(METADATA_ZIP, metadata.zip.toSet())
                    .putStringSet(METADATA_CHANNEL_ID, metadata.channelId.toSet())
                    .putString(METADATA_MPAA_RATING, metadata.mpaaRating)
                    .putString(METADATA_VCHIP_RATING, metadata.vchipRating)
                    .putString(METADATA_RATING_URL, metadata.ratingUrl)
                    .putBoolean(METADATA_HBA_STATUS, metadata.hbaStatus)
                    .putBoolean(METADATA_ALLOW_MIRRORING, metadata.allowMirroring)
                    .putString(METADATA_UPSTREAM_USER_ID, metadata.upstreamUserId)
                    .putString(METADATA_CONTRACT_TYPE, metadata.contractType)
                    .apply()
        }
    }
}

/*
 * Base environment data read by the Omniture configuration, recomputed on every property read from
 * authentication, distributor, connection and cast managers and the context. Values tied to
 * authentication are null unless the last known status is Authenticated. The subscription is built
 * from preauthorized resources when any exist, and from access tags otherwise. Subclasses supply
 * the remaining identifiers.
 */
package com.evtetec.datg.android.abc.analytics.omniture

import android.content.Context

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.extensions.getOrientationAsText
import com.evtetec.datg.android.abc.common.extensions.getPreauthorizedResources
import com.evtetec.datg.android.abc.common.manager.ConnectionManager
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.groot.omniture.OmnitureConfiguration
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import com.evtetec.datg.novacorps.auth.models.Authentication

import dagger.Lazy

abstract class OmnitureEnvironmentData(
    private val context: Context,
    private val distributorRepository: DistributorRepository,
    private val connectionManager: ConnectionManager,
    private val authenticationManager: AuthenticationManager,
    private val castManager: Lazy<CastManager>
) : OmnitureConfiguration.EnvironmentData {

    /**
     * Read once at construction and only exposed for registered users.
     */
    private val clientId: String = context.getString(R.string.oneid_client_id) ?: ""

    /**
     * Null for any status other than Authenticated, which makes mvpdCountry, mvpdId and userTier
     * null as well.
     */
    private val userAuthentication: Authentication?
        get() = (authenticationManager.lastKnownAuthenticationStatus as? Authenticated)?.authentication

    /**
     * A null connection type is reported as an empty string.
     */
    override val connectionType get() = connectionManager.connectionTypeAsString() ?: ""

    /**
     * The first read resolves the lazily injected cast manager.
     */
    override val mediaDisplayOutlet get() = if (castManager.get().isCasting) "chromecast" else "native"

    override val mvpdCountry get() = userAuthentication?.mvpdCountry

    override val mvpdId get() = userAuthentication?.userId

    override val mvpdName get() = distributorRepository.signedInDistributor?.name

    /**
     * Tied to isRegisteredUser, so the client id only appears once a oneId exists.
     */
    override val oneIdClientId get() = if (isRegisteredUser) clientId else null

    override val orientation get() = context.getOrientationAsText()

    override val templateTestingName get() = "none"

    override val userTier get() = userAuthentication?.authLevel

    // Without preauthorized resources the subscription comes from the user's access tags
    override val subscription get() = if (Guardians.getPreauthorizedResources().isEmpty()) {
        // Each access tag keeps only its text after the last colon and is joined with ","; e.g.
        // "a:b:c" and "d" give "c,d", and an unknown status gives null.
        when (val authenticationStatus = authenticationManager.lastKnownAuthenticationStatus) {
            is Authenticated -> authenticationStatus.authentication?.accessTags
            is NotAuthenticated -> authenticationStatus.accessTags
            else -> null
        }?.joinToString(separator = ",") { it.substringAfterLast(":") }
    } else {
        // Resources are joined with ", ", which differs from the "," separator used for access
        // tags.
        authenticationManager.preauthorizedResources?.joinToString(separator = ", ") {
            when (it) {
                // Only these two brands report their analytics id; every other brand reports its
                // id.
                Brand.NAT_GEO, Brand.NAT_GEO_WILD -> it.analyticsId
                else -> it.id
            }
        }
    }

    override val isAuthenticated get() = authenticationManager.isAuthenticated()

    /**
     * Registration depends only on whether a oneId is present, not on the authentication status.
     */
    override val isRegisteredUser get() = Guardians.oneId != null
}

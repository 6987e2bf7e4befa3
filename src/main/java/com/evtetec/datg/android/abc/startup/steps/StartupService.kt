package com.evtetec.datg.android.abc.startup.steps

import android.content.Context
import com.evtetec.datg.android.abc.signin.models.DistributorInfo
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.geo.model.Affiliate
import com.evtetec.datg.nebula.presentation.param.DistributorParams
import com.evtetec.datg.nebula.profile.Profile
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource
import com.evtetec.datg.novacorps.geo.GeoStatus
import com.evtetec.datg.novacorps.geo.GeoWorkflow
import com.evtetec.datg.rocket.Response
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.rocket.json
import io.reactivex.Single
import org.json.JSONObject
import java.util.Date
import kotlin.math.abs

private const val MESSAGES_WEB_SERVICE = "messages"

/**
 * A device clock further than this from the server's time is reported as wrong.
 */
private const val MAX_CLOCK_SKEW_MILLIS = 24L * 60 * 60 * 1000

/**
 * Sent when there are no affiliate hints, and as the tier, which the app does not use.
 */
private const val NO_AFFILIATE = "-1"
private const val NO_TIER = "-1"

/**
 * The server calls the startup steps make: the remote configuration (Guardians), the app version
 * check, the device clock, the profile, geo, the copy of the messages, the TV providers and the
 * channels the signed-in provider pre-authorizes.
 */
class StartupService(
    private val context: Context,
    private val configUrl: String,
    private val brand: Brand,
    private val deviceId: String,
    private val versionName: String,
    private val distributorProvider: DistributorProvider
) : Startup.Service {

    override fun initializeConfig(): Single<Response> =
        Guardians.initialize(context, configUrl, brand, deviceId, versionName)

    /**
     * Needs the configuration loaded: a missing version in it fails the Single.
     */
    override fun checkUpdateStatus(context: Context): Single<UpdateStatus> =
        Single.fromCallable { VersionUpdateChecker.checkUpdateStatusFromConfig(context) }

    override fun checkTime(date: Date): Single<Boolean> =
        Single.fromCallable { abs(System.currentTimeMillis() - date.time) <= MAX_CLOCK_SKEW_MILLIS }

    override fun checkProfile(): Single<String> = Profile.checkProfile().map { it.profileId ?: "" }

    override fun checkGeo(workflow: GeoWorkflow): Single<GeoStatus> = workflow.start(context)

    /**
     * Without a messages service in the configuration there is no remote copy: an empty object,
     * so every screen uses its bundled texts.
     */
    override fun retrieveMessages(type: String): Single<JSONObject> {
        val url = Guardians.getWebService(MESSAGES_WEB_SERVICE)?.url ?: return Single.just(JSONObject())
        val rocket = Rocket.get(url.replace("%LOCALE%", type))
        Guardians.version?.let { rocket.header("appversion", it) }
        return rocket.create().json()
    }

    override fun requestGlobalDistributors(distributorHints: List<Affiliate>, state: String?): Single<DistributorInfo> {
        val params = DistributorParams()
        params.brandId = brand.legacyId
        params.deviceId = deviceId
        params.affiliate = distributorHints.mapNotNull { it.id }.joinToString(",").ifEmpty { NO_AFFILIATE }
        params.tier = NO_TIER
        params.isp = state
        return distributorProvider.requestDistributors(params)
    }

    /**
     * Only the channels the configuration lists are checked; with none configured the list is
     * empty and the workflow is not asked.
     */
    override fun requestPreAuthorizedResources(authWorkflow: AuthorizationWorkflow): Single<List<PreauthorizedResource>> {
        val auth = Guardians.auth
        val channels = auth?.preAuthChannels ?: return Single.just(emptyList())
        return authWorkflow.checkPreauthorizedResources(context, channels, auth.preAuthTimeout, auth.preAuthPassThrough)
    }
}

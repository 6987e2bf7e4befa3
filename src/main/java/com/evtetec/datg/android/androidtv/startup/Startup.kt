/*
 * Holds startup helpers that decide whether an app update is optional or forced, fetch a
 * locale-specific messages document, and start the geo check. Version rules come from the
 * Guardians configuration. The last seen latest version is stored in private shared preferences,
 * so the optional prompt fires once per new release. Failures inside the returned Singles are
 * rewrapped as startup Oops errors tagged with the calling element.
 */
package com.evtetec.datg.android.androidtv.startup

import android.content.Context
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.track
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.configurationGuard
import com.evtetec.datg.novacorps.geo.GeoStatus
import com.evtetec.datg.novacorps.geo.GeoWorkflow
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.rocket.json
import io.reactivex.Single
import org.json.JSONObject

object Startup {
    private const val MESSAGES_WEB_SERVICE = "messages"
    private const val PERSISTENCE_KEY_LATEST_UPDATE_VERSION_CHECKED = "datg_latest_version"

    const val PERSISTENCE_FILE_NAME = ".datg_preference"

    /**
     * Compares dot-separated numeric versions, and each part must parse as an Int or toInt throws.
     * Example: "1.10" vs "1.9.5" compares 1=1, then 10>9, giving true. "2.0" vs "2" has no
     * differing part, giving false.
     */
    private fun isNewerThan(testVersion: String, thanVersion: String): Boolean {
        val testVersionComponents = testVersion.split('.').map { it.toInt() }
        val thanVersionComponents = thanVersion.split('.').map { it.toInt() }
        // Missing components count as 0; the first differing component decides
        val comparison = (0 until maxOf(testVersionComponents.size, thanVersionComponents.size)).map { index ->
            (testVersionComponents.getOrNull(index) ?: 0) to (thanVersionComponents.getOrNull(index) ?: 0)
        }.firstOrNull { it.first != it.second }

        return comparison?.let { it.first > it.second } ?: false
    }

    /**
     * Emits (optional update available, force update required). A missing required, current or
     * latest version throws an Oops directly from this call rather than inside the Single.
     */
    fun isUpdateAvailable(context: Context): Single<Pair<Boolean, Boolean>> {
        val useableApp = Guardians.appVersion?.required
            ?: throw Oops("Required version is null", IllegalStateException(), Component.NOVA_CORPS_STARTUP, Element.STARTUP_UPDATE_AVAILABLE, ErrorCode.DEFAULT)
        val currentApp = Guardians.version
            ?: throw Oops("Current version is null", IllegalStateException(), Component.NOVA_CORPS_STARTUP, Element.STARTUP_UPDATE_AVAILABLE, ErrorCode.DEFAULT)
        val optionalApp = Guardians.appVersion?.latest
            ?: throw Oops("Optional version is null", IllegalStateException(), Component.NOVA_CORPS_STARTUP, Element.STARTUP_UPDATE_AVAILABLE, ErrorCode.DEFAULT)
        val prefs = context.getSharedPreferences(PERSISTENCE_FILE_NAME, Context.MODE_PRIVATE)
        val previousLatest = prefs.getString(PERSISTENCE_KEY_LATEST_UPDATE_VERSION_CHECKED, null)
        var updateAvailable = false
        val isForceUpdate = isNewerThan(useableApp, currentApp)
        // The optional flag can be true only the first time a latest version is seen. With stored
        // "3.1", latest "3.2" and current "3.0", "3.2" is saved and the flag is true; the next
        // call with the same latest gives false. The force flag does not use this stored value.
        if (optionalApp != previousLatest) {
            prefs.edit().putString(PERSISTENCE_KEY_LATEST_UPDATE_VERSION_CHECKED, optionalApp).apply()
            updateAvailable = isNewerThan(optionalApp, currentApp)
        }
        return Single.just(updateAvailable to isForceUpdate)
            .handleStartupError(Element.STARTUP_UPDATE_AVAILABLE)
    }

    fun retrieveMessages(locale: String): Single<JSONObject> {
        val messagesWebService = Guardians.getWebService(MESSAGES_WEB_SERVICE)

        if (messagesWebService == null) {
            // No messages service configured: no messages
            return Single.just(JSONObject())
        }

        val element = Element.STARTUP_MESSAGES

        val guard = object : MessagesGuard() {}
        val configError = messagesWebService.configurationGuard<JSONObject>(guard, Component.NOVA_CORPS_STARTUP, element)
        // A non-null result is an error Single from the configuration guard, and it is returned
        // instead of making a request.
        if (configError != null) {
            return configError
        }

        // Text substitution
        val updatedUrl = messagesWebService.url!!.replace("%LOCALE%", locale)
        val rocket = Rocket.get(updatedUrl)

        // The appversion header is sent only when a current version is configured.
        Guardians.version?.let { version -> rocket.header("appversion", version) }

        return rocket.create()
            .track()
            .json()
            .handleStartupError(element)
    }

    /**
     * Rebuilds any error as a startup Oops with the given element, keeping the original's
     * message and the original throwable itself as the cause.
     */
    private fun <T> Single<T>.handleStartupError(element: Element): Single<T> =
        onErrorResumeNext { it: Throwable ->
            Single.error(Oops(it.message, it, Component.NOVA_CORPS_STARTUP, element, ErrorCode.DEFAULT))
        }

    fun checkGeo(context: Context, geoWorkflow: GeoWorkflow): Single<GeoStatus> {
        return geoWorkflow.start(context)
    }
}

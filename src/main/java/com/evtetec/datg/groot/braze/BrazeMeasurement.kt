/*
 * Turns each fact about the user into a BrazeEvent, whose action and key come from the companion
 * constants, and passes it to Groot.log. Groot drops the event if it has not been loaded yet;
 * otherwise it delivers the event to the writers loaded at the BRAZE level.
 */
package com.evtetec.datg.groot.braze

import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.braze.BrazeEvent.Action

/**
 * What the app tells Braze about its user. Each call logs one [BrazeEvent] through Groot.
 */
class BrazeMeasurement {

    /**
     * CHANGE_USER carries the id as the event key, not as its value; the writer switches the Braze
     * user to it.
     */
    fun externalId(externalId: String) = log(Action.CHANGE_USER, externalId)

    fun oneIdAccount(isOneIdAccount: Boolean) = log(Action.ATTRIBUTE, ONE_ID_ACCOUNT, isOneIdAccount)

    fun appVersion(appVersion: String) = log(Action.ATTRIBUTE, APP_VERSION, appVersion)

    fun mvpdAuthenticated(isAuthenticated: Boolean) = log(Action.ATTRIBUTE, MVPD_AUTHENTICATED, isAuthenticated)

    fun mvpdProvider(mvpd: String) = log(Action.ATTRIBUTE, MVPD_PROVIDER, mvpd)

    fun googleAdId(adId: String) = log(Action.GOOGLE_AD_ID, GOOGLE_AD_ID, adId)

    /**
     * The whole list goes as the value, and the writer turns each element into a string.
     */
    fun abcAffiliate(affiliates: List<String>) = log(Action.ATTRIBUTE_ARRAY, AFFILIATE, affiliates)

    fun hasEnabledLiveStream() = log(Action.ATTRIBUTE, HAS_ENABLED_LIVE_STREAM, true)

    /**
     * Opt-in and opt-out share one key and differ only in their Boolean value.
     */
    fun pushOptIn() = log(Action.PUSH_SUBSCRIPTION, PUSH_SUBSCRIPTION, true)

    fun pushOptOut() = log(Action.PUSH_SUBSCRIPTION, PUSH_SUBSCRIPTION, false)

    /**
     * A "page visited" custom event; properties that are null are left out.
     */
    fun pageVisitedWithProperties(type: String, propertyOne: String? = null, propertyTwo: String? = null,
                                  propertyThree: String? = null) {
        // For example, ("show", null, "x") gives {type=show, property_2=x}, with no property_1
        // key.
        val properties = EventProperties().apply {
            put(PROPERTY_TYPE, type)
            propertyOne?.let { put(PROPERTY_ONE, it) }
            propertyTwo?.let { put(PROPERTY_TWO, it) }
            propertyThree?.let { put(PROPERTY_THREE, it) }
        }
        // The value stays null; the custom event's name is the key, and its data travels in the
        // property map.
        Groot.log(BrazeEvent(Action.CUSTOM_EVENT, PAGE_VISITED, null, properties))
    }

    private fun log(action: Action, key: String, value: Any? = null) {
        Groot.log(BrazeEvent(action, key, value))
    }

    /**
     * These strings are the attribute and event names sent to Braze, so renaming one changes the
     * name sent.
     */
    companion object {
        const val ONE_ID_ACCOUNT = "oneid_account"
        const val APP_VERSION = "app_version"
        const val MVPD_AUTHENTICATED = "mvpd_authenticated"
        const val MVPD_PROVIDER = "mvpd_provider"
        const val GOOGLE_AD_ID = "google_ad_id"
        const val AFFILIATE = "abc_affiliate"
        const val HAS_ENABLED_LIVE_STREAM = "has_enabled_live_stream"
        const val PUSH_SUBSCRIPTION = "push_subscription"
        const val PAGE_VISITED = "page_visited"
        const val PROPERTY_TYPE = "type"
        const val PROPERTY_ONE = "property_1"
        const val PROPERTY_TWO = "property_2"
        const val PROPERTY_THREE = "property_3"
    }
}

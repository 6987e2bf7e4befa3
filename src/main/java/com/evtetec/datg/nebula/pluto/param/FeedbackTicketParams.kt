/*
 * Builds the body of a support ticket. Builder collects string fields in a map that already holds
 * the device model, OS release and app package name, and each setter adds or replaces one key.
 * build() copies that map, so later Builder calls do not change a ticket already built.
 * hasValidParams checks the three required keys, and toJson writes every field plus the chosen
 * platform's label.
 */
package com.evtetec.datg.nebula.pluto.param

import android.content.Context
import android.os.Build
import com.evtetec.datg.nebula.config.model.BaseParams
import org.json.JSONObject

/**
 * A support ticket from the feedback form. The ticket needs an email, a comment and an issue id;
 * it is posted as JSON with the device and the viewer's location.
 */
class FeedbackTicketParams private constructor(builder: Builder) : BaseParams() {

    /**
     * Each constant's value is the label toJson writes under "platform"; ANDROID is the Builder's
     * default.
     */
    enum class Platform(val value: String) {
        ANDROID("Android"),
        ANDROID_TV("Android TV"),
        KINDLE_FIRE("Kindle Fire"),
        FIRE_TV("Fire TV")
    }

    val fields: Map<String, String> = LinkedHashMap(builder.fields)
    val platform: Platform = builder.platform

    /**
     * isNullOrBlank also counts a missing key, so a ticket built without calling email(...) fails
     * this check just as one with "" or spaces does.
     */
    override fun hasValidParams(): Boolean =
            !fields["email"].isNullOrBlank() && !fields["comment"].isNullOrBlank() && !fields["issueId"].isNullOrBlank()

    /**
     * No Builder setter uses the key "platform", so the put after the loop adds that key rather
     * than overwriting a field.
     */
    override fun toJson(): JSONObject = JSONObject().apply {
        fields.forEach { (key, value) -> put(key, value) }
        put("platform", platform.value)
    }

    /**
     * Only the field keys are printed, not their values.
     */
    override fun toString(): String = "FeedbackTicketParams(platform=$platform, fields=${fields.keys})"

    class Builder(context: Context) {

        internal val fields = LinkedHashMap<String, String>().apply {
            put("deviceModel", "${Build.MANUFACTURER} ${Build.MODEL}")
            // An empty string replaces a null release so the map keeps only String values.
            put("osVersion", Build.VERSION.RELEASE ?: "")
            put("appId", context.packageName)
        }
        internal var platform = Platform.ANDROID

        /**
         * Setting a key twice keeps the last value, while the LinkedHashMap keeps that key at its
         * first position.
         */
        private fun set(key: String, value: String) = apply { fields[key] = value }

        fun email(email: String) = set("email", email)
        fun comment(comment: String) = set("comment", comment)
        fun issueId(issueId: String) = set("issueId", issueId)
        fun appVersion(appVersion: String) = set("appVersion", appVersion)
        fun operatingSystem(operatingSystem: String) = set("operatingSystem", operatingSystem)
        fun userCountry(country: String) = set("userCountry", country)
        fun userState(state: String) = set("userState", state)
        fun userZip(zip: String) = set("userZip", zip)
        fun userCity(city: String) = set("userCity", city)
        fun userIp(ip: String) = set("userIp", ip)
        fun userXff(xff: String) = set("userXff", xff)
        fun userAllowed(allowed: String) = set("userAllowed", allowed)
        fun swId(swId: String) = set("swid", swId)
        fun platform(platform: Platform) = apply { this.platform = platform }

        fun build(): FeedbackTicketParams = FeedbackTicketParams(this)
    }
}

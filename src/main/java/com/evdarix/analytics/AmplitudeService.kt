/*
 * Sends analytics to the Amplitude SDK singleton. trackEvent turns an enum-keyed map into a
 * JSONObject, camel-cases four text fields, then logs the event. setUserProperties copies the
 * points balance and sign-in state from DataStore into user properties, and both methods echo what
 * they sent to the Android log.
 */
package com.evdarix.analytics

import android.util.Log
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.evdarix.data.DataStore
import com.evdarix.extension.toCamelCase
import org.json.JSONException
import org.json.JSONObject

class AmplitudeService {
    companion object {
        /**
         * Rewrites in place, and returns the same object. Each listed key that is present must
         * hold a String, or the cast throws ClassCastException.
         */
        private fun applyPropertiesLetterCasing(properties: JSONObject, keys: Array<AmplitudeProperties.Event>): JSONObject {
            val requiredKeys = keys.map{ key -> key.serializedValue }

            for (key in properties.keys()) {
                if (requiredKeys.contains(key)) {
                    properties.put(key, (properties.get(key) as String).toCamelCase())
                }
            }

            return properties
        }

        fun trackEvent(
            eventType: AmplitudeEvent,
            properties: HashMap<AmplitudeProperties.Event, Any?>? = null) {
            val propertiesObject = JSONObject()

            try {
                if (properties != null) {
                    for (key in properties.keys) {
                        propertiesObject.put(key.serializedValue, properties[key])
                    }
                }
            } catch (_: JSONException) {} // Fail silently

            val eventProperties = applyPropertiesLetterCasing(
                propertiesObject,
                arrayOf(
                    AmplitudeProperties.Event.CONTENT,
                    AmplitudeProperties.Event.EPISODE_TITLE,
                    AmplitudeProperties.Event.CONTENT_TYPE,
                    AmplitudeProperties.Event.ITEM_DESCRIPTION))

            Amplitude.getInstance().logEvent(eventType.serializedValue, eventProperties)
            Log.i("AmplitudeService", "trackEvent - $eventType, properties: $eventProperties")
        }

        fun setUserProperties() {
            val identify = Identify().set(
                AmplitudeProperties.User.CURRENT_POINTS.serializedValue,
                DataStore.instance.currentPoints
            )

            // When signed out, HAS_NONSTOP is left out rather than set to false.
            if (DataStore.instance.isSignedIn) {
                identify.set(AmplitudeProperties.User.HAS_NONSTOP.serializedValue,true)
            }

            Amplitude.getInstance().identify(identify)
            Log.i("AmplitudeService", "setUserProperties - ${identify.userPropertiesOperations["\$set"]}")
        }
    }
}

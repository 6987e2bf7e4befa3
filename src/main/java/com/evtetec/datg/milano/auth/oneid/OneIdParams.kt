/*
 * Describes one OneId request, where the chosen operation decides which mutable fields must be
 * set, what goes into the JSON body and whether an Authorization header is sent. Callers fill the
 * fields after construction. hasValidParams then reports whether the fields that operation needs
 * are present, and toJson, getHeaders and encodedUrl render the request. Equality and hashing
 * cover the operation, every field and the base class state, so two requests that differ only in
 * one token compare unequal.
 */
package com.evtetec.datg.milano.auth.oneid

import com.evtetec.datg.nebula.config.model.BaseParams

import org.json.JSONArray
import org.json.JSONObject

class OneIdParams constructor(val operation: Operation) : BaseParams() {

    enum class Operation {
        API_KEY, LICENSE_PLATE, GUEST_DATA, LOGOUT
    }

    companion object {
        private const val KEY_BUTTON_TYPE      = "buttonType"
        private const val KEY_CLIENT_ID        = "clientId"

        const val KEY_CONTENT          = "content"
        const val KEY_HEADER_AUTHORIZATION  = "Authorization"
        const val KEY_HEADER_REPORTING      = "OneId-Reporting"

        private const val KEY_DEVICE_DISPLAY_NAME   = "deviceDisplayName"
        private const val KEY_DEVICE_EMAILS         = "deviceEmails"
        private const val KEY_DEVICE_ID             = "deviceID"
        private const val KEY_TOKEN                 = "token"
        private const val KEY_TOKENS                = "tokens"
        private const val KEY_TOKEN_AND_CLIENT_IDS  = "tokenAndClientIds"
    }

    var apiKey                  : String? = null
    var swId                    : String? = null
    var deviceId                : String? = null
    var deviceDisplayName       : String? = null
    var buttonType              : String? = null
    var deviceEmails            : List<String>? = null
    var accessToken             : String? = null
    var clientId                : String? = null

    /**
     * The URL mapping as a query string ("key=value&...", values URL-encoded), null when there is
     * none.
     */
    val encodedUrl: String?
        get() = urlMapping?.takeIf { it.isNotEmpty() }?.entries?.joinToString("&") { (key, value) ->
            "$key=${java.net.URLEncoder.encode(value, "UTF-8").replace("+", "%20")}"
        }

    /**
     * API_KEY needs nothing, LICENSE_PLATE needs apiKey, GUEST_DATA needs swId, and LOGOUT needs
     * swId, accessToken and clientId; only non-null presence is checked.
     */
    override fun hasValidParams(): Boolean {
        return when (operation) {
            OneIdParams.Operation.API_KEY       -> return true
            OneIdParams.Operation.LICENSE_PLATE -> return (apiKey != null)
            OneIdParams.Operation.GUEST_DATA    -> return (swId != null)
            OneIdParams.Operation.LOGOUT        ->  return (swId != null && accessToken != null && clientId != null)

        }
    }

    /**
     * A body is built only for LICENSE_PLATE, LOGOUT and GUEST_DATA, and API_KEY yields an empty
     * object. Each branch tests the operation on its own, so at most one of them applies.
     */
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            if (operation == Operation.LICENSE_PLATE) {
                put(KEY_CONTENT, JSONObject().apply {
                    // org.json removes a key when put is given a null value, so unset device
                    // fields are left out of the content object instead of being sent as null.
                    put(KEY_DEVICE_ID, deviceId)
                    put(KEY_DEVICE_DISPLAY_NAME, deviceDisplayName)
                    put(KEY_BUTTON_TYPE, buttonType)
                    // The emails array is added only when a list is set, and an empty list still
                    // yields an empty array.
                    deviceEmails?.let { emails ->
                        put(KEY_DEVICE_EMAILS, JSONArray().apply {
                            emails.forEach { email -> put(email) }
                        })
                    }
                })
            }
            // Logout sends the same accessToken twice: once in the tokens array and once paired
            // with clientId in tokenAndClientIds.
            if (operation == Operation.LOGOUT) {
                put(KEY_TOKENS, JSONArray().apply {
                    put(accessToken)
                })
                put(KEY_TOKEN_AND_CLIENT_IDS, JSONArray().apply {
                    put(JSONObject().apply {
                        put(KEY_CLIENT_ID, clientId)
                        put(KEY_TOKEN, accessToken)
                    })
                })
            }
            if (operation == Operation.GUEST_DATA) {
                put("feature", "with-auth")
            }
        }
    }

    /**
     * The map is empty when apiKey is null. Otherwise it holds a single Authorization header, so a
     * key abc gives "APIKEY abc".
     */
    override fun getHeaders(): Map<String, String> = LinkedHashMap<String, String>().apply {
        apiKey?.let { apiKey ->
            put(KEY_HEADER_AUTHORIZATION, "APIKEY $apiKey")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a OneIdParams, even
        // with the same fields.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as OneIdParams
        if (operation != other.operation) return false
        if (apiKey != other.apiKey) return false
        if (swId != other.swId) return false
        if (deviceId != other.deviceId) return false
        if (deviceDisplayName != other.deviceDisplayName) return false
        if (buttonType != other.buttonType) return false
        if (deviceEmails != other.deviceEmails) return false
        if (accessToken != other.accessToken) return false
        if (clientId != other.clientId) return false

        return true
    }

    /**
     * Folds in the same fields that equals compares, multiplying by 31 at each step and using 0
     * for nulls, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = result * 31 + operation.hashCode()
        result = result * 31 + (apiKey?.hashCode() ?: 0)
        result = result * 31 + (swId?.hashCode() ?: 0)
        result = result * 31 + (deviceId?.hashCode() ?: 0)
        result = result * 31 + (deviceDisplayName?.hashCode() ?: 0)
        result = result * 31 + (buttonType?.hashCode() ?: 0)
        result = result * 31 + (deviceEmails?.hashCode() ?: 0)
        result = result * 31 + (accessToken?.hashCode() ?: 0)
        result = result * 31 + (clientId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OneIdParams(operation=$operation, apiKey=$apiKey, swId=$swId, deviceId=$deviceId, deviceDisplayName=$deviceDisplayName, buttonType=$buttonType, deviceEmails=$deviceEmails, accessToken=$accessToken, clientId=$clientId)"
    }


}

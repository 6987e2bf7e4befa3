package com.evtetec.datg.novacorps.auth.models

import com.evtetec.datg.novacorps.auth.jsonArray
import com.evtetec.datg.novacorps.auth.jsonObject
import com.evtetec.datg.novacorps.auth.jsonString
import org.json.JSONException
import org.json.JSONObject

/**
 * What the TV provider tells about the signed-in user: ids, zip codes and channels of the
 * household, parental ratings, home-based-access status and whether mirroring is allowed.
 */
data class Metadata(
    var userId: String? = null,
    var mvpd: String? = null,
    var householdId: String? = null,
    var zip: List<String> = emptyList(),
    var channelId: List<String> = emptyList(),
    var mpaaRating: String? = null,
    var vchipRating: String? = null,
    var ratingUrl: String? = null,
    var hbaStatus: Boolean = false,
    var allowMirroring: Boolean = true,
    var upstreamUserId: String? = null,
    var contractType: String? = null
) {

    /**
     * Reads the service's answer: the values sit under "data"; a JSONException keeps what was
     * read before it.
     */
    constructor(json: JSONObject) : this() {
        try {
            val data = json.jsonObject("data") ?: json
            userId = data.jsonString("userID")
            mvpd = json.jsonString("mvpd") ?: data.jsonString("mvpd")
            householdId = data.jsonString("householdID")
            zip = data.jsonArray("zip")?.let { array -> (0 until array.length()).map { array.getString(it) } } ?: emptyList()
            channelId = data.jsonArray("channelID")?.let { array -> (0 until array.length()).map { array.getString(it) } } ?: emptyList()
            mpaaRating = data.jsonString("mpaa")
            vchipRating = data.jsonString("vchip")
            ratingUrl = data.jsonString("maxRating")
            hbaStatus = data.optString("hba_status").equals("true", ignoreCase = true)
            allowMirroring = data.optBoolean("allowMirroring", true)
            upstreamUserId = data.jsonString("upstreamUserID")
            contractType = data.jsonString("contractType")
        } catch (e: JSONException) {
            // the fields read before the bad key are kept
        }
    }
}

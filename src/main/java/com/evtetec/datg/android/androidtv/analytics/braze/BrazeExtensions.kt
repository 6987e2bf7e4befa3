package com.evtetec.datg.android.androidtv.analytics.braze

import com.braze.models.inappmessage.IInAppMessage
import org.json.JSONObject

/**
 * Returns the first uri action from an IInAppMessage.
 */
fun IInAppMessage.findFirstUriAction(): String? {
    // getJSONArray throws JSONException when "btns" is missing or is not an array.
    val buttonActions = this.forJsonPut().getJSONArray("btns")

    var action: JSONObject? = null
    for (i in 0 until buttonActions.length()) {
        val btnValue = buttonActions.getJSONObject(i)

        if (btnValue.has("uri")) {
            action = btnValue
            break
        }
    }

    // Null when no button has "uri", or when the first such value is not a String.
    return action?.get("uri") as? String
}

/**
 * Checks whether the input brazeDeepLink is abc auth path.
 */
fun isBrazeDeepLinkAuth(brazeDeepLink: String?): Boolean {
    // Exact match only: a null link, or one with extra path or query, is not the auth link.
    val authIAMDeepLink = "abcplayer://auth"
    return brazeDeepLink == authIAMDeepLink
}

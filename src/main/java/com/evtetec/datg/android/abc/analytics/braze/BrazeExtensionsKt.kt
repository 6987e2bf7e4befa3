/*
 * Pulls a link target out of the JSON form of a Braze in-app message, preferring a button's uri
 * over the message's own click action, and tests whether a link equals the auth deep link.
 */
@file:JvmName("BrazeExtensionsKt")

package com.evtetec.datg.android.abc.analytics.braze

import com.braze.models.inappmessage.IInAppMessage

import org.json.JSONObject

private fun uriFromIamActionOrNull(iamJson: JSONObject): String? {
    // The message-level uri counts only when click_action is exactly "URI"; otherwise the result
    // is null.
    if (iamJson.has(BrazeTracker.BRAZE_IAM_CLICK_ACTION) &&
        iamJson.getString(BrazeTracker.BRAZE_IAM_CLICK_ACTION) == "URI"
    ) {
        return iamJson.getString(BrazeTracker.BRAZE_IAM_URI)
    }

    return null
}

private fun uriFromIamButtonsOrNull(iamJson: JSONObject): String? {
    if (iamJson.has(BrazeTracker.BRAZE_IAM_BTNS)) {
        val buttonsJsonArray = iamJson.getJSONArray(BrazeTracker.BRAZE_IAM_BTNS)
        for (index in 0 until buttonsJsonArray.length()) {
            val button = buttonsJsonArray.getJSONObject(index)
            if (button.has(BrazeTracker.BRAZE_IAM_URI)) {
                // The search stops at the first button that has a uri key; if that value is not a
                // String, the result is null and later buttons are not checked.
                return button[BrazeTracker.BRAZE_IAM_URI] as? String
            }
        }
    }

    return null
}

fun IInAppMessage.findFirstUriActionOrNull(): String? {
    // forJsonPut is evaluated separately for each lookup, and the action lookup runs only when no
    // button yields a uri.
    return uriFromIamButtonsOrNull(forJsonPut()) ?: uriFromIamActionOrNull(forJsonPut())
}

fun String?.isBrazeDeepLinkAuth(): Boolean {
    return this == BrazeTracker.BRAZE_DEEPLINK_AUTH
}

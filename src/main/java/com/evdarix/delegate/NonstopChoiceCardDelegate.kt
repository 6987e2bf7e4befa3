/*
 * Callbacks for a choice card: dismiss, standard viewing, or nonstop viewing with an access token.
 */
package com.evdarix.delegate

interface NonstopChoiceCardDelegate {
    fun onDismiss()
    fun onWatchStandard()
    fun onWatchNonstop(accessToken: String)
}

/*
 * Reports OneID account steps, each with the caller's page, an optional module and network.
 * loginConfirmation and partialProfileUpdatePageView are logged as states (page views); every
 * other method is an action. Moving a call between the two groups changes its OmnitureLogEvent
 * Type.
 */
package com.evtetec.datg.groot.omniture

/**
 * OneID account steps: sign-in and registration shown and completed, sign-out, profile updates.
 */
class OmnitureOneIdEvent : OmnitureTrackable() {

    fun signInInitiation(layout: OmnitureLayout, module: OmnitureModule?, network: String?) =
        action("oneid sign in initiation", layout, module, "network" to network)

    fun loginSuccess(layout: OmnitureLayout, module: OmnitureModule?, network: String?) =
        action("oneid login success", layout, module, "network" to network)

    /**
     * A state, not an action, unlike loginSuccess just above.
     */
    fun loginConfirmation(layout: OmnitureLayout, module: OmnitureModule?, network: String?) =
        state("oneid login confirmation", layout, module, "network" to network)

    fun registrationInitiation(layout: OmnitureLayout, module: OmnitureModule?, network: String?) =
        action("oneid registration initiation", layout, module, "network" to network)

    fun registrationSuccess(layout: OmnitureLayout, module: OmnitureModule?, network: String?) =
        action("oneid registration success", layout, module, "network" to network)

    fun signOut(layout: OmnitureLayout, module: OmnitureModule?, network: String?) =
        action("oneid sign out", layout, module, "network" to network)

    fun profileUpdate(layout: OmnitureLayout, module: OmnitureModule?, network: String?) =
        action("oneid profile update", layout, module, "network" to network)

    /**
     * Also a state, though its event name does not say page view.
     */
    fun partialProfileUpdatePageView(layout: OmnitureLayout, module: OmnitureModule?, network: String?) =
        state("oneid partial profile update", layout, module, "network" to network)
}

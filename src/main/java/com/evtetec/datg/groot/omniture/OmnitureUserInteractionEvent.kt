/*
 * Reports settings toggles and dictated voice input as named actions, each with its text as a
 * single extra key.
 */
package com.evtetec.datg.groot.omniture

/**
 * Settings toggles and voice input.
 */
class OmnitureUserInteractionEvent : OmnitureTrackable() {

    /**
     * Toggles send no layout, only the optional module.
     */
    fun notificationsToggledOn(ctaText: String, module: OmnitureModule?) =
        action("notifications on", null, module, "cta_text" to ctaText)

    fun notificationsToggledOff(ctaText: String, module: OmnitureModule?) =
        action("notifications off", null, module, "cta_text" to ctaText)

    fun dictationInput(input: String, layout: OmnitureLayout, module: OmnitureModule) =
        action("dictation input", layout, module, "dictation_input" to input)
}

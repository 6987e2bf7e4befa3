/*
 * Reports the start of profile creation as one named action.
 */
package com.evtetec.datg.groot.omniture

class OmnitureProfileEvent : OmnitureTrackable() {

    fun createProfileStart(layout: OmnitureLayout, module: OmnitureModule?) =
        action("create profile start", layout, module)
}

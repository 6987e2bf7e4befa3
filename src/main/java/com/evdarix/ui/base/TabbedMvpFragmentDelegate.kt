/*
 * Callbacks for a fragment whose tab becomes active or inactive.
 */
package com.evdarix.ui.base

interface TabbedMvpFragmentDelegate {
    fun onTabbedActive()
    fun onTabbedInactive()
}

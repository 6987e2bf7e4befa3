package com.evtetec.datg.android.abc.common.ui

import androidx.fragment.app.Fragment

/**
 * A fragment shown as one item of the main bottom navigation. The hosting activity forwards back
 * presses, user interaction and item changes to the fragment currently shown.
 */
abstract class NavigationItemFragment : Fragment() {

    /**
     * Returns true when the fragment consumed the back press, so the activity must not handle it.
     */
    open fun onBackPressed(): Boolean = false

    /**
     * Called on the current fragment when the user selects another navigation item.
     */
    open fun onExitNavigationItem() {}

    /**
     * Called when the user selects the item that is already shown: scrolls back to the top.
     */
    open fun resetScrollState() {}

    open fun onUserInteraction() {}
}

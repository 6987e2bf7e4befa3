package com.evtetec.datg.android.abc.common

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A simple fragment for saving and restoring state bundles, that will
 * retain itself for viewlevel callbacks to save and restore back
 * view state when the [Activity] is recreated.
 */
class SavedInstanceFragment : Fragment() {

    companion object {
        private const val TAG = "SavedInstanceFragment"

        /**
         * Returns the already committed [SavedInstanceFragment], or creates a new one and commits.
         */
        @JvmStatic
        fun getInstance(fragmentManager: FragmentManager): SavedInstanceFragment {
            // Lookup by TAG returns the instance already added to this manager, so repeated calls
            // share one bundle holder.
            var savedInstance = fragmentManager.findFragmentByTag(TAG) as? SavedInstanceFragment

            if (savedInstance == null) {
                savedInstance = SavedInstanceFragment()
                fragmentManager.beginTransaction().add(savedInstance, TAG).commit()
            }

            return savedInstance
        }
    }

    init {
        // Retaining the fragment keeps this object, and its bundle, alive when the Activity is
        // recreated on configuration change.
        retainInstance = true
    }

    /**
     * Returns the current cached [SavedInstanceFragment]'s [Bundle] and clears it.
     */
    fun popBundle(): Bundle? {
        // One-shot read: a second pop returns null until pushBundle stores a new bundle.
        val bundle = this.bundle
        this.bundle = null
        return bundle
    }

    /**
     * Returns the current cached [SavedInstanceFragment]'s [Bundle].
     */
    private var bundle: Bundle? = null

    /**
     * Replaces the current cached [SavedInstanceFragment]'s [Bundle] with a new one.
     */
    fun pushBundle(instanceState: Bundle) {
        this.bundle = instanceState
    }
}

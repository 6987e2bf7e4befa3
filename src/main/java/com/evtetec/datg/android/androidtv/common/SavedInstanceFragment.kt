package com.evtetec.datg.android.androidtv.common

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A view-less fragment kept across configuration changes that holds an activity's saved state in
 * memory, so large state never goes into the system's saved-instance bundle.
 */
class SavedInstanceFragment : Fragment() {

    private var bundle: Bundle? = null

    init {
        @Suppress("DEPRECATION")
        retainInstance = true
    }

    fun pushBundle(bundle: Bundle) {
        this.bundle = bundle
    }

    /**
     * The state pushed last, handed out once; null when none is held.
     */
    fun popBundle(): Bundle? {
        val held = bundle
        bundle = null
        return held
    }

    companion object {
        private const val TAG = "SavedInstanceFragment"

        /**
         * The activity's holder, added to [fragmentManager] the first time it is asked for.
         */
        @JvmStatic
        fun getInstance(fragmentManager: FragmentManager): SavedInstanceFragment {
            val existing = fragmentManager.findFragmentByTag(TAG) as? SavedInstanceFragment
            if (existing != null) {
                return existing
            }
            val fragment = SavedInstanceFragment()
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            return fragment
        }
    }
}

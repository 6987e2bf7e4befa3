package com.evtetec.datg.android.abc.chromecast

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * A fragment without a view that puts the cast button into its activity's options menu and keeps
 * the cast menu listeners running while the activity is resumed. It is added once per activity
 * under [TAG]; showing and hiding only change whether its menu item is shown.
 */
class CastMenuFragment : Fragment() {

    private var castMenuView: CastMenu.View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setMenuVisibility(arguments?.getBoolean(ARG_VISIBLE, true) ?: true)
        // Null when Google Play services is unavailable: the fragment then adds nothing.
        castMenuView = (activity as? AppCompatActivity)?.let { CastMenuView.addToActivity(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        castMenuView?.prepareCastMenu(menu, activity as? AppCompatActivity)
    }

    override fun onResume() {
        super.onResume()
        castMenuView?.onResume()
    }

    override fun onPause() {
        castMenuView?.onPause()
        super.onPause()
    }

    companion object {
        const val TAG = "CastMenuFragment"
        private const val ARG_VISIBLE = "com.evtetec.datg.android.abc.chromecast.CastMenuFragment.visible"

        /**
         * Adds the fragment unless the activity already has one. [visible] decides whether the
         * cast button shows right away.
         */
        fun addToActivity(activity: AppCompatActivity, visible: Boolean) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.findFragmentByTag(TAG) != null || fragmentManager.isStateSaved) {
                return
            }
            val fragment = CastMenuFragment().apply {
                arguments = Bundle().apply { putBoolean(ARG_VISIBLE, visible) }
            }
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        }

        fun showFromActivity(activity: AppCompatActivity) = setVisibleInActivity(activity, true)

        fun hideFromActivity(activity: AppCompatActivity) = setVisibleInActivity(activity, false)

        private fun setVisibleInActivity(activity: AppCompatActivity, visible: Boolean) {
            activity.supportFragmentManager.findFragmentByTag(TAG)?.let {
                it.setMenuVisibility(visible)
                activity.invalidateOptionsMenu()
            }
        }
    }
}

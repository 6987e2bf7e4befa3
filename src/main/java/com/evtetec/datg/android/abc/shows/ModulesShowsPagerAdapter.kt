/*
 * Builds one ShowsCategoryFragment per channel from the shared Shows.Presenter and remembers each
 * built fragment by position, so the host can reach the current page.
 */
package com.evtetec.datg.android.abc.shows

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.abc.shows.showscategory.ShowsCategoryFragment

import java.util.HashMap

class ModulesShowsPagerAdapter(fm: FragmentManager,
                               behavior: Int,
                               private val showsPresenter: Shows.Presenter) : UpdatableShowsPagerAdapter(fm, behavior, showsPresenter) {

    /**
     * getItem overwrites the entry whenever it rebuilds a position, and entries are never removed.
     */
    private val fragmentsMap: HashMap<Int, Fragment> = HashMap()

    override fun getItem(position: Int): Fragment {
        // The page name comes from the channel title, so a title of News gives
        // "browse:News:showpage".
        return ShowsCategoryFragment.newInstance(showsPresenter.channels[position].resource,
                "browse:${showsPresenter.getChannelTitle(position)}:showpage", showsPresenter.layout, position)
                .also { fragmentsMap[position] = it }
    }

    /**
     * On refresh, a fragment stays in place only when channelPositionUnchanged accepts its channel
     * resource. Fragments of another type, or with a null resource, are dropped through
     * POSITION_NONE.
     */
    override fun getItemPosition(`object`: Any): Int {
        (`object` as? ShowsCategoryFragment)?.channelResource?.let {
            if (channelPositionUnchanged(it)) {
                return POSITION_UNCHANGED
            }
        }
        return POSITION_NONE
    }

    override fun getCount(): Int = showsPresenter.getChannelCount()

    fun getCurrentFragment(currentPosition: Int): NavigationItemFragment? {
        return fragmentsMap[currentPosition] as? ShowsCategoryFragment
    }
}

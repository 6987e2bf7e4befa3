/*
 * Pager adapter over the presenter's channels; each notifyDataSetChanged records the first index
 * where the channel list changed since the last refresh.
 */
package com.evtetec.datg.android.abc.shows

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.evtetec.datg.nebula.pluto.model.module.TileGroup

abstract class UpdatableShowsPagerAdapter(
        fm: FragmentManager,
        behavior: Int,
        private val showsPresenter: Shows.Presenter
) : FragmentStatePagerAdapter(fm, behavior) {

    /**
     * -1 means no index changed, which includes the case where the new list is a shorter prefix of
     * the cached one.
     */
    private var itemPosition: Int = -1
    private var cachedChannels: List<TileGroup> = showsPresenter.channels

    private fun checkFromWhereUpdateIsNeeded() {
        showsPresenter.channels.forEachIndexed { index, group ->
            if (cachedChannels.getOrNull(index) != group) {
                itemPosition = index
                return
            }
        }

        itemPosition = -1
    }

    protected fun channelPositionUnchanged(resource: String) =
            itemPosition == -1 || (cachedChannels.find { it.resource == resource }?.let {
                cachedChannels.contains(it) && cachedChannels.indexOf(it) < itemPosition
            } ?: false)

    override fun notifyDataSetChanged() {
        checkFromWhereUpdateIsNeeded()
        super.notifyDataSetChanged()
        // Updated after super so that checks made during the refresh still see the previous list.
        cachedChannels = showsPresenter.channels
    }

    override fun getCount(): Int {
        return showsPresenter.getChannelCount()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return showsPresenter.getChannelTitle(position)
    }
}

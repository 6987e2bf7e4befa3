/*
 * Shows home content in a ContentFragment subclass and puts focus back on the last selected tile
 * each time the fragment resumes. The row and tile positions kept on MainActivity's companion are
 * turned into a row by the presenter, and focus is then requested there. Row focus runs in a post
 * on the vertical grid. With accessibility on, collection headers and key-information rows take
 * focus themselves. newInstance packs the layout into the argument bundle.
 */
package com.evtetec.datg.android.androidtv.home

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.withBundle
import com.evtetec.datg.android.androidtv.common.extensions.accessibilityEnabled
import com.evtetec.datg.android.androidtv.content.ContentFragment
import com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationViewHolder
import com.evtetec.datg.android.androidtv.contentdetails.collection.CollectionHeaderViewHolder
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.android.uicomponents.extentions.requestAccessibilityFocus
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType

class HomeContentFragment : ContentFragment() {

    override fun getContainerId(): Int = R.id.content

    /**
     * Nothing happens when the presenter finds no row, and a missing tile position falls back to
     * column 0. For example, stored row 2 with a null tile asks for column 0 of the row the
     * presenter returns.
     */
    private fun focusSelectedRow() {
        val rowColumnPositions = getRowColumnPositions()
        val currentRowPosition = presenter.getCurrentRowPosition(rowColumnPositions.first, rowColumnPositions.second)
        val columnPosition = rowColumnPositions.second ?: 0
        if (currentRowPosition != null) {
            requestNewFocus(currentRowPosition, columnPosition)
        }
    }

    private fun getRowColumnPositions(): Pair<Int?, Int?> {
        // Both values are read only when the host is a MainActivity; otherwise each is null.
        val selectedTilePosition = (activity as? MainActivity)?.let { MainActivity.selectedTilePosition }
        val selectedRowPosition = (activity as? MainActivity)?.let { MainActivity.selectedRowPosition }
        return Pair(selectedRowPosition, selectedTilePosition)
    }

    override fun inject() {
        AndroidTvApplication.get(requireActivity()).applicationComponent
            .plus(HomeModule(requireActivity(), this, activity as? MainView.Navigation))
            .inject(this)
    }

    override fun onResume() {
        super.onResume()
        focusSelectedRow()
    }

    override fun requestRowFocus(position: Int) {
        verticalGridView?.run {
            // Posting delays the view-holder lookup and the focus change until the grid's message
            // queue gets to them.
            post {
                val viewHolder = getRowViewHolder(position)
                // With accessibility on, header rows take focus themselves instead of the grid
                if (this@HomeContentFragment.context?.accessibilityEnabled == true && layoutType == LayoutType.COLLECTION &&
                    viewHolder is CollectionHeaderViewHolder
                ) {
                    viewHolder.requestFocus()
                } else if (this@HomeContentFragment.context?.accessibilityEnabled == true && viewHolder is KeyInformationViewHolder) {
                    viewHolder.requestFocus()
                } else {
                    // In the usual case the grid scrolls the row into view, then takes both input
                    // focus and accessibility focus.
                    scrollToPosition(position)
                    requestFocus()
                    requestAccessibilityFocus()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(layout: Layout): Fragment {
            val bundle = Bundle()
            // The layout is stored as a Parcelable under the shared LAYOUT_KEY, then the bundle is
            // attached to the new fragment.
            bundle.putParcelable(ContentFragment.LAYOUT_KEY, layout)
            return HomeContentFragment().withBundle(bundle)
        }
    }
}

/*
 * Builds its view in code: a horizontal row holding a vertical list of channel TextViews and a
 * FrameLayout that takes the rest of the width and hosts a ShowsGridFragment. A
 * ShowsChannelsViewController made from the layout argument supplies the channels, the starting
 * channel and the empty message. Each channel click, and the first channel on a fresh start, goes
 * through showChannel, which tracks the pick and swaps the child grid fragment.
 */
package com.evtetec.datg.android.androidtv.shows.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.shows.ShowsChannelsViewController
import com.evtetec.datg.android.androidtv.shows.ShowsGridFragment
import com.evtetec.datg.nebula.pluto.model.Layout

/**
 * The browse screen: the list of channels (the modules of the browse layout) beside the grid of
 * the shows of the channel picked. It opens on the tab of the given id, else on the first channel.
 */
class ShowsFragment : Fragment() {

    companion object {
        private const val ARG_LAYOUT = "ARG_LAYOUT"
        private const val ARG_SELECTED_TAB_ID = "ARG_SELECTED_TAB_ID"

        fun newInstance(layout: Layout, selectedTabId: String?): ShowsFragment = ShowsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_LAYOUT, layout)
                putString(ARG_SELECTED_TAB_ID, selectedTabId)
            }
        }
    }

    private var layout: Layout? = null
    private var channelsController: ShowsChannelsViewController? = null
    private var channelViews: List<TextView> = emptyList()
    /**
     * A fixed resource id, so after recreation the fragment manager can put the restored grid
     * fragment back into this container.
     */
    private val gridContainerId = R.id.shows_grid_container

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        layout = arguments?.getParcelable(ARG_LAYOUT)
        // Without a layout argument there is no controller: the empty branch shows a TextView with
        // null text, and onViewCreated returns early.
        val controller = layout?.let { ShowsChannelsViewController(context, it) }
        channelsController = controller

        val root = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val channelList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(channelList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Weight 1 with width 0 gives the grid all the width the channel list leaves.
        root.addView(FrameLayout(context).apply { id = gridContainerId },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))

        val channels = controller?.channels.orEmpty()
        // With no channels the message goes into the channel-list column, no grid is added and
        // channelViews stays empty.
        if (channels.isEmpty()) {
            channelList.addView(TextView(context).apply {
                text = controller?.emptyMessage
                gravity = Gravity.CENTER
            })
            return root
        }

        // The index each click listener captures is the module's position in controller.channels,
        // the same positions that onChannelSelected and initialChannel use.
        channelViews = channels.mapIndexed { index, module ->
            TextView(context).apply {
                text = module.title
                isFocusable = true
                isFocusableInTouchMode = true
                setOnClickListener { showChannel(index) }
                channelList.addView(this)
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controller = channelsController ?: return
        // A restored fragment keeps the grid it had.
        if (savedInstanceState == null && controller.channels.isNotEmpty()) {
            // initialChannel gives 0 when the id is null or matches no channel. Example: channels
            // with ids a, b, c give 1 for "b" and 0 for "x".
            showChannel(controller.initialChannel(arguments?.getString(ARG_SELECTED_TAB_ID)))
        }
    }

    private fun showChannel(position: Int) {
        // An out-of-range position makes onChannelSelected return null, so nothing is tracked,
        // marked or replaced.
        val module = channelsController?.onChannelSelected(position) ?: return
        // Only the picked view is marked selected, so exactly one channel shows as selected.
        channelViews.forEachIndexed { index, view -> view.isSelected = index == position }
        // replace removes the previous grid fragment and, with no back-stack entry, destroys it,
        // which releases its controller. The commit runs asynchronously.
        childFragmentManager.beginTransaction()
                .replace(gridContainerId, ShowsGridFragment.newInstance(layout, module))
                .commit()
    }
}

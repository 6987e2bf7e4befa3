/*
 * Shows one schedule tab as a vertical list. Its arguments carry a JSON list of FFStormIdeaLive
 * items, a time-zone string and a tab index; onCreateView decodes them and hands them to
 * ScheduleItemRowAdapter along with a shared watch-live listener. That listener either opens the
 * Chromecast expanded controls or starts FFLivePlayerActivity with the stored time zone, and in
 * both cases it then logs a click and a page_exit.
 */
package com.go.freeform.ui.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.dorrilia.abc.R
import co.dorrilia.abc.analytics.tracking.AppEventConstants
import co.dorrilia.abc.application.ABCFamily

import com.go.freeform.analytics.omniture.AnalyticsManager
import com.go.freeform.analytics.telemetry.EventPage
import com.go.freeform.analytics.telemetry.TelemetryManager
import com.go.freeform.cast.FFCastManager
import com.go.freeform.data.adapter.ScheduleItemRowAdapter
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive
import com.go.freeform.ui.player.FFLivePlayerActivity
import com.go.freeform.util.FFGlobalData
import com.google.gson.Gson
import com.newrelic.com.google.gson.reflect.TypeToken

class ScheduleListFragment : Fragment() {

    private val watchLiveClickListener = View.OnClickListener {
        val castManager = ABCFamily.get().castManager

        // Expanded controls are shown when casting and either there is no cast manager or it
        // reports no new request is needed for "US/Pacific"; otherwise the live player is
        // launched.
        if (FFCastManager.isCasting && (castManager == null || !FFCastManager.isCasting || !castManager.shouldDoNewVideoRequestBeingConnected(null, "US/Pacific"))) {
            FFGlobalData.presentChromecastExpandedControls(context)
        } else {
            val intent = Intent(context, FFLivePlayerActivity::class.java)
            // currentTimeZone is set in setupAdapter and stays null if the arguments lacked it.
            intent.putExtra("LIVE_TIME_ZONE", currentTimeZone)
            // With no attached context captured, the launch is skipped silently, but the tracking
            // below still runs.
            _context?.startActivity(intent)
        }
        AnalyticsManager.trackSimpleClick(AppEventConstants.kFFPageSchedule, resources.getString(R.string.schedule_watch_live), 0)
        TelemetryManager.getInstance().addToQueue(EventPage("click", "Schedule").setClick("button", context?.getString(R.string.schedule_watch_live)))
        TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "Schedule"))
    }

    private var currentTimeZone: String? = null
    /**
     * Assigned in setupViews, which onCreateView calls before setupAdapter reads it.
     */
    private lateinit var recycler_view: RecyclerView
    private var adapter: ScheduleItemRowAdapter? = null
    private var _context: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_schedule_list, container, false)
        setupViews(view)
        setupAdapter()
        return view
    }

    private fun setupViews(v: View) {
        recycler_view = v.findViewById(R.id.recycler_view)
    }

    private fun setupAdapter() {
        // get fragment arguments
        val arguments = arguments

        // generate item list from args
        val type = object : TypeToken<ArrayList<FFStormIdeaLive>>() {}.type

        //retrieve time zone from arguments
        currentTimeZone = arguments?.getString(ScheduleFragment.CURRENT_TIME_ZONE)
        val itemList: ArrayList<FFStormIdeaLive>? = Gson().fromJson(arguments?.getString(ScheduleFragment.SCHEDULE_WATCH_TAG), type)

        //get tab args
        val tabIndex = arguments?.getInt(ScheduleFragment.SCHEDULE_TAB_INDEX_TAG) ?: 0

        // load adapter
        if (itemList != null) {
            adapter = ScheduleItemRowAdapter(context!!, itemList, watchLiveClickListener, tabIndex)
            val llm = LinearLayoutManager(_context)
            recycler_view.layoutManager = llm
            recycler_view.adapter = adapter
        }

    }
}

/*
 * Shows a TV schedule as one pager tab per day. The day list comes from an HTTP request for today
 * with a timezoneOffset, parsed into FFStormIdeaNewSchedule and cached in the activity-scoped
 * ScheduleViewModel. setupFragments builds the tabs, but only the first tab gets its data up
 * front. Selecting an empty tab fetches that day's url through requestData(url, index), and
 * replaceFragment swaps the tab inside the companion pagerFragments list. After the first load, a
 * Handler re-runs checkData every minute. Failures show ErrorFragment in frame_layout, and its
 * positive click starts the request again.
 */
package com.go.freeform.ui.schedule

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import co.dorrilia.abc.R
import co.dorrilia.abc.analytics.TrackingManager
import co.dorrilia.abc.analytics.tracking.AppEventConstants

import com.go.freeform.analytics.NewRelicInsightsHelper
import com.go.freeform.analytics.omniture.AnalyticsManager
import com.go.freeform.analytics.telemetry.EventAPI
import com.go.freeform.analytics.telemetry.EventPage
import com.go.freeform.analytics.telemetry.TelemetryManager
import com.go.freeform.data.adapter.LandingPagerAdapter
import com.go.freeform.data.models.LandingFragmentItem
import com.go.freeform.data.viewmodels.ScheduleViewModel
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaNewSchedule
import com.go.freeform.ui.ErrorFragment
import com.go.freeform.util.ApiCall
import com.go.freeform.util.FontCache
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response

/**
 * Implements ErrorFragment.ErrorManager so the ErrorFragment that handleError shows can call
 * doPositiveClick to retry.
 */
class ScheduleFragment : Fragment(), ErrorFragment.ErrorManager {

    private var view_pager: ViewPager? = null
    private var tab_layout: TabLayout? = null
    private var progress_bar: ProgressBar? = null
    private var frameLayout: FrameLayout? = null
    private var scheduleListFragment: ScheduleListFragment? = null
    /**
     * Taken from the activity, so its cached schedules and tab state outlive this fragment's view
     * and are reused on the next onCreateView.
     */
    private var scheduleViewModel: ScheduleViewModel? = null
    private var viewPagerAdapter: LandingPagerAdapter? = null
    /**
     * onCreateView replaces this default with the CURRENT_TIME_ZONE argument. It is sent as
     * timezoneOffset and also passed to getScheduleLocation for error tracking.
     */
    private var currentTimeZone: String? = "-0600"
    /**
     * Picks the "deeplink" or "general click" label that the error tracking calls send.
     */
    private var fromDeeplink: Boolean? = false
    /**
     * Set to true inside replaceFragment's posted runnable and cleared by requestData(url, index),
     * which sends API telemetry only while it is true.
     */
    private var dataChanged: Boolean = false
    /**
     * Reset at the start of each request; dataLoadTime is computed as the current time minus this
     * value.
     */
    private var beginTime: Long = System.currentTimeMillis()
    /**
     * Makes setTelemetryPageView send its page view at most once per created view.
     */
    private var dataLoaded = false

    /**
     * Set by any page scroll and cleared on tab selection; onPageSelected skips click tracking
     * while it is true.
     */
    private var scrolled = false
    /**
     * Title of the previously shown tab, sent as context with the next tab click telemetry.
     */
    private var currentTabTitle: String? = null

    /**
     * The handler and runnable together drive the one-minute re-check, and initCheckHandler
     * replaces both.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_schedule, container, false)

        // Must run before the counter update below, which needs the view model.
        initScheduleViewModel()

        // onResume resets this counter to 0. A resume that follows a fresh onCreateView sees 1 and
        // skips the Amplitude page view. A resume without a new view sees 0 and tracks it.
        scheduleViewModel?.let {
            it.onCreateCount = it.onCreateCount + 1
        }

        currentTimeZone = arguments?.getString(CURRENT_TIME_ZONE)
        fromDeeplink = arguments?.getBoolean(SCHEDULE_DEEPLINK)

        // Cleared so the next successful or failed load sends the telemetry page view again.
        dataLoaded = false

        setupView(view)

        // A cached schedule is shown at once and starts the minute check; without one, the
        // fragment fetches it.
        if (scheduleViewModel?.todaySchedule == null) {
            requestData()
        } else {
            loadSchedule(scheduleViewModel?.todaySchedule!!)
            initCheckHandler()
        }

        setupPagerListener()

        return view
    }

    override fun onResume() {
        super.onResume()
        scheduleViewModel?.let {
            if (it.onCreateCount == 0) {
                TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageSchedule, null)
                // dataLoadTime lives in the companion, so it holds the duration of the last load
                // made by any instance.
                if (dataLoaded && dataLoadTime > 0L) {
                    //Telemetry - page view
                    TelemetryManager.getInstance().addToQueue(EventPage("page_view", "Schedule")
                            .setDataLoadTime(dataLoadTime))
                }
            }
        }

        scheduleViewModel?.let {
            it.onCreateCount = 0
        }
    }

    private fun initScheduleViewModel() {
        activity?.let {
            scheduleViewModel = ViewModelProviders.of(it).get(ScheduleViewModel::class.java)
        }
    }

    private fun setupView(v: View) {
        view_pager = v.findViewById(R.id.view_pager)
        tab_layout = v.findViewById(R.id.tab_layout)
        progress_bar = v.findViewById(R.id.progress_bar)
        frameLayout = v.findViewById(R.id.frame_layout)
    }

    internal fun loadSchedule(schedule: FFStormIdeaNewSchedule) {
        refreshView()
        setupFragments(schedule)
    }

    private fun requestData() {
        beginTime = System.currentTimeMillis()

        // The request is only made while the fragment has a context.
        context?.let { _ ->

            val url = "https://api.tvschedule.example/schedule".toHttpUrlOrNull()
            val urlBuilder = url?.newBuilder()
            val date = Date()
            // Formats the current date in the device's default time zone as yyyyMMdd for the day
            // parameter.
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            urlBuilder?.addQueryParameter("day", dateFormat.format(date))
            urlBuilder?.addQueryParameter("timezoneOffset", currentTimeZone)
            val urlString = urlBuilder.toString()
            // Read here on the calling thread, because the callbacks below may run after the
            // fragment has detached.
            val connectionErrorMessage = getString(R.string.connection_error_body_message)

            ApiCall.get().getRequest(urlString, "application/json", object : Callback {
                // Network failure: records the load time, sends the page view once, reports status
                // 400 to both trackers and shows the error screen.
                override fun onFailure(call: Call, e: IOException) {

                    dataLoadTime = System.currentTimeMillis() - beginTime


                    setTelemetryPageView()
                    //API call error tracking - New Relic
                    NewRelicInsightsHelper.trackApiInsightError(getScheduleLocation(currentTimeZone!!), if (fromDeeplink!!) "deeplink" else "general click", 400, e.message, connectionErrorMessage, urlString, "Schedule")
                    //Telemetry API error
                    TelemetryManager.getInstance().addToQueue(EventAPI("https://api.tvschedule.example/schedule", System.currentTimeMillis() - beginTime, "contents")
                            .setError("")
                            .setResponseStatus("400"))

                    handleError()
                }

                override fun onResponse(call: Call, response: Response) {

                    dataLoadTime = System.currentTimeMillis() - beginTime

                    if (response.isSuccessful) {
                        val body = response.body
                        // The body can be read only once, so the same string is used for the
                        // response size and for parsing.
                        val responseBody = body?.string()

                        //Telemetry API
                        TelemetryManager.getInstance().addToQueue(EventAPI(urlString, System.currentTimeMillis() - beginTime, "contents")
                                .setResponseSize(responseBody!!.length)
                                .setResponseStatus(response.code))


                        setTelemetryPageView()

                        scheduleViewModel?.let {
                            // Stored before the UI runnable is posted, because that runnable reads
                            // todaySchedule back from the view model.
                            it.todaySchedule = GsonInstrumentation.fromJson(Gson(), responseBody, FFStormIdeaNewSchedule::class.java)
                        }
                        // A fresh list replaces the shared companion list before setupFragments
                        // fills it.
                        pagerFragments = ArrayList()

                        // View changes must happen on the main thread; the minute check starts
                        // only after this first load.
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                loadSchedule(scheduleViewModel?.todaySchedule!!)
                                initCheckHandler()
                            }
                        })

                    } else {
                        // Closes the unread response on a non-success status before reporting it.
                        response.close()
                        //API call error tracking - New Relic
                        NewRelicInsightsHelper.trackApiInsightError(getScheduleLocation(currentTimeZone!!), if (fromDeeplink!!) "deeplink" else "general click", response.code, response.message, connectionErrorMessage, urlString, "Schedule")
                        //Telemetry API error
                        TelemetryManager.getInstance().addToQueue(EventAPI(urlString, System.currentTimeMillis() - beginTime, "contents")
                                .setError(response.message)
                                .setResponseStatus(response.code))
                        handleError()
                    }
                }

            })
        }

    }

    // Offsets above -700 count as the east schedule, the rest as the west schedule
    internal fun getScheduleLocation(timeZoneOffset: String): String {

        // For example, "-0500" parses to -500, which is above -700, so it is East. "-0800" parses
        // to -800, so it is West. A value that is not a number makes parseInt throw.
        return if (Integer.parseInt(timeZoneOffset) > -700) {
            "East Schedule"
        } else {
            "West Schedule"
        }
    }

    //Telemetry page view
    internal fun setTelemetryPageView() {
        // The first call after onCreateView sends the page view; later calls do nothing until the
        // next onCreateView.
        if (!dataLoaded) {
            dataLoaded = true
            //Telemetry page view
            TelemetryManager.getInstance().addToQueue(EventPage("page_view", "Schedule")
                    .setDataLoadTime(dataLoadTime))
        }
    }

    /**
     * Fetches one day's schedule from a path appended to the API host. Index 0 refreshes
     * todaySchedule. Any other index is cached as currentSchedule with its index, so
     * onPageSelected can rebuild that tab without a new request.
     */
    internal fun requestData(url: String?, index: Int) {
        beginTime = System.currentTimeMillis()

        context?.let { _ ->
            val endpoint = "https://api.tvschedule.example$url"
            val newUrl = endpoint.toHttpUrlOrNull()
            val newUrlBuilder = newUrl!!.newBuilder()
            val newUrlString = newUrlBuilder.toString()
            val connectionErrorMessage = getString(R.string.connection_error_body_message)

            ApiCall.get().getRequest(newUrlString, "application/json", object : Callback {
                override fun onFailure(call: Call, e: IOException) {

                    dataLoadTime = System.currentTimeMillis() - beginTime

                    //Telemetry API error
                    TelemetryManager.getInstance().addToQueue(EventAPI(endpoint, System.currentTimeMillis() - beginTime, "contents")
                            .setError("")
                            .setResponseStatus("400"))
                    //API call error tracking - New Relic
                    NewRelicInsightsHelper.trackApiInsightError(getScheduleLocation(currentTimeZone!!), if (fromDeeplink!!) "deeplink" else "general click", 400, e.message, connectionErrorMessage, newUrlString, "Schedule")

                    handleError()
                }

                override fun onResponse(call: Call, response: Response) {

                    dataLoadTime = System.currentTimeMillis() - beginTime

                    if (response.isSuccessful) {
                        val body = response.body
                        val responseBody = body?.string()

                        // Parsed off the main thread; the result is both cached and handed to
                        // replaceFragment.
                        val fFStormIdeaNewSchedule = GsonInstrumentation.fromJson(Gson(), responseBody, FFStormIdeaNewSchedule::class.java)
                        if (index != 0) {
                            scheduleViewModel?.currentSchedule = fFStormIdeaNewSchedule
                            scheduleViewModel?.currentScheduleIndex = index
                        } else if (index == 0) {
                            scheduleViewModel?.todaySchedule = fFStormIdeaNewSchedule
                        }


                        // Activity.runOnUiThread runs this runnable at once on the main thread.
                        // replaceFragment's own runOnUiThread therefore sets dataChanged before
                        // the check below, so the telemetry fires and the flag resets.
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                replaceFragment(fFStormIdeaNewSchedule, index)
                                if (dataChanged) {
                                    dataChanged = false
                                    //Telemetry API
                                    TelemetryManager.getInstance().addToQueue(EventAPI(newUrlString, System.currentTimeMillis() - beginTime, "contents")
                                            .setResponseSize(responseBody!!.length)
                                            .setResponseStatus(response.code))
                                }
                            }
                        })
                    } else {
                        response.close()
                        //API call error tracking - New Relic
                        NewRelicInsightsHelper.trackApiInsightError(getScheduleLocation(currentTimeZone!!), if (fromDeeplink!!) "deeplink" else "general click", response.code, response.message, connectionErrorMessage, newUrlString, "Schedule")
                        //Telemetry API error
                        TelemetryManager.getInstance().addToQueue(EventAPI(url, System.currentTimeMillis() - beginTime, "contents")
                                .setError(response.message)
                                .setResponseStatus(response.code))
                        handleError()
                    }
                }

            })
        }
    }

    /**
     * Clears the shared list and adds one tab per day. Only index 0 gets arguments: the serialized
     * items, the tab index and the first item's liveTimeZone. Tabs left with null arguments are
     * fetched later by onPageSelected.
     */
    private fun setupFragments(schedule: FFStormIdeaNewSchedule) {
        if (pagerFragments != null && !pagerFragments!!.isEmpty()) {
            pagerFragments!!.clear()
        }

        var index = 0
        for (day in schedule.days) {
            scheduleListFragment = ScheduleListFragment()
            if (index == 0) {
                // schedule.items must not be empty, because first() throws on an empty list.
                val stormIdeaLiveList = schedule.items

                val bundle = Bundle()
                bundle.putString(SCHEDULE_WATCH_TAG, GsonInstrumentation.toJson(Gson(), stormIdeaLiveList))
                bundle.putInt(SCHEDULE_TAB_INDEX_TAG, index)
                bundle.putString(CURRENT_TIME_ZONE, stormIdeaLiveList.first().liveTimeZone)
                scheduleListFragment!!.arguments = bundle
                // Seeds currentTabTitle with the first day's tab title so the first tab-click
                // telemetry has a previous title.
                currentTabTitle = day.getTabDate(index)

            }
            pagerFragments?.add(LandingFragmentItem(scheduleListFragment!!, day.getTabDate(index), day.url))
            index++
        }
        // The adapter reads the companion pagerFragments list, which replaceFragment later edits
        // in place.
        viewPagerAdapter = LandingPagerAdapter(activity?.supportFragmentManager, pagerFragments)
        view_pager?.adapter = viewPagerAdapter
        tab_layout?.setupWithViewPager(view_pager)
        // Tab views are rebuilt by setupWithViewPager, so fonts are applied afterwards.
        setupTabFonts()

        progress_bar?.visibility = View.GONE

        // Tab selection clears scrolled, which onPageSelected reads when deciding whether to track
        // a click.
        tab_layout?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                //Nothing to implement here
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //Nothing to implement here
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                scrolled = false
            }


        })
    }

    /**
     * Builds a list fragment for one day and puts it in place of the tab at index. Both
     * schedule.days and pagerFragments must have an entry at index; days[index] and removeAt throw
     * otherwise.
     */
    internal fun replaceFragment(schedule: FFStormIdeaNewSchedule, index: Int) {

        scheduleListFragment = ScheduleListFragment()

        val bundle = Bundle()
        val stormIdeaLiveList = schedule.items
        val day = schedule.days[index]
        bundle.putString(SCHEDULE_WATCH_TAG, GsonInstrumentation.toJson(Gson(), stormIdeaLiveList))
        bundle.putInt(SCHEDULE_TAB_INDEX_TAG, index)
        bundle.putString(CURRENT_TIME_ZONE, stormIdeaLiveList.first().liveTimeZone)
        scheduleListFragment!!.arguments = bundle
        // When the list is empty nothing is swapped, but the adapter is still notified.
        if (pagerFragments!!.size > 0) {
            pagerFragments?.removeAt(index)
            pagerFragments?.add(index, LandingFragmentItem(scheduleListFragment!!, day.getTabDate(index), day.url))

        }
        // The notify and the dataChanged flag are posted together, so callers on the main thread
        // see the flag set once this returns.
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                viewPagerAdapter?.notifyDataSetChanged()
                dataChanged = true
            }
        })

        // Hides the spinner that onPageSelected showed while this day was loading.
        progress_bar?.visibility = View.GONE

        // Re-applied because the notify can recreate the tab views.
        setupTabFonts()

    }

    private fun setupPagerListener() {
        view_pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                scrolled = true
            }

            override fun onPageSelected(position: Int) {

                // Selecting the stored position again rebuilds that tab from the cached day, when
                // currentSchedule holds that same tab.
                if (scheduleViewModel != null && scheduleViewModel!!.currentTabPosition == position && scheduleViewModel!!.currentScheduleIndex == position && scheduleViewModel!!.currentSchedule != null) {
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            replaceFragment(scheduleViewModel?.currentSchedule!!, scheduleViewModel?.currentScheduleIndex!!)
                        }
                    })
                } else {
                    // A tab without arguments has not loaded its day yet
                    val fragment = pagerFragments?.get(position)?.fragment
                    // Null arguments mean the tab was created by setupFragments without data, so
                    // its day url is fetched. The spinner shows until replaceFragment hides it.
                    if (fragment != null && fragment.getArguments() == null) {
                        if (pagerFragments?.get(position) != null) {
                            requestData(pagerFragments?.get(position)?.url, position)
                            progress_bar?.visibility = View.VISIBLE
                        }
                    } else {
                        // An already loaded tab needs no request.
                        progress_bar?.visibility = View.INVISIBLE
                    }


                    // The adapter's page title doubles as the tab name in analytics.
                    val station_name = view_pager?.adapter?.getPageTitle(position).toString()
                    // A click is tracked only when no scroll happened since the last tab
                    // selection; the page appearance is tracked in every case.
                    if (!scrolled) {
                        AnalyticsManager.trackSimpleClick("Schedule", station_name, position)
                    }
                    AnalyticsManager.trackPageAppeared("Schedule", station_name)

                    //Telemetry
                    TelemetryManager.getInstance().addToQueue(EventPage("click", "Schedule", "", currentTabTitle)
                            .setClick("tab", station_name))
                    currentTabTitle = station_name

                    // Stored so the next selection of the same position can take the cached
                    // rebuild branch above.
                    scheduleViewModel?.currentTabPosition = position
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Walks the TabLayout's first child as the tab strip, then each tab's children. Every TextView
     * found gets the bold typeface at 14 sp. Both casts assume those children are ViewGroups.
     */
    private fun setupTabFonts() {
        context?.let { _ ->
            val typeFace = FontCache.getTypeFace(getString(R.string.bold), context)

            if (tab_layout != null) {
                val vg = tab_layout!!.getChildAt(0) as ViewGroup
                val tabsCount = vg.childCount
                for (j in 0 until tabsCount) {
                    val vgTab = vg.getChildAt(j) as ViewGroup
                    val tabChildsCount = vgTab.childCount
                    for (i in 0 until tabChildsCount) {
                        val tabViewChild = vgTab.getChildAt(i)
                        if (tabViewChild is TextView) {
                            tabViewChild.typeface = typeFace
                            tabViewChild.textSize = 14f
                        }
                    }
                }
            }
        }
    }

    /**
     * With no cached today schedule, it runs the full request. With a cached one, it refetches
     * only when shouldUpdateSchedule says so, using the first day's url at index 0, which replaces
     * todaySchedule and tab 0.
     */
    fun checkData() {

        var shouldRequestData = false
        val schedule: FFStormIdeaNewSchedule? = scheduleViewModel?.todaySchedule

        if (schedule == null) {
            shouldRequestData = true
        } else {
            val todaySchedule = scheduleViewModel?.todaySchedule!!
            if (todaySchedule.shouldUpdateSchedule()) {
                var url: String? = null
                // If days is null, url stays null and is still passed on to requestData.
                if (scheduleViewModel!!.todaySchedule!!.days != null)
                    url = scheduleViewModel!!.todaySchedule!!.days!!.first()?.url
                requestData(url, 0)
            }
        }

        if (shouldRequestData) {
            requestData()
        }
    }

    // Re-checks the schedule once a minute
    fun initCheckHandler() {
        // Removes pending callbacks of the previous runnable so repeated calls do not stack
        // several loops.
        handler?.removeCallbacks(runnable)
        handler = Handler()
        // The first check runs at once through post; each run then reposts itself after 60,000 ms
        // while a handler exists.
        runnable = Runnable {
            checkData()

            if (handler != null) {
                handler?.postDelayed(runnable, (1000 * 60).toLong())
            }
        }
        handler?.post(runnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the minute loop so checkData no longer runs after the fragment is destroyed.
        handler?.removeCallbacks(runnable)
    }

    /**
     * Retry from ErrorFragment: hides the content and error frame, shows the spinner above them,
     * and requests today's schedule again.
     */
    override fun doPositiveClick() {
        view_pager?.visibility = View.GONE
        tab_layout?.visibility = View.GONE
        frameLayout?.visibility = View.GONE
        progress_bar?.visibility = View.VISIBLE
        progress_bar?.bringToFront()
        requestData()
    }

    /**
     * Undoes the error state by hiding the error frame and spinner and showing the pager and tabs.
     */
    fun refreshView() {
        progress_bar?.visibility = View.GONE
        frameLayout?.visibility = View.GONE
        view_pager?.visibility = View.VISIBLE
        tab_layout?.visibility = View.VISIBLE
    }

    /**
     * Does nothing when the fragment is not attached. The frame is shown on the main thread.
     * commitAllowingStateLoss lets the transaction go through even after the state has been saved.
     */
    protected fun handleError() {
        if (activity != null && isAdded) {
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    frameLayout?.bringToFront()
                    frameLayout?.visibility = View.VISIBLE
                }
            })

            // Registers this fragment as the handler that ErrorFragment calls back into.
            ErrorFragment.setErrorManager(this)
            val fragmentManager = fragmentManager
            val fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.replace(R.id.frame_layout, ErrorFragment())
            fragmentTransaction?.commitAllowingStateLoss()
        }
    }

    /**
     * Bundle keys for ScheduleListFragment arguments and for this fragment's own arguments.
     */
    companion object {

        val SCHEDULE_WATCH_TAG = "Watch"
        val SCHEDULE_TAB_INDEX_TAG = "TabIndex"
        @JvmStatic
        val SCHEDULE_DEEPLINK = "schedule_deeplink"
        val CURRENT_TIME_ZONE = "current_time_zone"
        /**
         * Companion state, shared by all instances and kept across view recreation; requestData
         * and setupFragments replace or refill it.
         */
        var pagerFragments: ArrayList<LandingFragmentItem>? = null
        /**
         * Time of the most recent load in milliseconds; the onResume page view is only sent when
         * it is above 0.
         */
        var dataLoadTime: Long = 0
    }
}

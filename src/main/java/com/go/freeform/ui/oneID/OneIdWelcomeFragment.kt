/*
 * Shows the onboarding welcome screen with login, sign-up and skip actions, and reports page views
 * and clicks to analytics and telemetry. An OneIdViewModel scoped to the host activity carries
 * onCreateCount: onCreateView increments it and onResume reads it and then zeroes it. That count
 * decides whether a tablet resume is tracked. Button clicks log their events and then hand control
 * to the host OneIdActivity, which is held only between onAttach and onDestroy. Optional arguments
 * carrying a watched video id replace the welcome message.
 */
package com.go.freeform.ui.oneID

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import co.dorrilia.abc.R
import co.dorrilia.abc.analytics.TrackingManager
import co.dorrilia.abc.analytics.tracking.AppEventConstants
import co.dorrilia.utility.Display

import com.go.freeform.analytics.omniture.AnalyticsManager
import com.go.freeform.analytics.telemetry.EventPage
import com.go.freeform.analytics.telemetry.TelemetryManager
import com.go.freeform.data.viewmodels.OneIdViewModel
import com.go.freeform.util.FFGlobalData
import com.go.freeform.util.FFSharedPreferencesKeys

import java.util.Locale

class OneIdWelcomeFragment : Fragment() {

    /**
     * Set in onAttach only when the host is an OneIdActivity; otherwise it stays null and every
     * click handoff through it does nothing.
     */
    var oneIdActivity: OneIdActivity? = null
    private var oneIdViewModel: OneIdViewModel? = null
    private var beginTime : Long = System.currentTimeMillis()
    private var dataLoadTime : Long = 0
    lateinit var buttonLogin: TextView
    lateinit var buttonSignUp: TextView
    lateinit var tvMessage: TextView
    lateinit var tvSkip: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity shares one view model instance with the host, so the count
        // survives this fragment's view being rebuilt; activity!! relies on onCreate running after
        // onAttach.
        oneIdViewModel = ViewModelProviders.of(activity!!).get(OneIdViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OneIdActivity) {
            oneIdActivity = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_one_id_welcome, container, false)
        if (oneIdViewModel != null) {
            // Counts view creations since the last resume; onResume consumes this value.
            oneIdViewModel!!.onCreateCount = oneIdViewModel?.onCreateCount!! + 1
        }

        setupView(rootView)
        setupListeners()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        if (Display.isTablet()) {
            if (Display.isTablet()) {
                // On tablets a resume is tracked only if no view was created since the previous
                // resume. For example, on first display the count goes from 0 to 1 in
                // onCreateView, so nothing is tracked; a later return from the background finds 0
                // and tracks the page.
                if (oneIdViewModel != null && oneIdViewModel!!.onCreateCount == 0) {
                    trackPageView()
                    AnalyticsManager.trackPageAppeared("onboarding", AppEventConstants.kFFPageOneIdWelcome)
                    TrackingManager.trackOneIdAmplitudePageView(AppEventConstants.kFFPageOneIdWelcome)
                }
            }
        } else {
            trackPageView()
            AnalyticsManager.trackPageAppeared("onboarding", AppEventConstants.kFFPageOneIdWelcome)
            TrackingManager.trackOneIdAmplitudePageView(AppEventConstants.kFFPageOneIdWelcome)
        }

        if (oneIdViewModel != null) {
            // Zeroing here means the next resume without a new view counts as a fresh page view.
            oneIdViewModel!!.onCreateCount = 0
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the activity reference so the fragment does not hold its host after destruction.
        oneIdActivity = null
    }

    fun setupView(v: View) {
        buttonLogin = v.findViewById<TextView>(R.id.button_login)
        buttonSignUp = v.findViewById<TextView>(R.id.button_sign_up)
        tvMessage = v.findViewById<TextView>(R.id.tv_message)
        // the skip button id is taken from the abcf resource package
        tvSkip = v.findViewById<TextView>(R.id.tv_skip)

        // Arguments are optional. The message is replaced only when the watched-video value is a
        // non-empty String, so a missing id, a non-String value or "" keeps the layout's default
        // text.
        arguments?.let {
            if (it.size() > 0 && it.containsKey(FFSharedPreferencesKeys.WATCHED_VIDEO_ID)) {
                if (it.get(FFSharedPreferencesKeys.WATCHED_VIDEO_ID) is String) {
                    val videoId = it.get(FFSharedPreferencesKeys.WATCHED_VIDEO_ID) as String
                    if (videoId.isNotEmpty()) {
                        val message = String.format(Locale.US,"We see you’ve been enjoying %s, create a Freeform account so your watch history travels with you on any device", videoId)
                        tvMessage.text = message
                    }
                }
            }
        }
    }

    fun setupListeners() {
        // Shared prefix for all three buttons' analytics clicks.
        val pageName = "onboarding:" + AppEventConstants.kFFPageOneIdWelcome
        buttonLogin.setOnClickListener {
            AnalyticsManager.trackSimpleClick(pageName, buttonLogin.text.toString(), 0)
            TelemetryManager.getInstance().addToQueue(EventPage("click", "onboarding").setClick("button", buttonLogin.text.toString()))
            // Each button queues a click event and then a page_exit event before navigating away.
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "onboarding"))
            oneIdActivity?.attemptLogin()
        }
        buttonSignUp.setOnClickListener {
            AnalyticsManager.trackSimpleClick(pageName, buttonSignUp.text.toString(), 0)
            TelemetryManager.getInstance().addToQueue(EventPage("click", "onboarding").setClick("button", buttonSignUp.text.toString()))
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "onboarding"))
            oneIdActivity?.attemptRegister()
        }
        tvSkip.setOnClickListener {
            // Analytics records the literal "skip", while telemetry records the view's displayed
            // text.
            AnalyticsManager.trackSimpleClick(pageName, "skip", 0)
            TelemetryManager.getInstance().addToQueue(EventPage("click", "onboarding").setClick("button", tvSkip.text.toString()))
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "onboarding"))
            // The view model's counter is reset before handing off to the second-chance screen.
            oneIdViewModel?.resetOnCreateCount()
            skipNow()
        }
    }

    private fun attemptLogin() {
        // Launches the login flow through the global session object instead of through the host
        // activity.
        val globalData = FFGlobalData.get()
        globalData.oneIdSession.launchLogin()
    }

    private fun attemptRegister() {
        val globalData = FFGlobalData.get()
        globalData.oneIdSession.launchRegistration()
    }

    private fun skipNow() {
        // Does nothing if the fragment is not attached to an OneIdActivity.
        oneIdActivity?.showSecondChanceFragment()
    }

    private fun trackPageView() {
        // Called from onResume whenever a page view is counted, alongside the analytics and
        // Amplitude page calls.
        TelemetryManager.getInstance().addToQueue(EventPage("page_view", "onboarding"))
    }
}

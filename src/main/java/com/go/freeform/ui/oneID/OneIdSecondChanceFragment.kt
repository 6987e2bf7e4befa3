/*
 * Shows the onboarding "missing out" screen with a create-account button and a skip button.
 * onCreateView inflates the layout, calls Nonstop.getTaskDetails for the sign-up task, increments
 * the activity-scoped onCreateCount and wires the buttons. onResume uses that counter to gate
 * page-view tracking on tablets. Skip queues click and exit events, updates the user and calls
 * showHasProvider on the hosting OneIdActivity. Create queues the same events and launches
 * registration through the global OneID session.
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
import com.evdarix.Nonstop
import com.evdarix.api.TaskType

class OneIdSecondChanceFragment : Fragment() {

    lateinit var buttonCreate : TextView
    lateinit var buttonSkip : TextView

    var ONEID_DATA = "oneid_data"

    private var oneIdViewModel: OneIdViewModel?= null

    var oneIdActivity : OneIdActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to the hosting activity, so it shares its onCreateCount with
        // other fragments of that activity. activity!! relies on onAttach having run first.
        oneIdViewModel = ViewModelProviders.of(activity!!).get(OneIdViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the host is not a OneIdActivity, oneIdActivity stays null and the skip handler's
        // showHasProvider call does nothing.
        if(context is OneIdActivity){
            oneIdActivity = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_one_id_second_change, container, false)

        // Runs on every view creation, including recreation when the fragment returns from the
        // back stack.
        Nonstop.getTaskDetails(TaskType.SIGN_UP)

        // The !! throws if the view model or its count is null.
        oneIdViewModel?.onCreateCount = oneIdViewModel?.onCreateCount!!.plus(1)

        setupView(v)
        setupListeners()
        return v
    }

    override fun onResume() {
        super.onResume()

        // On tablets the page view is only tracked when the view was not just (re)created
        if(!Display.isTablet() || (Display.isTablet() && oneIdViewModel?.onCreateCount == 0)) {
            trackPageView()
            AnalyticsManager.trackPageAppeared("onboarding", "oneIdMissingOut")
            TrackingManager.trackOneIdAmplitudePageView(AppEventConstants.kFFPageMissingOut)
        }

        // Cleared after the check so that a later resume without view creation is counted as a
        // page view.
        oneIdViewModel?.onCreateCount = 0
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    fun setupView(v : View){
        buttonCreate = v.findViewById(R.id.button_create_account)
        buttonSkip = v.findViewById(R.id.button_no_tv)
    }

    fun setupListeners() {
        buttonSkip.setOnClickListener{
            TelemetryManager.getInstance().addToQueue(EventPage("click", "oneIdMissingOut").setClick("button", buttonSkip.text.toString()))
            // Page exit is queued only from these click handlers, not from a lifecycle callback,
            // so leaving the screen any other way queues no exit event here.
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "oneIdMissingOut"))
            AnalyticsManager.trackSimpleClick("onboarding:oneIdMissingOut", "skip", 0)
            FFGlobalData.get().showMSSession.updateUser(2)
            oneIdActivity?.showHasProvider()

            oneIdViewModel?.resetOnCreateCount()
        }
        // Unlike skip, this handler does not call resetOnCreateCount and leaves the counter for
        // onResume to clear.
        buttonCreate.setOnClickListener{
            AnalyticsManager.trackSimpleClick("onboarding:oneIdMissingOut", buttonCreate.text.toString(), 0)
            TelemetryManager.getInstance().addToQueue(EventPage("click", "oneIdMissingOut").setClick("button", buttonCreate.text.toString()))
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "oneIdMissingOut"))
            attemptRegister()
        }
    }

    private fun attemptRegister() {
        // Registration is started through the oneIdSession held in FFGlobalData; this fragment
        // does not act on the result.
        FFGlobalData.get().oneIdSession.launchRegistration()
    }

    private fun trackPageView() {
        TelemetryManager.getInstance().addToQueue(EventPage("page_view", "oneIdMissingOut"))
    }
}

/*
 * Shows the first Nonstop onboarding screen, the welcome step, inside NonstopOnboardingActivity.
 * Page views and clicks go to telemetry, AnalyticsManager and TrackingManager. A counter in the
 * activity-scoped OneIdViewModel is raised on each view creation and zeroed on each resume, so
 * tablets send a page view only on resumes with no view creation since the last one. The
 * get-started button records the welcome trigger type in the global session and moves the activity
 * to the missing-out step. The close icon sends its events and then asks the activity to check
 * user creation.
 */
package com.go.freeform.ui.oneID

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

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
import com.go.freeform.ui.util.FFCustomTextView
import com.go.freeform.util.FFGlobalData

class NonstopWelcomeFragment : Fragment() {

    lateinit var tv_get_started: FFCustomTextView
    lateinit var iv_close: ImageView


    var oneIdViewModel: OneIdViewModel? = null
    /**
     * Set in onAttach only for a NonstopOnboardingActivity host. Both listeners depend on it, so
     * under another host they throw an uninitialized-property error.
     */
    lateinit var nonstopOnboardingActivity: NonstopOnboardingActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NonstopOnboardingActivity) {
            nonstopOnboardingActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_nonstop_onboarding_welcome, container, false)
        tv_get_started = view.findViewById(R.id.button_get_started)
        iv_close = view.findViewById(R.id.iv_close)
        setupListeners()
        initOneIdViewModel()
        // The ViewModel must be fetched before this increment. With a counter of 0, this makes it
        // 1, so the next tablet onResume sees a nonzero count and skips tracking. The !! throws if
        // the count comes back null.
        oneIdViewModel?.setOnCreateCount(oneIdViewModel?.getOnCreateCount()!! + 1)
        return view
    }

    override fun onResume() {
        super.onResume()
        // On tablets the page view is tracked only while the create count is zero
        if (Display.isTablet()) {
            if (Display.isTablet() && oneIdViewModel?.getOnCreateCount() == 0) {
                trackPageView()
            }
        } else {
            trackPageView()
        }

        // Reset after the check, so a resume caused by returning to this page, rather than by a
        // new view, sees 0.
        oneIdViewModel?.setOnCreateCount(0)
    }

    private fun initOneIdViewModel() {
        // The ViewModel is obtained from the activity, not the fragment, so every onboarding
        // fragment of that activity reads and writes one counter.
        oneIdViewModel = ViewModelProviders.of(activity!!)[OneIdViewModel::class.java]
    }


    fun setupListeners() {
        val pageName = "onboarding:" + AppEventConstants.kFFPageOneIdWelcome

        tv_get_started.setOnClickListener {
            // The trigger type is stored in the global session before navigation, so it is already
            // set when the next step opens.
            FFGlobalData.get().oneIdSession.oneIdTriggerType = AppEventConstants.kFFOneIdTriggerTypeWelcome
            nonstopOnboardingActivity.showMissingOutFragment()
            oneIdViewModel?.resetOnCreateCount()

            TelemetryManager.getInstance().addToQueue(EventPage("click", "oneIdWelcome").setClick("button", tv_get_started.text.toString()))
            AnalyticsManager.trackSimpleClick(pageName, tv_get_started.text.toString(), 0)

        }
        iv_close.setOnClickListener {
            TelemetryManager.getInstance().addToQueue(EventPage("click", "oneIdWelcome").setClick("button", "close"))
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "oneIdWelcome"))
            AnalyticsManager.trackSimpleClick(pageName, "close", 0)
            // Called after the three tracking calls, so the close events are queued before the
            // activity acts.
            nonstopOnboardingActivity.checkUserCreation()
        }
    }


    private fun trackPageView() {
        TelemetryManager.getInstance().addToQueue(EventPage("page_view", "oneIdWelcome"))
        AnalyticsManager.trackPageAppeared("onboarding", "oneIdWelcome")
        TrackingManager.trackOneIdAmplitudePageView(AppEventConstants.kFFPageOneIdWelcome)
    }
}

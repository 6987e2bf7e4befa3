/*
 * Shows the onboarding welcome step inside NonstopOnboardingActivity, with a next button and a
 * close icon, and reports its page views and clicks to three tracking services. Each view creation
 * adds one to a counter in the activity-scoped OneIdViewModel, and each onResume reads the counter
 * and then sets it to 0. On tablets, this means a page view is sent only on a resume with no view
 * creation since the last one. The next button asks the activity to show account creation, and the
 * close icon asks it to check user creation.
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

class NonstopWatchToEarnFragment : Fragment() {

    lateinit var tv_next: FFCustomTextView
    lateinit var iv_close: ImageView


    var oneIdViewModel: OneIdViewModel? = null
    /**
     * Assigned only when the host is a NonstopOnboardingActivity. Both click handlers use it, so
     * under any other host a click throws because the lateinit was never set.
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
        val view = inflater.inflate(R.layout.fragment_nonstop_onboarding_missing_out, container, false)
        tv_next = view.findViewById(R.id.button_next)
        iv_close = view.findViewById(R.id.iv_close)
        setUpListeners()
        initOneIdViewModel()
        // Runs after the ViewModel is fetched, so the counter exists. For example, a counter of 0
        // becomes 1 here, and the onResume that follows on a tablet sends no page view. The !!
        // throws if the getter returns null.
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

        // Because the counter is zeroed after the check, a later resume with no new view creation
        // sees 0, and on a tablet that resume is tracked.
        oneIdViewModel?.setOnCreateCount(0)
    }

    private fun initOneIdViewModel() {
        // The ViewModel is scoped to the activity, so the counter outlives this view and is shared
        // with other fragments of the same activity.
        oneIdViewModel = ViewModelProviders.of(activity!!)[OneIdViewModel::class.java]
    }


    private fun setUpListeners() {

        // The same page name is used by both click handlers below.
        val pageName = "onboarding:" + AppEventConstants.kFFPageMissingOut
        // findViewById on a view returns that view when its own id matches, so this listener is
        // set on tv_next itself.
        tv_next.findViewById<FFCustomTextView>(R.id.button_next).setOnClickListener {
            nonstopOnboardingActivity.showCreateAccount()
            oneIdViewModel?.resetOnCreateCount()

            TelemetryManager.getInstance().addToQueue(EventPage("click", "oneIdMissingOut").setClick("button", tv_next.text.toString()))
            AnalyticsManager.trackSimpleClick(pageName, tv_next.text.toString(), 0)
        }


        iv_close.setOnClickListener {
            nonstopOnboardingActivity.checkUserCreation()
            TelemetryManager.getInstance().addToQueue(EventPage("click", "oneIdMissingOut").setClick("button", "close"))
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "oneIdMissingOut"))
            AnalyticsManager.trackSimpleClick(pageName, "close", 0)

        }

    }

    private fun trackPageView() {
        TelemetryManager.getInstance().addToQueue(EventPage("page_view", "oneIdMissingOut"))
        AnalyticsManager.trackPageAppeared("onboarding", "oneIdMissingOut")
        TrackingManager.trackOneIdAmplitudePageView(AppEventConstants.kFFPageMissingOut)
    }

}

/*
 * Shows the onboarding screen that explains TV providers and offers three buttons: connect a
 * provider, don't pay for TV, and skip. Each button queues a telemetry click event and records an
 * analytics click. Connect then starts provider sign-in; the other two ask the hosting
 * OneIdActivity to continue with checkUserCreation. Page-view tracking in onResume is gated by
 * onCreateCount on the activity-scoped view model, which onCreateView increments and onResume sets
 * back to zero. onStop queues a page exit, and onDestroy removes the authentication listener that
 * setupMvpdListener registers with the global dispatcher.
 */
package com.go.freeform.ui.oneID

import android.content.Context
import android.os.Bundle
import android.util.Log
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
import com.go.freeform.event.EventListener
import com.go.freeform.ui.authentication.FFMvpdAuthActivity
import com.go.freeform.ui.authentication.MvpdAuthUtility
import com.go.freeform.util.FFGlobalData

class OneIdProviderSecondChanceFragment : Fragment() {

    /**
     * Holds the listener built in setupMvpdListener so the same instance can be removed in
     * onDestroy; it stays null until that method runs.
     */
    internal var onAuthenticationChanged: EventListener? = null

    lateinit var btn_connect_provider: TextView
    lateinit var btn_dont_pay: TextView
    lateinit var btn_skip: TextView
    lateinit var title: TextView

    /**
     * Set only when the host context is a OneIdActivity; otherwise it stays null, and the handlers
     * that call checkUserCreation through it do nothing.
     */
    var oneIdActivity: OneIdActivity? = null

    private var oneIdViewModel: OneIdViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after onAttach, so activity is set here; the activity!! in
        // initOneIdViewModel would throw if it were called while the fragment is detached.
        initOneIdViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is OneIdActivity) {
            oneIdActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.fragment_one_id_what_is_tv_provider, container, false)

        // The !! throws if the view model was not obtained, so initOneIdViewModel must have run
        // before the view is created.
        oneIdViewModel?.onCreateCount =
            oneIdViewModel?.onCreateCount!! + 1

        setupView(v)
        setupListeners()
        return v
    }

    override fun onResume() {
        super.onResume()

        // On tablets the page view is only tracked when the view was not just (re)created
        if (!Display.isTablet() || Display.isTablet() && oneIdViewModel?.onCreateCount == 0) {
            AnalyticsManager.trackPageAppeared("onboarding", AppEventConstants.kFFTvProviderExplanation)
            TelemetryManager.getInstance().addToQueue(EventPage("page_view", AppEventConstants.kFFTvProviderExplanation))
            TrackingManager.trackOneIdAmplitudePageView(AppEventConstants.kFFTvProviderExplanation)
        }

        // Clearing the count after the check means the next resume without a new view is tracked.
        oneIdViewModel?.onCreateCount = 0
    }

    override fun onStop() {
        super.onStop()

        // Queued on each stop, whether or not onResume tracked a matching page_view.
        TelemetryManager.getInstance().addToQueue(EventPage("page_exit", AppEventConstants.kFFTvProviderExplanation))
    }

    override fun onDestroy() {
        super.onDestroy()
        FFGlobalData.get().eventDispatcher.removeEventListener("AuthenticationChangedEvent", onAuthenticationChanged)
    }

    private fun showMVPDLogin() {
        MvpdAuthUtility.signIn(activity)
    }

    fun initOneIdViewModel() {
        // The view model is scoped to the hosting activity, so every fragment of that activity
        // shares one OneIdViewModel and its onCreateCount.
        oneIdViewModel = ViewModelProviders.of(activity!!).get(OneIdViewModel::class.java)
    }

    fun setupView(v: View) {
        // setupView must run before setupListeners, or the lateinit buttons throw when the
        // listeners are attached.
        btn_connect_provider = v.findViewById(R.id.button_connect_provider)
        btn_dont_pay = v.findViewById(R.id.button_no_tv)
        btn_skip = v.findViewById(R.id.button_tv_skip)
        title = v.findViewById(R.id.txt_title)
    }

    fun setupListeners() {

        // The analytics click name carries the "onboarding:" prefix, while telemetry events use
        // the bare page constant.
        val pageName = "onboarding:" + AppEventConstants.kFFTvProviderExplanation

        btn_connect_provider.setOnClickListener {
            TelemetryManager.getInstance().addToQueue(EventPage("click", AppEventConstants.kFFTvProviderExplanation).setClick("button", btn_connect_provider.text.toString()))
            AnalyticsManager.trackSimpleClick(pageName, "tvprovider", 0)
            // Set before showMVPDLogin, so the trigger type is already in place when sign-in
            // starts.
            FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeOnboarding
            showMVPDLogin()

            oneIdViewModel?.resetOnCreateCount()
        }
        btn_dont_pay.setOnClickListener {
            TelemetryManager.getInstance().addToQueue(EventPage("click", AppEventConstants.kFFTvProviderExplanation).setClick("button",btn_dont_pay.text.toString()))
            AnalyticsManager.trackSimpleClick(pageName ,btn_dont_pay.text.toString(), 0)
            oneIdActivity?.checkUserCreation()

            oneIdViewModel?.resetOnCreateCount()
        }
        btn_skip.setOnClickListener {
            TelemetryManager.getInstance().addToQueue(EventPage("click", AppEventConstants.kFFTvProviderExplanation).setClick("button", btn_skip.text.toString()))
            AnalyticsManager.trackSimpleClick(pageName, "skip", 0)
            // Passes the session's own updateTriggerType back into updateUser before continuing.
            FFGlobalData.get().showMSSession.updateUser(FFGlobalData.get().showMSSession.updateTriggerType)
            oneIdActivity?.checkUserCreation()

            oneIdViewModel?.resetOnCreateCount()
        }
    }

    private fun setupMvpdListener() {

        // checkUserCreation is posted to the UI thread. Nothing happens if MvpdAuthUtility reports
        // no authentication or if the fragment has no activity when the event arrives.
        onAuthenticationChanged = EventListener {
            Log.d("TVPROVIDER", "Authentication Changed")
            if (MvpdAuthUtility.isAuthenticated()) {
                activity?.runOnUiThread {
                    oneIdActivity?.checkUserCreation()
                }
            }
        }

        FFGlobalData.get().eventDispatcher.addEventListener(
            "AuthenticationChangedEvent",
            onAuthenticationChanged
        )
    }
}

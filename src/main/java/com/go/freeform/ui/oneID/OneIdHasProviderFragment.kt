/*
 * Onboarding screen that asks whether the user has a TV provider and sends each of its four
 * buttons to the host OneIdActivity or to the provider sign-in flow, queueing telemetry and
 * analytics events on the way. The view model is shared with the activity and holds a counter:
 * onCreateView raises it and onResume resets it to zero, which controls page-view tracking on
 * tablets. Each new view registers a fresh authentication listener on the global event dispatcher
 * and drops the previous one. The current listener is removed in onDestroy.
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
import com.go.freeform.event.Event
import com.go.freeform.event.EventListener
import com.go.freeform.ui.authentication.FFMvpdAuthActivity
import com.go.freeform.ui.authentication.MvpdAuthUtility
import com.go.freeform.util.FFGlobalData

class OneIdHasProviderFragment : Fragment() {
    lateinit var btn_what_is_provider: TextView
    lateinit var btn_connect_provider: TextView
    lateinit var btn_dont_pay: TextView
    lateinit var btn_skip: TextView
    /**
     * Kept in a field so the same instance can be removed from the dispatcher, both before a new
     * one is registered and in onDestroy.
     */
    internal var onAuthenticationChanged: EventListener? = null
    var oneIdActivity: OneIdActivity? = null
    /**
     * Scoped to the activity, so its counter outlives this fragment's view and instance.
     */
    private var oneIdViewModel: OneIdViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, which reads the view model, and needs an attached activity.
        initOneIdViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves oneIdActivity null, and every oneIdActivity?. call in the click
        // handlers and the auth listener then does nothing.
        if (context is OneIdActivity) {
            oneIdActivity = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frag: View = inflater.inflate(R.layout.fragment_one_id_has_provider, container, false)
        // Throws if onCreateCount is null. Example: a fresh view moves it from 0 to 1, so the
        // onResume that follows skips tracking on a tablet.
        oneIdViewModel?.let { it.onCreateCount = it.onCreateCount!! + 1 }
        setupView(frag)
        setupListeners()
        setupMvpdListener()
        return frag
    }

    override fun onResume() {
        super.onResume()
        // On tablets a page view is tracked only when no view was created since the last resume.
        // On phones it is tracked on every resume.
        if (Display.isTablet()) {
            if (Display.isTablet() && oneIdViewModel?.onCreateCount == 0) {
                trackPageView()
                AnalyticsManager.trackPageAppeared("onboarding", "tvprovider")
                TrackingManager.trackOneIdAmplitudePageView(AppEventConstants.kFFPageTVProvider)
            }
        } else {
            trackPageView()
            AnalyticsManager.trackPageAppeared("onboarding", "tvprovider")
            TrackingManager.trackOneIdAmplitudePageView(AppEventConstants.kFFPageTVProvider)
        }
        // Resetting here means a later resume without a new view sees 0 and is tracked on tablets.
        oneIdViewModel?.onCreateCount = 0

    }


    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        val ffGlobalData = FFGlobalData.get()
        ffGlobalData.eventDispatcher.removeEventListener("AuthenticationChangedEvent",
                        onAuthenticationChanged);
    }

    fun initOneIdViewModel(){
        activity.let {
            // The !! throws if the fragment has no activity.
            oneIdViewModel = ViewModelProviders.of(it!!).get(OneIdViewModel::class.java)
        }
    }

    fun setupView(v: View) {
        // These lateinit fields must be set before setupListeners runs, which is why onCreateView
        // calls setupView first.
        btn_what_is_provider = v.findViewById(R.id.button_what_is_tv)
        btn_connect_provider = v.findViewById(R.id.button_connect_provider)
        btn_dont_pay = v.findViewById(R.id.button_no_tv)
        btn_skip = v.findViewById(R.id.button_tv_skip)
    }

    fun setupListeners() {
        btn_what_is_provider.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The telemetry label is the button's displayed text, so it follows whatever text
                // the layout shows.
                TelemetryManager.getInstance().addToQueue(EventPage("click", "tvprovider").setClick("button", btn_what_is_provider.text.toString()))
                AnalyticsManager.trackSimpleClick("onboarding:tvprovider", AppEventConstants.kFFTvProviderExplanation, 0)
                oneIdActivity?.showWhatIsTVProviderFragment()
            }

        })

        btn_connect_provider.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                TelemetryManager.getInstance().addToQueue(EventPage("click", "tvprovider").setClick("button", btn_connect_provider.text.toString()))
                // This button also queues page_exit because it leaves the screen for sign-in.
                TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "tvprovider"))
                AnalyticsManager.trackSimpleClick("onboarding:tvprovider", btn_connect_provider.text.toString(), 0)
                // The trigger type is set before sign-in starts.
                FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeOnboarding
                showMVPDLogin()
            }

        })

        btn_dont_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                TelemetryManager.getInstance().addToQueue(EventPage("click", "tvprovider").setClick("button", btn_dont_pay.text.toString()))
                TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "tvprovider"))
                AnalyticsManager.trackSimpleClick("onboarding:tvprovider", btn_dont_pay.text.toString(), 0)

                // The don't-pay and skip buttons take the same path: update the session user,
                // continue user creation, then clear the view model counter.
                FFGlobalData.get().showMSSession.updateUser(2)
                oneIdActivity?.checkUserCreation()
                oneIdViewModel?.resetOnCreateCount()
            }
        })

        btn_skip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                TelemetryManager.getInstance().addToQueue(EventPage("click", "tvprovider").setClick("button", btn_skip.text.toString()))
                TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "tvprovider"))
                // The analytics label here is the fixed string "skip", while the telemetry label
                // above uses the button text.
                AnalyticsManager.trackSimpleClick("onboarding:tvprovider", "skip", 0)

                FFGlobalData.get().showMSSession.updateUser(2)
                oneIdActivity?.checkUserCreation()
                oneIdViewModel?.resetOnCreateCount()
            }
        })
    }

    private fun showMVPDLogin() {
        // Completion is not handled here. It comes back through the AuthenticationChangedEvent
        // listener set up below.
        MvpdAuthUtility.signIn(activity)
    }

    private fun setupMvpdListener() {
        //drop the listener from an earlier view before registering a new one
        onAuthenticationChanged?.let {
            FFGlobalData.get().eventDispatcher.removeEventListener("AuthenticationChangedEvent", it)
        }
        //create event listener for auth changes
        onAuthenticationChanged = object : EventListener {
            override fun notifyEvent(event: Event?) {
                //Log event for debugging
                Log.d("TVPROVIDER", "Authentication Changed")
                //once authenticated, continue with user creation on the UI thread
                if (MvpdAuthUtility.isAuthenticated()) {
                    if(activity != null) {
                        // checkUserCreation runs on the UI thread whichever thread the dispatcher
                        // notifies on. Nothing happens if the fragment has lost its activity.
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                oneIdActivity?.checkUserCreation()
                            }
                        })
                    }
                }

            }
        }

        // get a reference our global object
        val ffGlobalData = FFGlobalData.get()

        //add out event listener to the eventDispatcher
        ffGlobalData.eventDispatcher.addEventListener("AuthenticationChangedEvent", onAuthenticationChanged);
    }

    //telemetry tracking
    private fun trackPageView(){
        // The page view is queued only from onResume, under the tablet or phone rules there.
        TelemetryManager.getInstance().addToQueue(EventPage("page_view", "tvprovider"))
    }
}

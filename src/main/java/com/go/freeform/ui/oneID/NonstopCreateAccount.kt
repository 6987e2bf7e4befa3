/*
 * Shows the onboarding screen that offers sign-in or account creation, with a reward-points
 * animation and label filled from the sign-in task details held by NonstopManager. onCreateView
 * binds the views, wires the buttons, gets the activity-scoped OneIdViewModel and increments its
 * onCreateCount. It then renders cached task details at once, or subscribes to signInPoints and
 * renders when they arrive. onResume reads that counter to decide whether to log a page view and
 * resets it to zero, and onDestroyView disposes the subscription. Close and skip hand control back
 * to the activity, while create account and sign in start the OneID registration or login flow.
 */
package com.go.freeform.ui.oneID

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import co.dorrilia.abc.R
import co.dorrilia.abc.analytics.TrackingManager
import co.dorrilia.abc.analytics.tracking.AppEventConstants
import co.dorrilia.abc.application.ABCFamilyLog
import co.dorrilia.utility.Display

import com.airbnb.lottie.LottieDrawable
import com.go.freeform.analytics.omniture.AnalyticsManager
import com.go.freeform.analytics.telemetry.EventPage
import com.go.freeform.analytics.telemetry.TelemetryManager
import com.go.freeform.data.viewmodels.OneIdViewModel
import com.go.freeform.nonstop.NonstopManager
import com.go.freeform.ui.util.FFCustomTextView
import com.go.freeform.util.FFGlobalData
import com.evdarix.api.TaskDetails

import io.reactivex.disposables.CompositeDisposable

class NonstopCreateAccount : Fragment() {
    val TAG = "[NonstopCreateAccountFragment]"
    /**
     * Assigned only when the host context is a NonstopOnboardingActivity; the click handlers and
     * the font lookup in updateView read it, so any other host leaves it uninitialized.
     */
    lateinit var nonstopOnboardingActivity: NonstopOnboardingActivity
    lateinit var animationcl: ConstraintLayout
    lateinit var rewardPointsTextView: FFCustomTextView
    lateinit var boltImageView: AppCompatImageView
    lateinit var tv_sign_in: FFCustomTextView
    lateinit var tv_create_account: FFCustomTextView
    lateinit var iv_close: ImageView
    lateinit var tv_skip: FFCustomTextView

    /**
     * Obtained from the activity, so the fragment shares it with the host; its onCreateCount links
     * onCreateView to the next onResume.
     */
    var oneIdViewModel: OneIdViewModel? = null
    /**
     * A new instance is made in each onCreateView because a disposed CompositeDisposable also
     * disposes anything added to it later.
     */
    lateinit var compositeDisposable: CompositeDisposable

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
        val view = inflater.inflate(R.layout.fragment_nonstop_onboarding_create_account, container, false)
        animationcl = view.findViewById(R.id.cl_create_account)
        rewardPointsTextView = view.findViewById(R.id.tv_reward_points)
        boltImageView = view.findViewById(R.id.ic_onboarding_nonstop)
        tv_sign_in = view.findViewById(R.id.button_sign_in)
        tv_create_account = view.findViewById(R.id.button_create_account)
        iv_close = view.findViewById(R.id.iv_close)
        tv_skip = view.findViewById(R.id.tv_skip)
        // Must run after the findViewById calls above, since the handlers read these lateinit
        // views.
        setUpListeners()
        initOneIdViewModel()
        // The view model must be fetched first; the !! throws if the model or its counter is null.
        oneIdViewModel?.onCreateCount = oneIdViewModel?.onCreateCount?.plus(1)!!
        compositeDisposable = CompositeDisposable()
        // Cached details skip the subscription. Otherwise the view updates only for an emission
        // with more than zero points, and errors are just logged.
        if (NonstopManager.signInTaskDetails == null) {
            compositeDisposable.add(NonstopManager.signInPoints.subscribe({ taskDetails ->
                if (taskDetails.pointsAvailable > 0) {
                    updateView(taskDetails)
                }
            }, { throwableSignIn ->
                ABCFamilyLog.e(TAG, throwableSignIn.localizedMessage)
            })
            )
        } else {
            updateView(NonstopManager.signInTaskDetails!!)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        if (Display.isTablet()) {
            if (Display.isTablet()) {
                // On tablets a page view is logged only when no onCreateView ran since the last
                // resume. A fresh view gives count 1, so nothing is logged; the reset below makes
                // the next plain resume log. Phones log on every resume.
                if (oneIdViewModel != null && oneIdViewModel?.onCreateCount == 0) {
                    trackPageView()
                }
            }
        } else {
            trackPageView()
        }
        oneIdViewModel?.onCreateCount =  0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops signInPoints from calling updateView after these views are gone.
        compositeDisposable.dispose()
    }

    fun updateView(taskDetails: TaskDetails) {
        // The animation view can be shared and may still sit in another parent; addView would
        // throw for a child that already has one.
        if (taskDetails.animationView != null) {
            // Detach the shared animation view from any previous parent before adding it here
            if (taskDetails.animationView?.parent != null) {
                (taskDetails.animationView?.parent as ViewGroup).removeView(taskDetails.animationView)
            }
            animationcl.addView(taskDetails.animationView)
            // The layout params are set after addView so they replace whatever addView assigned,
            // and the animation loops forever in place of the static bolt image.
            taskDetails.animationView?.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            taskDetails.animationView?.playAnimation()
            taskDetails.animationView?.repeatCount = LottieDrawable.INFINITE
            boltImageView.visibility = View.GONE
        }
        // Null leaves the label untouched. A non-empty value such as "250" shows "250 points". An
        // empty string keeps the existing text but restyles it white in the book font.
        if (taskDetails.pointsAvailableDisplay != null) {
            if (taskDetails.pointsAvailableDisplay != "") {
                rewardPointsTextView.text = taskDetails.pointsAvailableDisplay + " points"
            } else {
                rewardPointsTextView.setTextColor(Color.parseColor("#ffffff"))
                val font: Typeface? = ResourcesCompat.getFont(nonstopOnboardingActivity, R.font.futura_lt_pro_book)
                rewardPointsTextView.typeface = font
            }
        }
    }

    private fun initOneIdViewModel() {
        oneIdViewModel = ViewModelProviders.of(activity!!).get(OneIdViewModel::class.java)
    }

    private fun setUpListeners() {
        // Shared by every click below as the analytics page name.
        val pageName = "onboarding:" + AppEventConstants.kFFPageSignUp
        iv_close.setOnClickListener {
            // Close and skip both return to the activity's checkUserCreation. Each click queues a
            // click event and then a page_exit event.
            nonstopOnboardingActivity.checkUserCreation()
            TelemetryManager.getInstance().addToQueue(EventPage("click", "oneIdSignUp").setClick("button", "close"))
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "oneIdSignUp"))
            AnalyticsManager.trackSimpleClick(pageName, "close", 0)
        }
        tv_skip.setOnClickListener {
            nonstopOnboardingActivity.checkUserCreation()
            // The label logged is the button's current text, so changing the text resource changes
            // the analytics value.
            TelemetryManager.getInstance().addToQueue(EventPage("click", "oneIdSignUp").setClick("button", tv_skip.text.toString()))
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "oneIdSignUp"))
            AnalyticsManager.trackSimpleClick(pageName, tv_skip.text.toString(), 0)
        }
        tv_create_account.setOnClickListener {
            TelemetryManager.getInstance().addToQueue(EventPage("click", "oneIdSignUp").setClick("button", tv_create_account.text.toString()))
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "oneIdSignUp"))
            AnalyticsManager.trackSimpleClick(pageName, tv_create_account.text.toString(), 0)
            // Tracking is queued before the registration flow launches.
            FFGlobalData.get().oneIdSession.launchRegistration()
        }
        tv_sign_in.setOnClickListener {
            TelemetryManager.getInstance().addToQueue(EventPage("click", "oneIdSignUp").setClick("button", tv_sign_in.text.toString()))
            TelemetryManager.getInstance().addToQueue(EventPage("page_exit", "oneIdSignUp"))
            AnalyticsManager.trackSimpleClick(pageName, tv_sign_in.text.toString(), 0)
            FFGlobalData.get().oneIdSession.launchLogin()
        }
    }

    private fun trackPageView() {
        // One page view is reported to each of three trackers.
        TelemetryManager.getInstance().addToQueue(EventPage("page_view", "oneIdSignUp"))
        AnalyticsManager.trackPageAppeared("onboarding", "oneIdSignUp")
        TrackingManager.trackOneIdAmplitudePageView(AppEventConstants.kFFPageSignUp)
    }
}

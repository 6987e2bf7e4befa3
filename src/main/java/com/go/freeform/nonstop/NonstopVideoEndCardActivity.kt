/*
 * Shows an end card after a video: the video's landscape image as background, the sign-up points
 * on offer, and buttons to create an account, decline, learn more or close. The shown video and
 * points text live in NonstopVideoEndCardViewModel. onCreate restores them from it and subscribes
 * to the NonstopManager end-card stream only when something is missing. That stream's callback
 * fills the view model and starts the points fetch. A successful Nonstop login finishes with
 * RESULT_OK, while decline, close and back finish with RESULT_CANCELED. OneID session states
 * toggle a progress overlay, and the observer subscriptions share one CompositeDisposable released
 * in onDestroy.
 */
package com.go.freeform.nonstop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import co.dorrilia.abc.R
import co.dorrilia.abc.analytics.tracking.AppEventConstants
import co.dorrilia.abc.application.ABCFamilyLog
import co.dorrilia.abc.utility.Foreground
import co.dorrilia.abc.view.webview.WebViewActivity
import com.bumptech.glide.Glide
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo
import com.go.freeform.sessions.UserSessionStates
import com.go.freeform.ui.util.FFCustomTextView
import com.go.freeform.util.FFGlobalData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import androidx.appcompat.app.AppCompatActivity

class NonstopVideoEndCardActivity : AppCompatActivity() {
    companion object {
        @JvmField
        val VIDEO_END_CARD_REQUEST_ACTIVITY_CODE = 2
    }

    var TAG: String = "[NonstopVideoEndCardActivity]"

    /**
     * Collects the subscriptions from the three observer methods and setupSignUpPoints so
     * onDestroy can dispose them together.
     */
    var _compositeDisposable: CompositeDisposable = CompositeDisposable()
    var viewModel: NonstopVideoEndCardViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nonstop_end_card)

        // ViewModelProviders.of(this) hands back the same instance after a configuration change,
        // so values stored by an earlier instance of this activity are still present here.
        viewModel = ViewModelProviders.of(this).get(NonstopVideoEndCardViewModel::class.java)

        if (viewModel?.currentVideo != null) {
            showVideoImage(viewModel?.currentVideo!!)
        }

        // An empty string means the points were not fetched yet; a cached value such as "50" is
        // shown as "50 points" without calling the API.
        if (viewModel?.signUpPoints != "") {
            val points_tv = findViewById(R.id.some_points_textview) as FFCustomTextView
            points_tv.text = viewModel?.signUpPoints!! + " points"
        }

        // The end-card stream is skipped only when both values are cached. With points "50" and a
        // video set there is no subscription. With points "50" and no video it subscribes to get
        // the video. With empty points it always subscribes, because the points fetch starts from
        // that stream's callback.
        if (viewModel?.signUpPoints != "") {
            if (viewModel?.currentVideo == null) {
                subscribeToNonstopObservers()
            }
        } else {
            subscribeToNonstopObservers()
        }

        // The session observers are set up on every creation, whatever was restored from the view
        // model.
        subscribeToNonstopSessionObserver()
        subscribeToOneIdSessionObserver()
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription added to the composite so no callback touches this
        // activity's views after it is destroyed.
        _compositeDisposable.dispose()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Leaving with back gives the same cancelled result as the decline and close buttons.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun subscribeToNonstopObservers() {
        _compositeDisposable?.add(NonstopManager.getOnNonstopVideoEndCardItemChangedObserver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { ffStormIdeaVideo ->
                    ABCFamilyLog.i(TAG, "onNonstopVideoEndCardItemChangedObserver Success: " + ffStormIdeaVideo.showTitle)

                    // Only the first video received is shown; later emissions never replace a
                    // video already set, including one restored from the view model.
                    if (viewModel?.currentVideo == null) {
                        viewModel?.currentVideo = ffStormIdeaVideo
                        showVideoImage(viewModel?.currentVideo!!)
                    }

                    // The fetch runs only while the stored string is empty; once setupSignUpPoints
                    // stores a value, later emissions skip it.
                    if (viewModel?.signUpPoints.equals(""))
                        setupSignUpPoints()
                }, Consumer { throwable ->
                    ABCFamilyLog.e(TAG, "onNonstopVideoEndCardItemChangedObserver onError: " + throwable.localizedMessage)
                })
        )
    }

    fun subscribeToNonstopSessionObserver() {
        _compositeDisposable?.add(UserSessionStates.onNonstopSessionUpdatedObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A successful login returns RESULT_OK, so the caller can tell a login apart
                    // from the cancelled exits.
                    if (it === UserSessionStates.NONSTOP_SESSION_STATE.ON_LOGIN_SUCCESSFULLY) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else if (it === UserSessionStates.NONSTOP_SESSION_STATE.ON_LOGIN_FAILED) {
                        ABCFamilyLog.e(TAG, "NonstopObsvr - $it")
                        // The error alert is shown only while this activity is in the foreground;
                        // otherwise the failure is just logged.
                        if (Foreground.get().isThisActivityOnForeground(this)) {
                            UserSessionStates.handleNonstopSessionAlertError(this, UserSessionStates.SESSION_ERROR_TYPE.SYNCING_ERROR)
                        }
                    }
                }, Consumer { throwable -> ABCFamilyLog.e(TAG, "onNonstopSessionUpdatedObserver onError: " + throwable.localizedMessage) })
        )
    }

    fun subscribeToOneIdSessionObserver() {
        _compositeDisposable?.add(UserSessionStates.onOneIdSessionUpdatedObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { oneIdSessionState ->
                    if (oneIdSessionState != null) {
                        // Login and sign-up show the overlay while the OneID flow runs; close,
                        // error and logout hide it. Each branch returns from the lambda, so the
                        // trailing GONE line runs only for a null or unlisted state.
                        when (oneIdSessionState) {
                            UserSessionStates.ONEID_SESSION_STATE.ON_LOGIN -> {
                                (findViewById(R.id.progress_bar_container) as RelativeLayout).setVisibility(View.VISIBLE)
                                return@Consumer
                            }
                            UserSessionStates.ONEID_SESSION_STATE.ON_SIGN_UP -> {
                                (findViewById(R.id.progress_bar_container) as RelativeLayout).setVisibility(View.VISIBLE)
                                return@Consumer
                            }
                            UserSessionStates.ONEID_SESSION_STATE.ON_CLOSE -> {
                                (findViewById(R.id.progress_bar_container) as RelativeLayout).setVisibility(View.GONE)
                                return@Consumer
                            }
                            UserSessionStates.ONEID_SESSION_STATE.ON_ERROR -> {
                                (findViewById(R.id.progress_bar_container) as RelativeLayout).setVisibility(View.GONE)
                                return@Consumer
                            }
                            UserSessionStates.ONEID_SESSION_STATE.ON_LOGOUT -> {
                                (findViewById(R.id.progress_bar_container) as RelativeLayout).setVisibility(View.GONE)
                                return@Consumer
                            }
                            else -> {
                            }
                        }
                    }
                    (findViewById(R.id.progress_bar_container) as RelativeLayout).setVisibility(View.GONE)
                })
        )
    }

    fun setupListeners() {
        (findViewById(R.id.button_create_account) as FFCustomTextView).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                // The trigger type is set before launchRegistration, so the registration started
                // here carries the end-card trigger.
                FFGlobalData.get().oneIdSession.oneIdTriggerType = AppEventConstants.kFFOneIdTriggerTypeEndCard
                FFGlobalData.get().oneIdSession.launchRegistration()
            }
        })

        (findViewById(R.id.button_i_dont_want) as FFCustomTextView).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })

        (findViewById(R.id.learn_more_textview) as FFCustomTextView).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                // The URL is fetched on each tap. On success WebViewActivity opens with it; on
                // error the failure is logged and a fixed fallback URL opens instead, so both
                // outcomes open the rewards page.
                NonstopManager.getLearnMoreURL().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<String> {
                            public override fun accept(learnMoreURL: String) {
                                val intent = Intent(this@NonstopVideoEndCardActivity, WebViewActivity::class.java)
                                intent.putExtra("url", learnMoreURL)
                                intent.putExtra("page_title", "Rewards Portal")
                                startActivity(intent)
                            }
                        }, object : Consumer<Throwable> {
                            public override fun accept(throwable: Throwable) {
                                ABCFamilyLog.i(TAG, "getMarketingInfo() onError: " + throwable.localizedMessage)
                                val intent = Intent(this@NonstopVideoEndCardActivity, WebViewActivity::class.java)
                                intent.putExtra("url", "https://rewards.example/portal")
                                intent.putExtra("page_title", "Rewards Portal")
                                startActivity(intent)
                            }
                        })
            }
        })

        (findViewById(R.id.iv_close) as AppCompatImageView).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
    }

    fun showVideoImage(video: FFStormIdeaVideo) {
        val image = video.landscapeImage
        // The image URL is requested for the ImageView's current width and height. Glide
        // center-crops it, shows the placeholder colour while loading and on failure, and
        // cross-fades in over 1000 ms.
        val imageURL = image.getImageURL((findViewById(R.id.background_image) as ImageView).width, (findViewById(R.id.background_image) as ImageView).height, true)
        Glide.with(this).load(imageURL)
                .centerCrop()
                .placeholder(R.color.image_cell_place_holder)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .error(R.color.image_cell_place_holder)
                .into(findViewById(R.id.background_image) as ImageView)
    }

    /**
     * The view model keeps the raw pointsAvailable number, while the text view shows
     * pointsAvailableDisplay. After recreation, onCreate builds its label from the raw number.
     */
    fun setupSignUpPoints() {
        _compositeDisposable.add(NonstopManager.getSignInPoints()
                .subscribe(Consumer { taskDetails ->
                    if (viewModel != null) {
                        // Save our sign up behavior points
                        // so we dont have to hit the API next time if the activity is refreshed
                        viewModel!!.signUpPoints = taskDetails.pointsAvailable.toString()
                    }

                    // Show the points we're awarding user for signing in
                    val points_tv = findViewById(R.id.some_points_textview) as FFCustomTextView
                    points_tv.text = taskDetails.pointsAvailableDisplay + " points"
                }, Consumer { throwable -> ABCFamilyLog.e(TAG, "getSignInPoints onError: " + throwable.localizedMessage) }))
    }
}

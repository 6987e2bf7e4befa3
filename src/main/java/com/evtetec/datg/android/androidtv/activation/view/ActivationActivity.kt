/*
 * Hosts a sign-in license-plate fragment and, once that fragment reports completed activation,
 * sends the user on to the screen they asked for. onCreate reads the routing extras from the
 * launching intent, hands most of them to the fragment, and subscribes to the fragment's
 * activationCompletable. When that completes, navigateToScreen checks the preauthorized resources.
 * If they match all brands, it opens the video player or live TV directly, or returns RESULT_OK.
 * Otherwise it opens SignInSuccessActivity. Every branch finishes this activity, and the
 * subscription is disposed in onDestroy.
 */
package com.evtetec.datg.android.androidtv.activation.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.activation.presenter.TvActivationRouter
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils
import com.evtetec.datg.android.androidtv.di.component.TvApplicationComponent
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlate
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateFragment
import com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessActivity
import com.evtetec.datg.android.androidtv.util.SignInSuccessUtil
import com.evtetec.datg.groot.Groot
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import androidx.core.content.res.ResourcesCompat

class ActivationActivity : BaseActivity() {

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    /**
     * Stays None when the extra is missing or is not a DestinationScreen, which makes
     * navigateToScreen fall through to just setting RESULT_OK.
     */
    private var destinationScreen: DestinationScreen = DestinationScreen.None
    private var layoutTitle: String? = null
    private var layoutType: String? = null
    private var disposable: Disposable? = null
    private var selectedChannelId: String? = null
    private var videoEventInfo: VideoEventInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_activation)

        (AndroidTvApplication[this].applicationComponent as TvApplicationComponent).inject(this)

        (intent.getSerializableExtra(TvActivationRouter.EXTRA_DESTINATION_SCREEN) as? DestinationScreen)?.let {
            destinationScreen = it
        }

        layoutTitle = intent.getStringExtra(TvActivationRouter.EXTRA_LAYOUT_TITLE)
        layoutType = intent.getStringExtra(TvActivationRouter.EXTRA_LAYOUT_TYPE)

        selectedChannelId = intent.getStringExtra(TvActivationRouter.EXTRA_CHANNEL_ID)

        // The safe cast leaves videoEventInfo null when the extra is absent or is another
        // Parcelable type, and that null is passed on to the fragment and to SignInSuccessUtil.
        videoEventInfo = intent.getParcelableExtra<Parcelable>(
            TvActivationRouter.EXTRA_VIDEO_EVENT_INFO
        ) as? VideoEventInfo

        // selectedChannelId is not given to the fragment; it is kept here only for the LiveTV and
        // SignInSuccessActivity routes.
        val fragment =
            TvProviderLicensePlateFragment.newInstance(
                destinationScreen = destinationScreen,
                layoutTitle = layoutTitle,
                layoutType = layoutType,
                videoEventInfo = videoEventInfo
            )
        supportFragmentManager
                .beginTransaction().add(R.id.main_browse_fragment, fragment)
                .commit()

        // The completable is subscribed straight after commit(), which only schedules the
        // transaction, so the subscription does not wait for the fragment to be attached.
        setupFragmentCompletedDisposable(fragment)

        window.decorView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.prompt_dialog_background, theme))
    }

    override fun onDestroy() {
        // Disposing here stops navigateToScreen from running startActivity or finish after the
        // activity is gone.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for request code 1001 closes this screen whatever the result code; other
        // request codes are ignored.
        if (1001 == requestCode) {
            finish()
        }
    }

    /**
     * Results are observed on the main thread because navigation starts activities and calls
     * finish; an error is only logged, so the activity stays open on the license plate.
     */
    private fun setupFragmentCompletedDisposable(fragment: LicensePlate.View) {
        disposable = fragment.activationCompletable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ navigateToScreen() }, { Groot.error(TAG, "Error on LicensePlate completing authentication.") })
    }

    private fun navigateToScreen() {
        if (ContentUtils.matchesAllBrands(authenticationManager.preauthorizedResources)) {

            when (destinationScreen) {
                // VideoPlayer and LiveTV launch their activities directly; any other destination
                // only reports RESULT_OK to the caller, and finish follows in all three cases.
                DestinationScreen.VideoPlayer -> SignInSuccessUtil.startVideoPlayerActivity(this, videoEventInfo)
                DestinationScreen.LiveTV -> SignInSuccessUtil.startLiveActivity(this, selectedChannelId)
                else -> setResult(Activity.RESULT_OK)
            }

            finish()

        } else {

            handlePreauthorizedResourcesNavigation()
        }
    }

    private fun handlePreauthorizedResourcesNavigation() {
        // The layout type is derived from the authentication state and the video info. Together
        // with the destination, video info and channel id, it lets SignInSuccessActivity continue
        // the same route.
        val layoutType = SignInSuccessUtil.getPreAuthLayoutType(authenticationManager, videoEventInfo)
        startActivity(
                SignInSuccessActivity.newIntent(this, layoutType, destinationScreen, videoEventInfo, selectedChannelId)
        )
        // Reporting OK and finishing removes this screen from the back stack, so returning from
        // the success screen skips the license plate.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val TAG = "ActivationActivity"
    }
}

/*
 * Connects an activity's media route buttons and optional progress view to an injected cast
 * presenter, acting as that presenter's view. Construction injects the presenter through a
 * subcomponent built from this view, the player data and controlLaunchingCast, then sets up every
 * button for casting with the presenter's analytics tracker. The activity is held weakly, so calls
 * that need it do nothing once it has been collected. Playback callbacks go to the local player
 * presenter, lifecycle calls start and stop the cast listeners, and addToActivity returns null
 * when isGooglePlayServicesAvailable reports false.
 */
package com.evtetec.datg.android.abc.chromecast

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.mediarouter.app.MediaRouteButton
import com.evtetec.datg.android.abc.chromecast.controller.CastExpandedControllerActivity
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.getRequiredOrientation
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.showErrorDialog
import com.evtetec.datg.android.abc.common.ui.ProgressView
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.showParentalControlDialog
import java.lang.ref.WeakReference
import javax.inject.Inject

class CastButtonView(
    activity: AppCompatActivity,
    private val castButtons: List<MediaRouteButton>,
    private val playerProgressView: ProgressView?,
    private val videoData: PlayerData? = null,
    private var playerPresenter: CastButton.Player,
    private val controlLaunchingCast: Boolean,
    private val shouldFinishWhenExpandingControls: Boolean
) : CastButton.View {

    /**
     * Set only by inject() in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var castButtonPresenter: CastButton.Presenter

    private val weakActivity = WeakReference(activity)

    init {
        // Injection must come first: the next line reads castButtonPresenter.analyticsTracker,
        // which would throw before injection.
        inject(activity, videoData)
        castButtons.forEach { activity.setupRouteButtonForCasting(it, castButtonPresenter.analyticsTracker) }
    }

    private fun inject(activity: AppCompatActivity, data: PlayerData?) {
        activity.getApplicationComponent()
            .plus(CastButtonModule(this, data, controlLaunchingCast))
            .inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Falls back to 0 both when the intent is null and when it lacks the position extra.
        val position = intent?.getIntExtra(CastButton.RESULT_INTENT_POSITION_EXTRA, 0) ?: 0
        castButtonPresenter.handleReturnFromExpandedControls(requestCode, resultCode, position)
    }

    override fun setCastButtonVisible(visible: Boolean) {
        castButtons.forEach { it.setVisible(visible) }
    }

    override fun showProgressIndicator() {
        playerProgressView?.showProgressIndicator()
        // Sets requestedOrientation to whatever getRequiredOrientation() gives this activity; the
        // call is skipped if the activity is gone.
        weakActivity.get()?.run { requestedOrientation = getRequiredOrientation() }
    }

    override fun startExpandedPlayerControls() {
        // Without a live activity, neither the expanded controls nor the finish happen.
        val activity = weakActivity.get() ?: return
        CastExpandedControllerActivity.newIntent(activity).let {
            // The request code comes back as requestCode in onActivityResult and is passed on to
            // the presenter.
            activity.startActivityForResult(it, CastButton.REQUEST_EXPANDED_CONTROLLER)
        }
        // Once this activity finishes, it is no longer there to receive the result, so
        // onActivityResult will not run for this request.
        if (shouldFinishWhenExpandingControls) {
            activity.finish()
        }
    }

    override fun finishActivity() {
        weakActivity.get()?.let { it.finish() }
    }

    override fun hideProgressIndicator() {
        playerProgressView?.hideProgressIndicator()
    }

    override fun isCastButtonVisible(): Boolean {
        // Reads only the first button, relying on setCastButtonVisible applying one state to all
        // of them; an empty list throws NoSuchElementException.
        return castButtons.first().getVisible()
    }

    override fun onPause() {
        castButtonPresenter.stopCastListeners()
    }

    override fun onResume() {
        castButtonPresenter.startCastListener()
    }

    override fun parentalControlPin(pin: String) {
        castButtonPresenter.retryParentalPin(pin)
    }

    override fun pauseLocalPlayer() {
        playerPresenter.pausePlaybackOnCastStarted()
    }

    override fun seekToOnLocalPlayer(position: Int) {
        // The position is handed to the player's resume-on-cast-end call, so the local player
        // continues from where the cast left off.
        playerPresenter.resumePlaybackOnCastEnd(position)
    }

    override fun showErrorDialog(message: String) {
        weakActivity.get()?.run {
            this.showErrorDialog(message)
        }
    }

    override fun showParentalControlInput(reset: Boolean, navigator: Navigator) {
        // This view is passed to the dialog together with reset and navigator; nothing is shown if
        // the activity has been collected.
        weakActivity.get()?.run {
            supportFragmentManager?.let {
                it.showParentalControlDialog(this@CastButtonView, reset, navigator)
            }
        }
    }

    companion object {
        /**
         * Unlike the constructor, this requires a non-null progress view; by default cast
         * launching is controlled and the activity is not finished when the controls expand.
         */
        fun addToActivity(
            activity: AppCompatActivity,
            castButtons: List<MediaRouteButton>,
            playerProgressView: ProgressView,
            data: PlayerData? = null,
            playerPresenter: CastButton.Player,
            controlLaunchingCast: Boolean = true,
            shouldFinishWhenExpandingControls: Boolean = false
        ): CastButton.View? = if (activity.isGooglePlayServicesAvailable()) {
                CastButtonView(
                    activity,
                    castButtons,
                    playerProgressView,
                    data,
                    playerPresenter,
                    controlLaunchingCast,
                    shouldFinishWhenExpandingControls
                )
            } else {
                null
            }
    }
}

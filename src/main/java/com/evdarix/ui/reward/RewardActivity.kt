/*
 * Shows a reward screen. start stores optional callbacks in a static field, logs an analytics
 * event when a task type is given, and launches the activity with the reward's animation name,
 * points text and description as extras. The presenter is built lazily from those three extras, so
 * the launching intent must carry all of them. displayPoints builds the description with a coin
 * icon and highlighted points, then fades it in. finish notifies and clears the static callbacks
 * and clears the presenter's animation.
 */
package com.evdarix.ui.reward

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.lottie.LottieAnimationView
import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.analytics.AmplitudeProperties
import com.evdarix.analytics.AmplitudeService
import com.evdarix.api.Reward
import com.evdarix.api.TaskType
import com.evdarix.service.SpannableStringService
import com.evdarix.ui.base.MvpActivity

class RewardActivity : MvpActivity<RewardPresenter, RewardView>(), RewardView {

    override val layoutResId by lazy { R.layout.activity_reward }
    override val presenter: RewardPresenter by lazy {
        RewardPresenter(getAnimationName(), getPointsDisplay(), getRewardDescription())
    }

    override lateinit var root: View
    override lateinit var animationView: LottieAnimationView
    override lateinit var descriptionView: AppCompatTextView

    companion object {

        /**
         * Static, so start can pass callbacks to the instance created later; only one set is held,
         * and each call to start replaces it, even with null.
         */
        var callbacks: RewardAnimationCallbacks? = null

        fun start(
            currentActivity: Activity,
            reward: Reward,
            taskType: TaskType?,
            callbacks: RewardAnimationCallbacks? = null
        ) {
            RewardActivity.callbacks = callbacks
            // The REWARD_CARD_SHOWN event is sent only when taskType is non-null; the reward is
            // shown either way.
            taskType?.let {
                AmplitudeService.trackEvent(
                    AmplitudeEvent.REWARD_CARD_SHOWN,
                    hashMapOf(
                        AmplitudeProperties.Event.POINTS to reward.pointsAwarded,
                        AmplitudeProperties.Event.TASK to taskType.asAmplitudeEvent()
                    )
                )
            }

            val intent = Intent(currentActivity, RewardActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(EXTRA_ANIM_NAME, reward.animationName)
            intent.putExtra(EXTRA_POINTS_DISPLAY, reward.pointsAwardedDisplay)
            intent.putExtra(EXTRA_DESCRIPTION, reward.description)

            currentActivity.startActivityForResult(intent, 1000)
        }

        private const val EXTRA_ANIM_NAME = "EXTRA_ANIM_NAME"
        private const val EXTRA_POINTS_DISPLAY = "EXTRA_POINTS_DISPLAY"
        private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        root = findViewById(R.id.reward_root)
        animationView = findViewById(R.id.reward_animationView)
        descriptionView = findViewById(R.id.reward_descriptionView)

        // Portrait is forced only on devices that are neither large-screen nor TV; those keep
        // their default orientation.
        if (!Nonstop.isLargeScreen() && !Nonstop.isTv())
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun displayPoints(
        pointsDescription: String,
        pointsAwarded: String
    ) {

        // Large screens get no icon offset and TVs or large screens a smaller icon, so a phone
        // uses offset 2 and size 10, and a large screen uses 0 and 6.
        val iconOffset = if (Nonstop.isLargeScreen()) 0f else 2f
        val iconSize = if (Nonstop.isTv() || Nonstop.isLargeScreen()) 6f else 10f

        val postfixString = getString(R.string.rewards_description, pointsAwarded)
        // The formatted points string comes first, then a space, then the presenter's description
        // text.
        val description = "$postfixString $pointsDescription"

        val spannableString = SpannableStringService(this)
            .appendString(description)
            .addIcon(R.drawable.ic_coin_small, iconOffset, iconSize, placeholder = "*")
            .applyHighlightColour(R.color.accent, 30, pointsAwarded.length + " points".length)
            .build()

        descriptionView.text = spannableString
        // The delayed transition must begin before the visibility change so that the change is
        // animated as a fade limited to descriptionView.
        TransitionManager.beginDelayedTransition(root as ViewGroup, Fade().addTarget(descriptionView))
        descriptionView.visibility = View.VISIBLE
    }

    override fun finish() {
        super.finish()
        // Callbacks fire once on finish and are then nulled, so a later reward screen never reuses
        // stale listeners.
        callbacks?.onPlaybackComplete()
        callbacks = null
        presenter.setRewardAnimation(null)
    }

    /**
     * Each of these getters throws if its extra is absent or null; start always puts all three.
     */
    private fun getAnimationName(): String = intent.getStringExtra(EXTRA_ANIM_NAME)!!
    private fun getPointsDisplay(): String = intent.getStringExtra(EXTRA_POINTS_DISPLAY)!!
    private fun getRewardDescription(): String = intent.getStringExtra(EXTRA_DESCRIPTION)!!
}

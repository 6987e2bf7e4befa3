package com.evdarix.ui.reward

import androidx.annotation.VisibleForTesting
import com.evdarix.Nonstop
import com.evdarix.api.RewardAnimation
import com.evdarix.ui.base.RxPresenter

class RewardPresenter(
  private val animationName: String = "",
  private val pointsAwarded: String = "",
  private val rewardDescription: String
) : RxPresenter<RewardView>() {

  // Cache stateRewardAnimation in a static field, so it only needs to be fetched once
  companion object {
    /**
     * Shared by every presenter instance: once set, later attaches display it without fetching,
     * whatever animationName they were built with.
     */
    private var stateRewardAnimation: RewardAnimation? = null
  }

  fun setRewardAnimation(rewardAnimation: RewardAnimation?) {
    stateRewardAnimation = rewardAnimation
  }

  override fun onViewAttached() {
    super.onViewAttached()

    // Without the SDK instance the screen closes before fetching anything.
    val nonstop = Nonstop.INSTANCE

    // If we're not initialized, return
    if (nonstop == null) {

      // Finish the activity
      view?.root?.context?.let {
        (it as? RewardActivity)?.finish()
      }
      return
    }

    // A fetch that succeeds with null leaves this null, so the next attach fetches again.
    if (stateRewardAnimation == null) {
      nonstop
          // Get your reward from the API
          .getRewardAnimation(animationName)
          .doOnSubscribe {  disposables.add(it)  }
          .subscribeWithErrorHandling(
              onSuccess = { rewardAnimation: RewardAnimation? ->
                setRewardAnimation(rewardAnimation)
                displayReward()
              },
              onError = {
                RewardActivity.callbacks?.onPlaybackFailed(it)
                true
              }
          )
    } else {
      // Display the reward
      displayReward()
    }
  }

  @VisibleForTesting
  private fun displayReward(
      rewardDescription: String = this.rewardDescription,
      pointsText: String = pointsAwarded,
      rewardAnimation: RewardAnimation? = stateRewardAnimation
  ) {
    // Without an attached view nothing is shown, though a fetched animation stays cached.
    view?.let { view ->
      // If we have points and rewardDescription, display the text
      if (pointsText.isNotEmpty() && rewardDescription.isNotEmpty()) {
        view.displayPoints(rewardDescription, pointsText)
      }

      // Finish the page once playback has completed
      val finishPage: () -> Unit = {
        view.root.context.let {
          (it as? RewardActivity)?.finish()
        }
      }

      // With no animation nothing plays and finishPage is never called, so the activity stays
      // open.
      rewardAnimation?.let {
        if (!rewardAnimation.videoUrl.isNullOrEmpty()) {
          view.playVideo(rewardAnimation.videoUrl!!, finishPage)
        }
        else {
          view.playAnimation(pointsText, rewardAnimation, finishPage)
        }
      }
    }
  }
}

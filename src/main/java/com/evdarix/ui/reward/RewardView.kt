package com.evdarix.ui.reward

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.model.KeyPath
import com.evdarix.api.RewardAnimation
import com.evdarix.extension.applyLayerTransformOffset
import com.evdarix.extension.LottieFontDelegate
import com.evdarix.ui.base.BaseView
import com.evdarix.ui.home.RewardVideoPlayerActivity
import kotlin.math.min

interface RewardView : BaseView {

  var root: View
  var animationView: LottieAnimationView
  var descriptionView: AppCompatTextView

  fun displayPoints(pointsDescription: String, pointsAwarded: String)

  fun playAnimation(
    pointsText: String,
    rewardAnimation: RewardAnimation,
    onComplete: () -> Unit
  ) {
    // Run the listener every frame, and remove all listeners if it's finished
    animationView.addAnimatorUpdateListener { valueAnimator ->
      if (valueAnimator.animatedFraction == 1f) {

        // Call any listeners (remove first in case of multiple updates on the last frame)
        animationView.removeAllUpdateListeners()
        onComplete()
      }
    }
    getCustomisedRewardAnimation(root.context, animationView, pointsText, rewardAnimation) {
      // A null view (no JSON, parse failure or no animationView) never plays, so clear the frame
      // listener and complete at once so the page still closes.
      it?.playAnimation() ?: run {
        animationView.removeAllUpdateListeners()
        onComplete.invoke()
      }
    }
  }

  fun playVideo(
      videoUrl: String,
      onComplete: () -> Unit) {
    RewardVideoPlayerActivity.start(root.context, videoUrl, onComplete)
  }

  companion object {
    /**
     *
     * LottieAnimationView functionality is based on Lottie Library.
     * @param animationView A lottie support animation view provide through client
     */
    fun getCustomisedRewardAnimation(
        context: Context,
        animationView: LottieAnimationView?,
        pointsDisplay: String,
        rewardAnimation: RewardAnimation,
        onComplete: (LottieAnimationView?) -> Unit
    ) {

      // If we don't have any animation JSON, return early
      val animJson = rewardAnimation.animJson ?: run {
        onComplete(null)
        return
      }

      // Load our AnimJson and set the text content of the reward
      var newAnim: String = injectPointsText(animJson, pointsDisplay)

      // Set font delegate.
      animationView?.setFontAssetDelegate(LottieFontDelegate(context))

      // Points texts longer than this get a smaller horizontal adjustment
      val specialCaseTextLength = 2

      // Get the required fonts
      val rewardFont = ResourcesCompat.getFont(context, LottieFontDelegate.fontFamilyRes)
      val fontSize = rewardAnimation.defaultFontSize.toFloat()

      // Get a reference to a "default text" text view, used for scaling the text to provided bounding rectangle
      val defaultReferenceText = AppCompatTextView(context).apply {
        // The width of defaultCharacterCount digits is taken as the space the animation's text box
        // allows.
        text = "9".repeat(rewardAnimation.defaultCharacterCount)
        typeface = rewardFont
        textSize = fontSize
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
      }

      // Get a reference to the actual text we'll be displaying, used for for measuring the text text to provided bounding rectangle
      val mainText = AppCompatTextView(context).apply {
        text = pointsDisplay
        typeface = rewardFont
        textSize = fontSize
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
      }

      // Get a reference to a "single text" text view, used for scaling the text to provided bounding rectangle
      val singleReferenceText = AppCompatTextView(context).apply {
        text = "9"
        typeface = rewardFont
        textSize = fontSize
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
      }

      // Texts longer than two characters shift by a sixth of a digit width, shorter ones by a
      // seventh.
      val adjustmentDivisor = if (pointsDisplay.length > specialCaseTextLength) 6 else 7

      // Scale point text to provided bounding rectangle.

      val textWidth = defaultReferenceText.measuredWidth
      val charWidth = singleReferenceText.measuredWidth
      val rewardPointHeight = mainText.measuredHeight
      val rewardPointWidth = mainText.measuredWidth

      // Scale
      var scale = textWidth / rewardPointWidth.toFloat()
      scale = min(scale, 1f)

      // Translate the text, offsetting it by a fraction of a single character so it doesn't look too off center
      val xPointTranslate: Float = (textWidth / 2 + (rewardPointWidth - textWidth) / 2).toFloat() + charWidth / adjustmentDivisor
      // Recentres vertically after shrinking: height 40 at scale 0.8 gives (40 - 32) / 2 = 4.
      val yPointTranslate: Float = (rewardPointHeight - rewardPointHeight * scale) / 2

      // Set the JSON and parse the animation
      LottieCompositionFactory.fromJsonString(newAnim, null)
          .addFailureListener { onComplete(null) }
          .addListener {
            // The composition must be set before resolveKeyPath can find layers in it.
            animationView?.setComposition(it)

            // Only position the text if a text layer path is provided
            val textLayerPath = rewardAnimation.textLayerPath
            if (textLayerPath != null) {
              // A dotted path like "a.b" becomes the key segments "a" and "b".
              val keyPath = KeyPath(*textLayerPath.split(".").toTypedArray())

              // Resolve the text layer in the animation view
              animationView?.resolveKeyPath(keyPath)?.firstOrNull()?.run {

                // Offset the center of our points text
                animationView?.applyLayerTransformOffset(
                    layerKeyPath = this,
                    offsetX = -xPointTranslate,
                    offsetY = -yPointTranslate,
                    percentScaleX = scale,
                    percentScaleY = scale
                )
                onComplete(animationView)
              } ?: run {
                Log.i("RewardView", "Could not resolve keypath $keyPath")

                // Reloads the animation with the placeholder emptied so the points text is not
                // shown unpositioned.
                newAnim = injectPointsText(animJson, "")
                animationView?.setAnimationFromJson(newAnim, null)
                onComplete(animationView)
              }
            } else {
              onComplete(animationView)
            }
          }
    }

    /**
     * Replaces every JSON string exactly equal to "20", not only the one in the text layer.
     */
    private fun injectPointsText(animJson: String, pointsValue: String) =
      animJson.replace("\"20\"", "\"$pointsValue\"")
  }
}

/*
 * Cross-fades a page banner and a collection logo while sliding both vertically, all driven by one
 * ValueAnimator. setAnimatorViews stores the two views and builds the animator, so it must be
 * called before play. play starts the animator forwards or in reverse, ignores calls while a run
 * is already started, and records which direction it last started.
 */
package com.evtetec.datg.android.androidtv.contentdetails.content

import android.animation.ValueAnimator
import android.widget.ImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class ContentDetailsContentCollectionAnimation {

    private var pageBanner: ImageView? = null
    private var collectionLogo: ImageView? = null

    private var animator: ValueAnimator? = null

    var isAnimationInReverse: Boolean = false
        private set

    fun setAnimatorViews(pageBanner: ImageView?, collectionLogo: ImageView?) {
        this.pageBanner = pageBanner
        this.collectionLogo = collectionLogo

        createAnimators()
    }

    private fun createAnimators() {
        // If either view is null no animator is built; when none was ever built, play does
        // nothing.
        val localPageBanner = pageBanner ?: return
        val localCollectionLogo = collectionLogo ?: return

        // The start value is the banner height read now, so a banner not yet laid out (height 0)
        // gets no vertical movement, only the fades.
        animator = ValueAnimator.ofInt(localPageBanner.height, 0).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = DURATION_MS
            addUpdateListener {
                val elapsedFraction = it.animatedFraction
                // Going forwards the banner fades in from 0 to 1 while the logo fades out from 1
                // to 0; reverse swaps this.
                localPageBanner.alpha = elapsedFraction
                localCollectionLogo.alpha = 1 - elapsedFraction

                // Example: banner height 200 and logo height 80; at the start the banner sits at
                // -200 and the logo at -120, and at the end they sit at 0 and 80.
                val values = -(it.animatedValue as Int).toFloat()
                localPageBanner.translationY = values
                localCollectionLogo.translationY = (values + localCollectionLogo.height)
            }
        }
    }

    fun play(isReverse: Boolean = false) {
        animator?.let {
            // isStarted stays true for the whole run, so a call made mid-run is dropped and
            // isAnimationInReverse keeps the earlier direction.
            if (!it.isStarted) {
                if (isReverse) {
                    it.reverse()
                } else {
                    it.start()
                }

                isAnimationInReverse = isReverse
            }
        }
    }

    companion object {
        private const val DURATION_MS = 150L
    }
}

/*
 * Binds a NotificationContent onto child views found by id and moves the panel on and off screen
 * through translationX. bind keeps the content and handles each part separately; a part whose id
 * has no matching view in the layout is skipped without error. show and hide first cancel any
 * running animation, so the end action of an earlier hide cannot fire later and set the panel
 * GONE. A slid-out panel keeps its offset translationX until the next show resets it.
 */
package com.evtetec.datg.android.uicomponents.notification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.evtetec.datg.android.uicomponents.extentions.loadImage

/**
 * A notification panel whose layout (inflated by the app) holds views with the ids the
 * [NotificationContent] names. [bind] fills them, hiding those the content leaves empty; [show] and
 * [hide] slide the panel in and out horizontally, or switch it at once with [AnimationType.NONE].
 */
open class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class AnimationType {
        NONE,
        FROM_RIGHT_TO_LEFT,
        FROM_LEFT_TO_RIGHT
    }

    var content: NotificationContent? = null
        private set

    /**
     * Binding only adds: a part that is null here leaves its views exactly as an earlier bind set
     * them, because only non-null parts touch views.
     */
    fun bind(content: NotificationContent) {
        this.content = content
        bindText(content.header)
        bindText(content.title)
        bindText(content.displayTime)
        // The image view is hidden when the url is null or empty, but loadImage is still called
        // with that url in either case.
        content.thumbnailInfo?.let { image ->
            findViewById<ImageView>(image.id)?.let { view ->
                view.visibility = if (image.url.isNullOrEmpty()) View.GONE else View.VISIBLE
                view.loadImage(image.url)
            }
        }
        // The pair is (view id, color); a null color leaves that view's background unchanged.
        content.backgroundColor?.let { (id, color) ->
            color?.let { findViewById<View>(id)?.setBackgroundColor(it) }
        }
        bindButton(content.primaryButton)
        bindButton(content.secondaryButton)
        // The pair is (view id, max). max is truncated to Int, and null gives 0; progress restarts
        // at 0 on every bind. For example, a max of 15.7 gives a bar at 0 of 15.
        content.progressBarInfo?.let { (id, max) ->
            findViewById<ProgressBar>(id)?.let { bar ->
                bar.max = max?.toInt() ?: 0
                bar.progress = 0
                bar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each slide first puts the panel one full width off screen, on the right for
     * FROM_RIGHT_TO_LEFT and on the left for FROM_LEFT_TO_RIGHT, then animates it back to 0.
     * Before layout the width is 0, so the slide covers no distance.
     */
    fun show(animationType: AnimationType = AnimationType.NONE) {
        animate().cancel()
        visibility = View.VISIBLE
        when (animationType) {
            AnimationType.NONE -> translationX = 0f
            AnimationType.FROM_RIGHT_TO_LEFT -> {
                translationX = width.toFloat()
                animate().translationX(0f).setDuration(ANIMATION_DURATION).start()
            }
            AnimationType.FROM_LEFT_TO_RIGHT -> {
                translationX = -width.toFloat()
                animate().translationX(0f).setDuration(ANIMATION_DURATION).start()
            }
        }
    }

    /**
     * The enum names give the direction of travel: FROM_LEFT_TO_RIGHT moves to +width and leaves
     * on the right. The view stays VISIBLE while it slides and turns GONE only when the animation
     * ends normally.
     */
    fun hide(animationType: AnimationType = AnimationType.NONE) {
        animate().cancel()
        when (animationType) {
            AnimationType.NONE -> visibility = View.GONE
            AnimationType.FROM_LEFT_TO_RIGHT -> animate().translationX(width.toFloat()).setDuration(ANIMATION_DURATION)
                .withEndAction { visibility = View.GONE }.start()
            AnimationType.FROM_RIGHT_TO_LEFT -> animate().translationX(-width.toFloat()).setDuration(ANIMATION_DURATION)
                .withEndAction { visibility = View.GONE }.start()
        }
    }

    /**
     * contentDescription is set even when the view is hidden. Visibility depends only on the text,
     * not on the accessibility label.
     */
    private fun bindText(text: NotificationText?) {
        text ?: return
        findViewById<TextView>(text.id)?.let { view ->
            view.text = text.text
            view.contentDescription = text.accessibilityLabel
            view.visibility = if (text.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Every bind replaces the click listener, so only the latest content's onClick runs. The
     * accessibility label falls back to the button text.
     */
    private fun bindButton(button: NotificationButtonContent?) {
        val id = button?.id ?: return
        findViewById<TextView>(id)?.let { view ->
            view.text = button.text
            view.contentDescription = button.accessibilityLabel ?: button.text
            view.visibility = if (button.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            button.buttonColor?.let { view.setBackgroundColor(it) }
            view.setOnClickListener { button.onClick() }
        }
    }

    /**
     * In milliseconds, as setDuration expects.
     */
    private companion object {
        const val ANIMATION_DURATION = 300L
    }
}

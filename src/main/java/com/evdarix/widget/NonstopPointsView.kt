/*
 * Shows the user's points balance as a text view with a coin icon, wrapped in a pill-shaped
 * outlined background, and can pop up a message next to it when the points limit is exceeded.
 * Values are read from DataStore when the view is attached and again whenever a matching broadcast
 * arrives, so the text, visibility and disabled styling follow the store. The disabled flag drives
 * three things: the dark icon theme, the accent fill drawn in onDraw, and the dropdown message.
 * Message views are placed inside the inner container at offsets computed from the text size,
 * faded in, and faded out after a fixed delay. The message list is shared by every instance, so
 * hideMessage on any instance fades all of them.
 */
package com.evdarix.widget

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.Dimension
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.data.DataStore
import com.evdarix.service.SpannableStringService

import io.reactivex.disposables.CompositeDisposable

class NonstopPointsView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    companion object {
        /**
         * Lives in the companion object, so all NonstopPointsView instances share it;
         * attachMessageView adds to it, and hideMessage or the auto-dismiss end action removes
         * from it.
         */
        var dropdownMessageViewList: ArrayList<NonstopPointsMessageView> = ArrayList()
    }

    enum class RoundingStyle(val value: Int) {
        LEFT(0),
        RIGHT(1),
        BOTH(2);

        companion object {
            /**
             * Maps a styled attribute integer back to a constant; first throws
             * NoSuchElementException when no constant has that value, so an unexpected XML value
             * fails in init.
             */
            operator fun invoke(findValue: Int) = RoundingStyle.values().first { it.value == findValue }
        }
    }

    enum class Alignment(val value: Int) {
        TOP(0),
        BOTTOM(1),
        LEFT(2),
        RIGHT(3);

        companion object {
            /**
             * Same lookup as RoundingStyle, used for the dropdownAlignment attribute.
             */
            operator fun invoke(findValue: Int) = Alignment.values().first { it.value == findValue }
        }
    }

    private val fontSizeSp: Float = 18f
    private var isDisabled: Boolean = false
    /**
     * TV devices get a different default stroke width; the XML attribute in init can override it.
     */
    var borderWidth: Int = if (Nonstop.isTv()) 3 else 4
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var canBeDisabled: Boolean = true
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var roundingStyle: RoundingStyle = RoundingStyle.BOTH
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var dropdownAlignment: Alignment = Alignment.BOTTOM
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var dropDownEnabled: Boolean = true
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }
    var clipToParent: Boolean = false
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }


    /**
     * Kept after the first dropdown is created and reused later, so its message text is the one
     * read when it was first built.
     */
    private var dropdownMessageView: NonstopPointsMessageView? = null
    private var disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Sits between this layout and the text; message views are added here as siblings of the text,
     * positioned by x and y.
     */
    private var container: FrameLayout = FrameLayout(context, attrs)
    private var textRenderView: AppCompatTextView = AppCompatTextView(context, attrs)
    /**
     * Set from the incoming measure spec on each onMeasure; getBackgroundDrawable uses
     * parentHeight for the corner radius.
     */
    private var parentWidth: Int = 0
    private var parentHeight: Int = 0
    private var visibleRect: Rect = Rect()

    private var animateDuration = 250L
    private val visibleDuration = 3500L

    /**
     * Holds only the pending auto-dismiss runnable, which lets attachMessageView and hideMessage
     * cancel it with removeCallbacksAndMessages(null).
     */
    private val dismissAnimationHandler = Handler()

    private val layoutListener = View.OnLayoutChangeListener { view, left, top, right, bottom,
                                                               oldLeft, oldTop, oldRight, oldBottom ->
        val newRect = Rect()
        // Only a change in the on-screen visible rectangle hides the messages; a layout pass that
        // leaves the rectangle unchanged keeps them showing.
        this.getGlobalVisibleRect(newRect)
        if (visibleRect != newRect) {
            try {
                this.hideMessage()
            } catch (e: UninitializedPropertyAccessException) {
                // Ignored.
            }
            visibleRect = newRect
        }
    }

    private fun setRenderText(renderText: String, useDarkIconTheme: Boolean) {
        // An empty string returns early, so the previous text and color stay as they were.
        if (renderText.isEmpty()) return
        textRenderView.setTextColor(
            if (useDarkIconTheme) ContextCompat.getColor(context, android.R.color.black)
            else ContextCompat.getColor(context, android.R.color.white)
        )

        val coinImageMultiplier = if (Nonstop.isTv()) 1.25f else 1f
        val coinImageMarginMultiplier = if (Nonstop.isTv()) 1.25f else 1f
        val coinImageLeftMargin = if (Nonstop.isTv()) -3f else 1f
        val coinImageTopMargin = if (Nonstop.isTv()) -8f else -4f

        // The '*' passed to addIcon matches the '*' placed in front of the value, with a hair
        // space between the icon and the number.
        textRenderView.setText(SpannableStringService(context)
            .appendString(" *\u200A$renderText")
            .addIcon(if (useDarkIconTheme) R.drawable.ic_coin_small_dark else R.drawable.ic_coin_small,
                coinImageLeftMargin,
                coinImageTopMargin,
                coinImageMultiplier,
                coinImageMarginMultiplier,
                "*"
            )
            .build())
    }

    init {
        // Attributes are applied through the property setters, so each one also triggers
        // invalidate and requestLayout during construction.
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NonstopPointsView, 0, 0
        )
        try {
            borderWidth = styledAttributes.getInt(
                R.styleable.NonstopPointsView_backgroundBorderWidth,
                borderWidth
            )
            canBeDisabled = styledAttributes.getBoolean(
                R.styleable.NonstopPointsView_canBeDisabled,
                canBeDisabled
            )
            roundingStyle =
                RoundingStyle(
                    styledAttributes.getInt(
                        R.styleable.NonstopPointsView_roundingStyle,
                        roundingStyle.value
                    )
                )
            dropdownAlignment =
                Alignment(
                    styledAttributes.getInt(
                        R.styleable.NonstopPointsView_dropdownAlignment,
                        dropdownAlignment.value
                    )
                )
            dropDownEnabled = styledAttributes.getBoolean(
                R.styleable.NonstopPointsView_dropDownEnabled,
                dropDownEnabled
            )
            isClickable = styledAttributes.getBoolean(
                R.styleable.NonstopPointsView_clickable,
                true
            )
            clipToParent = styledAttributes.getBoolean(
                R.styleable.NonstopPointsView_clipToParent,
                false
            )
            // setup runs inside the try after every attribute is read, because it uses
            // clipToParent, isClickable and canBeDisabled.
            setup()
        } finally {
            styledAttributes.recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setup() {
        // Posted because the parent is not set yet while the constructor runs; the parent's
        // clipChildren is applied once the view is in a hierarchy.
        post {
            if (parent != null && parent is ViewGroup) {
                (parent as ViewGroup).clipChildren = clipToParent
            }
        }

        // Turned off so that children placed outside the text bounds, such as the message view,
        // are not clipped by this layout.
        clipChildren = false
        setBackgroundResource(android.R.color.transparent)
        minimumWidth = 0
        minimumHeight = 0
        textRenderView.setPadding(
            resources.getDimensionPixelSize(R.dimen.padding_widget_left),
            0,
            resources.getDimensionPixelSize(R.dimen.padding_widget_right),
            resources.getDimensionPixelSize(R.dimen.padding_widget_bottom)
        )
        textRenderView.setTextSize(Dimension.SP, fontSizeSp)
        val fontTypeface = ResourcesCompat.getFont(context, R.font.futura_lt_pro_bold)
        textRenderView.typeface = fontTypeface
        textRenderView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Sets the first text from DataStore; the dark theme is used only when canBeDisabled is
        // true and isDisabled is set.
        setRenderText(DataStore.instance.currentPointsDisplay, if (canBeDisabled) isDisabled else false)
        addView(container)
        container.addView(textRenderView)

        if (isClickable) {
            textRenderView.setOnTouchListener(object : OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    // Pressed feedback: alpha drops to 0.5 on down or move and returns to 1 on up,
                    // cancel or any other action.
                    alpha = when (event?.action) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> 0.5f
                        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> 1f
                        else -> 1f
                    }
                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        // A tap re-reads the exceeded flag and, when the view is disabled and the
                        // dropdown is enabled, shows the message again.
                        onMaxPointsExceededStateChanged()
                    }
                    // Returning true consumes every touch event, so the text view's own click
                    // handling never runs.
                    return true
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The device ID runs first so that visibility is set before the text and dropdown are
        // refreshed.
        onDeviceIdUpdated()
        onCurrentPointsUpdated()
        onMaxPointsExceededStateChanged()

        if (DataStore.instance.userId.isNotEmpty()) {
            // The success callback is empty; only errors are logged.
            disposable.add(Nonstop.INSTANCE!!.getUser().subscribe({ }, { Log.i("${javaClass}$id", "getUser error - $it") }))
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.evdarix.action.MAX_POINTS_EXCEEDED_CHANGED")
        intentFilter.addAction("com.evdarix.action.CURRENT_POINTS_CHANGED")
        intentFilter.addAction("com.evdarix.action.DEVICE_ID_CHANGED")
        // Paired with unregisterReceiver in onDetachedFromWindow; each attach registers the
        // receiver once.
        context.registerReceiver(dataStoreChangeBroadcastReceiver, intentFilter)

        addOnLayoutChangeListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the subscriptions but keeps the CompositeDisposable usable, so a later
        // attach can add to it again.
        disposable.clear()
        context.unregisterReceiver(dataStoreChangeBroadcastReceiver)
        removeOnLayoutChangeListener(layoutListener)
    }

    private val dataStoreChangeBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.i("${this.javaClass}$id", "Broadcast received: ${intent?.action}")
            when (intent?.action) {
                "com.evdarix.action.MAX_POINTS_EXCEEDED_CHANGED" -> onMaxPointsExceededStateChanged()
                "com.evdarix.action.CURRENT_POINTS_CHANGED" -> onCurrentPointsUpdated()
                "com.evdarix.action.DEVICE_ID_CHANGED" -> onDeviceIdUpdated()
            }
        }
    }

    private fun onDeviceIdUpdated() {
        Log.i("${this.javaClass}$id", "Device ID updated: ${DataStore.instance.userId}")

        // An empty userId is treated as a reset: the text shows "0" in the light theme and the
        // view turns INVISIBLE, so it still takes up layout space.
        val isReset = DataStore.instance.userId.isEmpty()
        if (isReset) {
            setRenderText("0", false)
        }
        this.visibility = if (isReset) View.INVISIBLE else View.VISIBLE
    }

    private fun onMaxPointsExceededStateChanged() {
        Log.i("${this.javaClass}$id", "Max points exceeded: ${DataStore.instance.maxPointsExceeded}")
        // The exceeded flag is copied into isDisabled before the text is redrawn, because
        // setRenderText and onDraw both read it.
        isDisabled = DataStore.instance.maxPointsExceeded
        setRenderText(
            DataStore.instance.currentPointsDisplay,
            if (canBeDisabled) isDisabled else false)
        if (dropDownEnabled && isDisabled) {
            createAndAttachDropdownMessage()
        }
    }

    private fun onCurrentPointsUpdated() {
        // The store is read when the 10 ms delay ends, not when the broadcast arrives, and the
        // update runs on the view's UI thread.
        postDelayed({
            Log.i(
                "${this.javaClass}$id",
                "Points value updated: ${DataStore.instance.currentPointsDisplay}"
            )
            setRenderText(
                DataStore.instance.currentPointsDisplay,
                if (canBeDisabled) isDisabled else false)
        }, 10)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so they are checked before any
        // comparison with a pixel size.
        val wrapContentWidth = layoutParams.width == LayoutParams.WRAP_CONTENT
        val wrapContentHeight = layoutParams.height == LayoutParams.WRAP_CONTENT

        // The text is measured with no limits, so its natural size is the lower bound for this
        // view.
        textRenderView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        var measuredWidth = textRenderView.measuredWidth
        var measuredHeight = textRenderView.measuredHeight
        if (layoutParams.width == LayoutParams.MATCH_PARENT) {
            measuredWidth = parentWidth
        } else if (!(wrapContentWidth || !wrapContentWidth && layoutParams.width < measuredWidth)) {
            measuredWidth = layoutParams.width
        }
        if (layoutParams.height == LayoutParams.MATCH_PARENT) {
            measuredHeight = parentHeight
        } else if (!(wrapContentHeight || !wrapContentHeight && layoutParams.height < measuredHeight)) {
            measuredHeight = layoutParams.height
        }
        // Both dimensions are passed as EXACTLY, so the children are laid out inside the size
        // chosen above.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                measuredWidth,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                measuredHeight,
                MeasureSpec.EXACTLY
            )
        )
    }

    private fun getBackgroundDrawable(isDisabled: Boolean): GradientDrawable {
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(
            if (isDisabled) ContextCompat.getColor(context, R.color.accent)
            else ContextCompat.getColor(context, android.R.color.transparent)
        )
        // Half the measured parent height gives a pill shape. Integer division rounds down, so a
        // height of 45 gives a radius of 22.
        val radius = (parentHeight / 2).toFloat()
        val radii = when (roundingStyle) {
            // cornerRadii takes x and y pairs for top-left, top-right, bottom-right and
            // bottom-left. LEFT rounds only the first and last pairs, and RIGHT only the middle
            // two.
            RoundingStyle.BOTH -> floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            RoundingStyle.LEFT -> floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
            RoundingStyle.RIGHT -> floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
        }
        backgroundDrawable.cornerRadii = radii
        // The stroke always uses the accent color; only the fill switches between accent and
        // transparent.
        backgroundDrawable.setStroke(borderWidth, ContextCompat.getColor(context, R.color.accent))
        return backgroundDrawable
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // With no user ID the background is left as it was, matching the invisible state set by
        // onDeviceIdUpdated.
        if (DataStore.instance.userId.isEmpty()) return
        // A new drawable is built on every draw, so changes to borderWidth, roundingStyle or the
        // disabled state show on the next invalidate.
        textRenderView.background = getBackgroundDrawable(if (canBeDisabled) isDisabled else false)
    }

    private fun createAndAttachDropdownMessage() {
        // Nothing is shown when there is no message text or when the view or any ancestor is not
        // visible.
        if (DataStore.instance.maxPointsMessage.isEmpty() || !this.isShown) {
            return
        }
        if (dropdownMessageView != null) {
            // Re-use the existing dropdown, detaching it from its current parent first.
            if (dropdownMessageView!!.parent != null) {
                (dropdownMessageView!!.parent as? ViewGroup)?.removeView(dropdownMessageView!!)
            }
            // Attaching is posted, so the view is removed from its old parent before it is added
            // to the container.
            this.post {
                this.attachMessageView(dropdownMessageView!!)
            }
        } else {
            dropdownMessageView = NonstopPointsMessageView(
                context,
                DataStore.instance.maxPointsMessage,
                dropdownAlignment)

            this.post {
                this.attachMessageView(dropdownMessageView!!)
            }
        }
    }

    @Synchronized
    fun showMessage(override: Boolean = false) {
        if (!dropDownEnabled) return
        if (isDisabled || override) {
            createAndAttachDropdownMessage()
        }
    }

    @Synchronized
    fun hideMessage(animate: Boolean = false) {
        // Goes through the shared list, so message views attached by other instances fade out too.
        for (messageView in dropdownMessageViewList) {
            messageView.animate()
                .alpha(0f)
                .setDuration(if (animate) animateDuration else 0)
                .withEndAction {
                    (messageView.parent as? ViewGroup)?.removeView(messageView)
                    // Resets the text position after each message view is removed.
                    textRenderView.x = 0f
                    textRenderView.y = 0f
                }.start()
        }

        // Drops the pending auto-dismiss, since the list is cleared right away while the fades are
        // still running.
        dismissAnimationHandler.removeCallbacksAndMessages(null)
        dropdownMessageViewList.clear()
    }

    private fun attachMessageView(messageView: NonstopPointsMessageView) {
        var firstLayoutPassCompleted = false
        // The container stays hidden until the second layout pass, so the message is not seen at
        // its first, unplaced position.
        container.visibility = View.INVISIBLE
        messageView.onDimensionsCalculated = { dialogWidth, dialogHeight ->
            val dropdownXOffset = when (dropdownAlignment) {
                // Centers the message on the text horizontally. With a dialog width of 300 and a
                // text width of 100 the offset is -150 + 50 = -100, and for BOTTOM the y offset is
                // the text height.
                Alignment.BOTTOM, Alignment.TOP -> -dialogWidth / 2 + textRenderView.width / 2
                // LEFT puts the message's right edge at the text's left edge; RIGHT, the else
                // branch, starts it at the text's right edge.
                Alignment.LEFT -> -dialogWidth
                else -> textRenderView.width
            }
            val dropdownYOffset = when (dropdownAlignment) {
                Alignment.LEFT, Alignment.RIGHT -> -dialogHeight / 2 + textRenderView.height / 2
                Alignment.TOP -> -dialogHeight
                else -> textRenderView.height
            }

            container.layoutParams = LayoutParams(
                textRenderView.measuredWidth,
                textRenderView.measuredHeight
            )
            messageView.x = textRenderView.x + dropdownXOffset
            messageView.y = textRenderView.y + dropdownYOffset

            if (!firstLayoutPassCompleted) {
                // Set before posting, so later dimension callbacks for the same attach only
                // reposition the message and do not queue another layout pass.
                firstLayoutPassCompleted = true
                // Second layout pass once the message dimensions are known.
                post {
                    requestLayout()
                    messageView.requestLayout()
                    // The container becomes visible only after layout is requested with the final
                    // offsets.
                    container.visibility = VISIBLE
                }
            }
        }

        // Removing first lets the same view be added again without addView failing because it
        // already has this container as its parent.
        container.removeView(messageView)
        container.addView(messageView)
        // The contains check keeps a reused view from being listed twice.
        if (!dropdownMessageViewList.contains(messageView)) {
            dropdownMessageViewList.add(messageView)
        }
        // Starts transparent so the 250 ms fade-in begins from nothing, even for a view that was
        // faded out before.
        messageView.alpha = 0f
        messageView.animate()
            .alpha(1f)
            .setDuration(animateDuration)
            .start()

        post {
            // Asks for layout on the next frame so the message measures itself and reports its
            // size through onDimensionsCalculated.
            messageView.requestLayout()
        }

        // Auto-dismisses after visibleDuration (3500 ms). The view leaves
        // dropdownMessageViewList when the fade-out ends or hideMessage clears it.
        dismissAnimationHandler.removeCallbacksAndMessages(null)
        dismissAnimationHandler.postDelayed({
            messageView.animate()
                .alpha(0f)
                .setDuration(animateDuration)
                .withEndAction {
                    // Only this container is updated here; unlike hideMessage, this fade also
                    // takes the view out of the shared list.
                    container.removeView(messageView)
                    dropdownMessageViewList.remove(messageView)
                    textRenderView.x = 0f
                    textRenderView.y = 0f
                }.start()
        }, visibleDuration)
    }
}

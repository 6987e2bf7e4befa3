/*
 * Binds a schedule item into an expanded detail view: it inflates the item layout, fills title,
 * subtitle, description, info, time, image and logo, and lays out up to buttonCountMax action
 * buttons with D-pad focus wiring. onCreateViewHolder fetches the AccessibilityManager, so it has
 * to run before onBindViewHolder can register its accessibility listener. Dismiss requests from
 * the close view, the default close button, or focus leaving the button row all go through one
 * PublishSubject exposed by dismissObservable. The last bound item and its info view are kept so
 * updateClockTime can redraw the info text against a new clock, and each bind calls onCollapse
 * before registering a new listener, so at most one listener is held.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleLayoutDefaults
import com.evtetec.dtci.guardians.ui.schedule.legacy.Strings
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.AccessibilityUtils
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.AccessibilityHints
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemMetadataBuilder
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemType
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ScheduleItemUtils
import com.evtetec.dtci.guardians.ui.schedule.legacy.util.ViewUtils
import com.evtetec.dtci.guardians.ui.schedule.legacy.zipIfNonNull
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.DateFormat
import java.util.Date

/**
 * Standard implementation of the [LegacyScheduleAdapterCallbacks] object.
 *
 * @param itemLayout Layout file to inflate for each item view
 * @param buttonLayout XML layout file to use when creating individual buttons.  Must be a
 * [android.widget.TextView]
 * @param placeholderColorId Color resource ID to use as a placeholder for the poster image
 * @param viewIds View ID mappings to map view IDs from [itemLayout] to known values
 * @param buttonCountMax Maximum number of buttons to display when expanded
 */
open class ScheduleExpandAdapter(protected val itemLayout: Int = ScheduleLayoutDefaults.itemLayout,
                                 protected val buttonLayout: Int = ScheduleLayoutDefaults.buttonLayout,
                                 protected val placeholderColorId: Int,
                                 protected val viewIds: ScheduleExpandViewIds = ScheduleExpandViewIds(),
                                 protected val buttonCountMax: Int = DEFAULT_BUTTON_COUNT_MAX,
                                 protected val configuration: ScheduleConfiguration) : LegacyScheduleAdapterCallbacks {
    companion object {
        private const val TAG = "ScheduleExpandAdapter"
        private const val IMAGE_TYPE_EXPANDED = "expanded"
        private const val EXPANDED_TYPE_TEXT = "expanded"
        private const val MAIN_TYPE_TEXT = "main"
        private const val ONE_ONE_TYPE_TEXT = "1x1"
        /**
         * Default cap on visible buttons; onCreateViewHolder also passes this value as the number
         * of button views each holder builds.
         */
        private const val DEFAULT_BUTTON_COUNT_MAX = 3
    }

    /**
     * A PublishSubject only delivers to current subscribers, so a dismiss emitted before anyone
     * subscribes to dismissObservable is lost.
     */
    private val dismissSubject = PublishSubject.create<Unit>()

    // TextView references so they can be updated with time
    private var lastInfo: TextView? = null
    /**
     * Paired with lastInfo, so only the most recently bound holder receives clock updates from
     * updateClockTime.
     */
    private var lastItem: ScheduleItem? = null
    private val timeFormatter: DateFormat by lazy { DateFormat.getTimeInstance(DateFormat.SHORT) }
    /**
     * Set at construction and replaced by updateClockTime; formatInfo reads it, so info text
     * reflects the last clock tick rather than the real time at bind.
     */
    private var currentTime = System.currentTimeMillis()

    private var accessibilityManager: AccessibilityManager? = null
    /**
     * Holds the one registered listener so onCollapse can unregister it.
     */
    private var accessibilityListener: AccessibilityStateChangeListener? = null

    protected open fun formatDescription(scheduleItem: ScheduleItem): CharSequence? {
        return scheduleItem.description
    }

    /**
     * Builds subtitle plus a time phrase relative to currentTime, so calling it again after
     * updateClockTime can produce different text for the same item.
     */
    protected open fun formatInfo(scheduleItem: ScheduleItem, context: Context): Pair<String, String> {
        return ScheduleItemUtils.createMetadataBuilder(scheduleItem, context)
                .appendSubtitle()
                .appendTimeFor(currentTime)
                .buildResult()
    }

    protected open fun formatSubtitle(scheduleItem: ScheduleItem, context: Context): Pair<CharSequence, CharSequence> {
        // Passes a two-space string as the third builder argument, unlike formatTitle and
        // formatInfo, which use the builder's default.
        return ScheduleItemUtils.createMetadataBuilder(scheduleItem, context, "  ")
                .appendSeasonEpisode(ScheduleItemType.STANDARD_EPISODE)
                .appendEpisodeTitle()
                .buildResult()
    }

    protected open fun formatTitle(scheduleItem: ScheduleItem, context: Context, explicitTitle: String?): Pair<CharSequence, CharSequence> {
        return ScheduleItemUtils.createMetadataBuilder(scheduleItem, context)
                .appendTitle(explicitTitle)
                .buildResult()
    }

    protected open fun formatTime(scheduleItem: ScheduleItem): CharSequence? {
        // Items whose duration reaches maxTimedDuration get null instead of a range. Otherwise
        // start and start plus duration are formatted as milliseconds, e.g. a 9:00 start with
        // duration 1,800,000 gives "9:00 AM-9:30 AM" in a US locale.
        return if (scheduleItem.duration >= ScheduleItemMetadataBuilder.maxTimedDuration) {
            null
        } else {
            "${timeFormatter.format(scheduleItem.startTime)}-${timeFormatter.format(scheduleItem.startTime + scheduleItem.duration)}"
        }
    }

    protected open fun getButtons(scheduleItem: ScheduleItem,
                                  viewType: Int,
                                  itemPosition: Int): List<Pair<String, View.OnClickListener>>? {
        // Default is no buttons; with null, onBindButtons may fall back to a single close button.
        return null
    }

    protected fun initializeAccessibilityManager(container: ViewGroup) {
        // The as? cast leaves the field null if the service is missing or of another type; every
        // later use is null-checked.
        accessibilityManager = container.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    }

    protected open fun onBindButtons(holder: ScheduleExpandViews,
                                     buttons: List<Pair<String, View.OnClickListener>>?,
                                     previousFocus: View?) {
        // Layouts without a button container skip button binding entirely.
        val buttonContainer = holder.buttonContainer ?: return
        val context = buttonContainer.context
        // A mutable copy, so the default close button can be appended without changing the
        // caller's list.
        val buttonsList = buttons?.toMutableList() ?: mutableListOf()

        // Only a warning: buttons past buttonCountMax are still dropped because the loop below
        // stops at buttonCountMax.
        if (buttonsList.size > buttonCountMax) {
            Groot.warn(TAG, "Button count ${buttonsList.size} exceeds max button count ($buttonCountMax)")
        }

        // If no "buttons" are present, add a default dismiss button if required
        if (buttonsList.isEmpty() && (holder.close == null || configuration.dpadSupport)) {
            // The default close button is added when there is no dedicated close view, or when
            // D-pad support is on. It restores focus to previousFocus before emitting the dismiss.
            buttonsList.add(context.getString(Strings.close) to View.OnClickListener {
                previousFocus?.requestFocus()
                dismissSubject.onNext(Unit)
            })
        }

        // Falls back to NO_ID when nothing was focused before expanding.
        val nextFocusId = previousFocus?.id ?: View.NO_ID

        // Populate buttons.  Always write to all buttons so that unused buttons are hidden
        (0 until buttonCountMax).forEach { index ->
            val button = buttonsList.getOrNull(index)
            // Requires holder.buttons to hold at least buttonCountMax TextViews;
            // onCreateViewHolder builds the holder with exactly that count.
            val buttonView = holder.buttons[index] as TextView

            if (button == null) {
                // INVISIBLE rather than GONE keeps the slot's space, so visible buttons do not
                // shift.
                buttonView.visibility = View.INVISIBLE
            } else {
                buttonView.visibility = View.VISIBLE

                val (buttonText, onClickListener) = button
                buttonView.text = buttonText
                buttonView.setOnClickListener(onClickListener)

                if (buttonsList.size > 1 && configuration.dpadSupport) {
                    // For the second of three buttons, the buttonPosition string gets 2 and 3, and
                    // the button text is appended after it.
                    val contentDescription = context.getString(Strings.buttonPosition, index + 1, buttonsList.size)
                    buttonView.contentDescription = "$contentDescription ${buttonView.text}"
                }

                buttonView.setOnFocusChangeListener { _, focused ->
                    // Delay checking whether focus moved outside the container so that an
                    // intermediate focus state is not taken for focus leaving the container.
                    if (!focused) {
                        buttonView.post {
                            // With touch exploration on, losing focus never dismisses, because
                            // focus moves differently under that mode.
                            if (!buttonContainer.hasFocus()
                                    && !AccessibilityUtils.isTouchExplorationEnabled(context)) {
                                dismissSubject.onNext(Unit)
                            }
                        }
                    }
                }
                if (AccessibilityUtils.isTouchExplorationEnabled(context)) {
                    // Vertical navigation stays on the button itself
                    buttonView.nextFocusUpId = View.NO_ID
                    // Pointing down at itself keeps vertical navigation from leaving the button.
                    buttonView.nextFocusDownId = buttonView.id
                } else {
                    // Up/down focus moves to the previously focused view
                    buttonView.nextFocusUpId = nextFocusId
                    buttonView.nextFocusDownId = nextFocusId
                }

                // The first button's left target is itself, so pressing left cannot move focus out
                // of the row; other buttons leave it to default focus search.
                buttonView.nextFocusLeftId = if (index == 0) {
                    buttonView.id
                } else {
                    View.NO_ID
                }

                // Finds the last shown button: with 5 buttons and a max of 3, min(5,3)-1 gives
                // index 2; with 2 buttons it is index 1.
                buttonView.nextFocusRightId = if (index == (buttonsList.size.coerceAtMost(buttonCountMax) - 1)) {
                    buttonView.id
                } else {
                    View.NO_ID
                }
            }
        }
    }

    protected open fun onBindImage(holder: ScheduleExpandViews,
                                   scheduleItem: ScheduleItem,
                                   iconPlaceholderResource: Int,
                                   imageList: List<Image>?) {
        holder.image?.let {
            // The item's own expanded image wins over anything in imageList.
            val imageUrl: String? = scheduleItem.images?.getFirstImage(IMAGE_TYPE_EXPANDED)?.assetUrl

            val itemView = holder.itemView
            val placeholder = ColorDrawable(ContextCompat.getColor(itemView.context, iconPlaceholderResource))

            // Fallback order: the item's expanded image, the last "main" image, the first
            // "expanded" image, then the last "1x1" image from imageList. The color placeholder
            // shows while loading.
            Glide.with(itemView.context)
                    .load(imageUrl
                            ?: imageList?.lastOrNull { it.type == MAIN_TYPE_TEXT }?.assetUrl ?: imageList?.firstOrNull { it.type == EXPANDED_TYPE_TEXT }?.assetUrl
                            ?: imageList?.lastOrNull { it.type == ONE_ONE_TYPE_TEXT }?.assetUrl
                    )
                    .placeholder(placeholder)
                    .into(it)

        }
    }

    protected open fun onBindLogo(holder: ScheduleExpandViews,
                                  logoUrl: String?,
                                  logoFallbackText: String?) {
        // Holders are reused, so visibility is reset on every bind: fallback hidden, logo shown,
        // and any earlier Glide request on the logo view cleared.
        holder.logoFallback?.text = logoFallbackText
        holder.logoFallback?.visibility = View.GONE

        holder.logo?.let { Glide.with(it).clear(it) }
        holder.logo?.visibility = View.VISIBLE

        // On a failed load, LogoLoadListener shows the fallback and makes the logo invisible.
        if (!logoUrl.isNullOrBlank() && holder.logo != null) {
            Glide.with(holder.logo!!)
                    .load(logoUrl)
                    .listener(LogoLoadListener(holder))
                    .into(holder.logo!!)
        } else {
            // A null or blank URL shows the fallback text at once, without a request.
            holder.logoFallback?.visibility = View.VISIBLE
            holder.logo?.visibility = View.INVISIBLE
        }
    }

    override fun onBindViewHolder(holder: ScheduleExpandViews,
                                  scheduleItem: ScheduleItem,
                                  viewType: Int,
                                  sectionIndex: Int,
                                  itemPosition: Int,
                                  previousFocus: View?,
                                  logoUrl: String?,
                                  logoFallbackText: String?,
                                  titleText: String?,
                                  subtitleText: String?,
                                  imageList: List<Image>?) {
        // Recorded so updateClockTime can rebind the info text later.
        lastItem = scheduleItem
        lastInfo = holder.info

        holder.title?.let {
            ViewUtils.setTextAndDescription(it, formatTitle(scheduleItem, it.context, titleText))
        }

        if (!configuration.dpadSupport) {
            holder.title?.let {
                // The title action hint is appended only when D-pad support is off.
                it.contentDescription = "${holder.title?.text}, ${holder.title?.context?.getString(Strings.titleActionHint)}"
            }
        }

        // Generic programming uses the subtitleText passed in; other item types build a
        // season/episode subtitle.
        if (ScheduleItemUtils.classify(scheduleItem) == ScheduleItemType.GENERIC_PROGRAMMING) {
            holder.subtitle?.let { ViewUtils.setTextOrHide(it, subtitleText) }
        } else {
            holder.subtitle?.let {
                ViewUtils.setTextAndDescription(it, formatSubtitle(scheduleItem, it.context))
            }
        }

        holder.description?.let { ViewUtils.setTextOrHide(it, formatDescription(scheduleItem)) }

        holder.info?.let {
            ViewUtils.setTextAndDescription(it, formatInfo(scheduleItem, it.context))
        }

        // placeholderColorId arrives in onBindImage as its iconPlaceholderResource argument.
        onBindImage(holder, scheduleItem, placeholderColorId, imageList)
        onBindLogo(holder, logoUrl, logoFallbackText)

        holder.time?.let {
            ViewUtils.setTextOrHide(it, formatTime(scheduleItem))
        }

        holder.close?.let { it.setOnClickListener { dismissSubject.onNext(Unit) } }
        holder.buttonContainer?.let { container ->
            onBindButtons(holder, getButtons(scheduleItem, viewType, itemPosition), previousFocus)

            // Posted so hints and focus apply after the view is laid out. Without touch
            // exploration the button container takes focus; with it, the title is focused and
            // announced.
            container.post {
                AccessibilityHints.setAccessibilityHints(container,
                        container.context.getString(Strings.buttonContainerHint))
                if (!AccessibilityUtils.isTouchExplorationEnabled(container.context)) {
                    container.requestFocus()
                } else {
                    holder.title?.requestFocus()
                    holder.title?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }

            // The listener's argument is the new accessibility-enabled state. When enabled, each
            // child's up target is cleared and its down target points at itself. When disabled,
            // both point back at previousFocus and the container requests focus.
            val stateListener = AccessibilityStateChangeListener {
                (0 until container.childCount).forEach { index ->
                    val child = container.getChildAt(index)
                    when (it) {
                        true -> {
                            child.nextFocusUpId = View.NO_ID
                            child.nextFocusDownId = child.id
                        }
                        false -> {
                            child.nextFocusUpId = previousFocus?.id ?: View.NO_ID
                            child.nextFocusDownId = previousFocus?.id ?: View.NO_ID
                            container.requestFocus()
                        }
                    }
                }
            }

            // Unregisters the listener from any earlier bind, so only one stays registered.
            onCollapse()
            // If no manager was obtained, the listener is stored but never registered.
            accessibilityManager?.addAccessibilityStateChangeListener(stateListener)
            accessibilityListener = stateListener
        }
    }

    /**
     * Calling this with nothing registered does nothing; afterwards the stored listener is null
     * either way.
     */
    override fun onCollapse() {
        accessibilityListener?.let {
            accessibilityManager?.removeAccessibilityStateChangeListener(it)
        }
        accessibilityListener = null
    }

    override fun onCreateViewHolder(container: ViewGroup): ScheduleExpandViews {
        // Must run before onBindViewHolder, which registers its listener on this manager.
        initializeAccessibilityManager(container)
        val itemView = LayoutInflater.from(container.context).inflate(itemLayout, container, false)
        return ScheduleExpandViews(itemView = itemView,
                buttonLayoutRes = buttonLayout,
                viewIds = viewIds,
                buttonCount = buttonCountMax)
    }

    /**
     * Updates the clock and rebinds only the last item's info view, and only when both it and the
     * item are non-null.
     */
    override fun updateClockTime(date: Date) {
        currentTime = date.time
        zipIfNonNull(lastInfo, lastItem) { textView, item ->
            ViewUtils.setTextAndDescription(textView, formatInfo(item, textView.context))
        }
    }

    /**
     * hide() hands callers an Observable view of the subject, so they can subscribe but cannot
     * emit dismisses.
     */
    override fun dismissObservable(): Observable<Unit> = dismissSubject.hide()
}

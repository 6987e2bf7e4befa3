/*
 * Binds one ScheduleItem into an expanded-row view: title, subtitle, description, info, time
 * range, image, logo and a row of action buttons. onCreateViewHolder inflates the layout and
 * fetches the accessibility manager. onBindViewHolder later uses that manager to register a
 * listener that rewires button focus when touch exploration is toggled, and onCollapse unregisters
 * it. The last bound item and its info view are kept so updateClockTime can refresh the progress
 * text as the clock advances. Close clicks, the fallback close button and focus leaving the button
 * row all emit on one subject, exposed through dismissObservable.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.evtetec.dtci.guardians.ui.schedule.util.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.dtci.guardians.ui.schedule.R
import com.evtetec.dtci.guardians.ui.schedule.ScheduleConfiguration
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem
import com.evtetec.dtci.guardians.ui.schedule.ifBothNonNull
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemMetadataBuilder
import com.evtetec.dtci.guardians.ui.schedule.util.ScheduleItemType
import com.evtetec.dtci.guardians.ui.schedule.util.isTouchExplorationEnabled
import com.evtetec.dtci.guardians.ui.schedule.util.metadataBuilder
import com.evtetec.dtci.guardians.ui.schedule.util.resolveType
import com.evtetec.dtci.guardians.ui.schedule.util.setAccessibilityHints
import com.evtetec.dtci.guardians.ui.schedule.util.setTextAndDescription
import com.evtetec.dtci.guardians.ui.schedule.util.setTextOrHide
import com.evtetec.dtci.guardians.ui.schedule.util.subtitleMetadataBuilder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.min

/**
 * Adapter to provide row expansion for Schedule entries.
 */
open class ScheduleExpandAdapter(@LayoutRes protected val itemLayout: Int = R.layout.schedule_view_expand_item,
                                 @LayoutRes protected val buttonLayout: Int = R.layout.schedule_view_expand_button,
                                 @ColorRes protected val placeholderColorId: Int,
                                 protected val viewIds: ScheduleExpandViewIds = ScheduleExpandViewIds(),
                                 protected val buttonCountMax: Int = DEFAULT_BUTTON_COUNT_MAX,
                                 protected val configuration: ScheduleConfiguration) : ScheduleAdapterCallbacks, ExpandItemAdapter {

    /**
     * Holds the currently bound [ScheduleItem].
     */
    private var lastItem: ScheduleItem? = null

    /**
     * Cached reference to the view that displays live/current info. Used when the clock is updated.
     */
    private var lastInfo: TextView? = null

    /**
     * Emits whenever the expanded row should be dismissed; callers only see it through
     * dismissObservable, which hides the subject so they cannot emit on it.
     */
    private val dismissSubject = PublishSubject.create<Unit>()

    /**
     * Accessibility manager for checking if TalkBack is enabled
     */
    private var accessibilityManager: AccessibilityManager? = null

    /**
     * Listener to be notified when TalkBack state has changed
     */
    private var accessibilityListener: AccessibilityManager.AccessibilityStateChangeListener? = null

    /**
     * Formats the title text and its content description.
     */
    protected open fun formatTitle(scheduleItem: ScheduleItem, context: Context, showTitle: String?): Pair<CharSequence?, CharSequence?> {
        // The builder appends the show title to the item's metadata and returns a text/description
        // pair that setTextAndDescription applies to the view.
        return metadataBuilder(scheduleItem, context)
                .appendShowTitle(showTitle)
                .getTextAndDescription()
    }

    /**
     * Formats the subtitle text for items whose type is not [ScheduleItemType.GENERIC_PROGRAMMING].
     */
    protected open fun formatSubtitle(scheduleItem: ScheduleItem, context: Context): Pair<CharSequence?, CharSequence?> {
        // A two-space separator is handed to the subtitle builder, and season/episode and episode
        // title parts are appended in that order.
        return subtitleMetadataBuilder(scheduleItem, context, "  ")
                .appendSeasonEpisode(ScheduleItemType.STANDARD_EPISODE)
                .appendEpisodeTitle()
                .getTextAndDescription()
    }

    /**
     * Format the start and end time of the [ScheduleItem].
     */
    protected open fun formatTime(scheduleItem: ScheduleItem): CharSequence? {
        // Returning null lets onBindViewHolder pass it to setTextOrHide for the time view.
        if (scheduleItem.duration >= ScheduleItemMetadataBuilder.MAX_DURATION) {
            // hide the time range for long-running items
            return null
        }
        // The end time is startTime plus duration, so an item starting at 9:00 with a duration of
        // 1,800,000 ms yields "09:00AM-09:30AM".
        return "${timeFormatter.format(scheduleItem.startTime)}-${timeFormatter.format(scheduleItem.startTime + scheduleItem.duration)}"
    }

    /**
     * Formatter for start/end times.
     */
    private val timeFormatter: DateFormat by lazy { SimpleDateFormat("hh:mma") }

    /**
     * Current time in millis. Used to provide a live representation
     * of the remaining time and total time of the [ScheduleItem].
     */
    private var currentTime = System.currentTimeMillis()

    /**
     * Formats the infoText value, positioned to the right of the title and subtitle.
     */
    protected open fun formatInfo(scheduleItem: ScheduleItem, context: Context): Pair<String?, String?> {
        // Progress depends on currentTime, so the same item formats differently over time;
        // updateClockTime calls this again after advancing currentTime.
        return metadataBuilder(scheduleItem, context)
                .appendDescription()
                .appendProgress(currentTime)
                .getTextAndDescription()
    }

    /**
     * Formats the description text for the item. `null` is appropriate for item types that do not show one.
     */
    protected open fun formatDescription(scheduleItem: ScheduleItem): CharSequence? = scheduleItem.description

    /**
     * Loads and displays the specified [buttonList] into the view's button container.
     */
    protected open fun onBindButtons(
            holder: ScheduleExpandViews,
            buttonList: List<Pair<String, View.OnClickListener>>?,
            initiatingView: View?
    ) {

        // bail if there is no button container reference in the view holder
        val buttonContainer = holder.buttonContainer ?: return
        // The container's context supplies the localized close label and the button-position
        // strings.
        val context = buttonContainer.context

        // The buttons are copied into a new mutable list so that a close button can be appended
        // without changing the caller's list.
        val buttons = buttonList?.let { ArrayList<Pair<String, View.OnClickListener>>(it) } ?: ArrayList()
        // Exceeding the limit only logs a warning; the loop below fills just buttonCountMax slots,
        // so extra buttons are never shown.
        if (buttons.size > buttonCountMax) {
            Groot.warn(TAG, "Button count ${buttons.size} exceeds max button count ($buttonCountMax)")
        }
        // The fallback close button is added only when there are no buttons and either there is no
        // dedicated close view or d-pad support is on. Clicking it returns focus to the initiating
        // view before dismissing.
        if (buttons.isEmpty() && (holder.close == null || configuration.dpadSupport)) {
            val closeText = context.getString(R.string.schedule_view_close)
            buttons.add(Pair(closeText, View.OnClickListener { initiatingView?.requestFocus(); dismissSubject.onNext(Unit) }))
        }

        // Up and down focus from the buttons points back to this view when touch exploration is
        // off; without an initiating view the target is NO_ID.
        val containerId = initiatingView?.id ?: View.NO_ID
        // Every slot up to buttonCountMax is visited, which assumes holder.buttons holds at least
        // that many views. Empty slots become INVISIBLE, so they keep their layout space.
        for (i in 0 until buttonCountMax) {
            val button = buttons.getOrNull(i)
            val view = holder.buttons[i]
            if (button == null) {
                view.visibility = View.INVISIBLE
                continue
            }
            view.visibility = View.VISIBLE
            val (text, onClickListener) = button
            view.text = text
            view.setOnClickListener(onClickListener)
            // For the second of three buttons, the position string is formatted with 2 and 3 and
            // placed before the button text.
            if (buttons.size > 1 && configuration.dpadSupport) {
                val position = context.getString(R.string.schedule_view_button_position, i + 1, buttons.size)
                view.contentDescription = "$position ${view.text}"
            }
            // Posting the check defers it until focus has moved. The row is dismissed only when
            // focus has left the whole button container and touch exploration is off.
            view.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    view.post {
                        // checked once focus has settled on its new target
                        if (!buttonContainer.hasFocus() && !isTouchExplorationEnabled(context)) {
                            dismissSubject.onNext(Unit)
                        }
                    }
                }
            }
            // With touch exploration on, up focus is cleared and down focus points to the button
            // itself; otherwise both go to the initiating view.
            if (isTouchExplorationEnabled(context)) {
                view.nextFocusUpId = View.NO_ID
                view.nextFocusDownId = view.id
            } else {
                view.nextFocusUpId = containerId
                view.nextFocusDownId = containerId
            }
            // The first button's left target and the last shown button's right target point to
            // themselves, keeping focus inside the row. With two buttons and a limit of 3, index 1
            // is last, since min(2, 3) - 1 = 1.
            view.nextFocusLeftId = if (i == 0) view.id else View.NO_ID
            view.nextFocusRightId = if (i == min(buttons.size, buttonCountMax) - 1) view.id else View.NO_ID
        }
    }

    /**
     * @param images fallback images used when the item has no expanded image.
     */
    protected open fun onBindImage(holder: ScheduleExpandViews, scheduleItem: ScheduleItem, @ColorRes placeholderColorId: Int, images: List<Image>?) {
        // Nothing is loaded when the layout has no image view.
        holder.image?.apply {

            // The item's own expanded image is preferred over the images passed in.
            val assetUrl: String? = scheduleItem.images?.getFirstImage(IMAGE_TYPE_EXPANDED)?.assetUrl


            val context: Context = holder.itemView.context

            val placeHolderColor: ColorDrawable = ColorDrawable(ContextCompat.getColor(context, placeholderColorId))

            // URLs are tried in order: the item's expanded image, then the last "main", the first
            // "expanded" and the last "1x1" entry of images. A solid placeholder color is shown
            // while the image loads.
            Glide.with(context)
                    .load(assetUrl
                            ?: images?.lastOrNull { it.type == MAIN_TYPE_TEXT }?.assetUrl
                            ?: images?.firstOrNull { it.type == IMAGE_TYPE_EXPANDED }?.assetUrl
                            ?: images?.lastOrNull { it.type == ONE_ONE_TYPE_TEXT }?.assetUrl)
                    .placeholder(placeHolderColor)
                    .into(this)
        }
    }

    /**
     * The fallback text is set but hidden, and any earlier logo request is cleared. When there is
     * no URL or no logo view, the fallback is shown and the logo is made INVISIBLE, keeping its
     * space. Otherwise the logo loads with LogoLoadListener, which switches to the fallback if the
     * load fails.
     */
    protected open fun onBindLogo(holder: ScheduleExpandViews, logoUrl: String?, fallback: String?) {
        if (holder.logoFallback != null) {
            holder.logoFallback?.text = fallback
        }

        if (holder.logoFallback != null) {
            holder.logoFallback?.isVisible = false
        }

        // Clearing cancels a pending load from an earlier bind of the same view, so a late result
        // cannot replace the new logo.
        holder.logo?.let { Glide.with(it).clear(it) }

        if (holder.logo != null) {
            holder.logo?.isVisible = true
        }

        if (logoUrl.isNullOrBlank() || holder.logo == null) {
            if (holder.logoFallback != null) {
                holder.logoFallback?.isVisible = true
            }
            if (holder.logo != null) {
                holder.logo?.visibility = View.INVISIBLE
            }
            return
        }
        // holder.logo is non-null here because the branch above returns when it is null.
        Glide.with(holder.logo as ImageView).load(logoUrl).listener(LogoLoadListener(holder)).into(holder.logo as ImageView)
    }

    /**
     * Binds the provided [ScheduleItem] to the [ScheduleExpandViews].
     */
    override fun onBindViewHolder(holder: ScheduleExpandViews,
                                  scheduleItem: ScheduleItem,
                                  itemInfoIndex: Int,
                                  rowIndex: Int,
                                  itemInfoCount: Int,
                                  initiatingView: View?,
                                  logoUrl: String?,
                                  fallback: String?,
                                  channelSeriesTitle: String?,
                                  channelSeriesSubTitle: String?,
                                  images: List<Image>?) {

        // These are kept for updateClockTime. lastInfo becomes null when the layout has no info
        // view.
        lastItem = scheduleItem
        lastInfo = holder.info

        holder.title?.let {
            val context = it.context
            it.setTextAndDescription(formatTitle(scheduleItem, context, channelSeriesTitle))
        }


        // Without d-pad support, the title's content description gets a spoken hint appended after
        // the title text.
        if (!configuration.dpadSupport) {
            holder.title?.contentDescription = "${holder.title?.text}, ${holder.title?.context?.getString(R.string.schedule_view_title_hint)}"
        }
        val type = scheduleItem.resolveType()
        // Generic programming shows the channel or series subtitle passed in; every other type
        // formats a subtitle from the item.
        if (type == ScheduleItemType.GENERIC_PROGRAMMING) {
            holder.subtitle?.setTextOrHide(channelSeriesSubTitle)
        } else {
            holder.subtitle?.let {
                val context = it.context
                it.setTextAndDescription(formatSubtitle(scheduleItem, context))
            }
        }

        holder.description?.setTextOrHide(formatDescription(scheduleItem))

        holder.info?.let {
            val context = it.context
            it.setTextAndDescription(formatInfo(scheduleItem, context))
        }

        // The image and logo are bound before the time view and the close button.
        onBindImage(holder, scheduleItem, placeholderColorId, images)
        onBindLogo(holder, logoUrl, fallback)
        holder.time?.setTextOrHide(formatTime(scheduleItem))
        // Unlike the fallback close button, this close view dismisses without moving focus back to
        // the initiating view.
        holder.close?.setOnClickListener { dismissSubject.onNext(Unit) }

        holder.buttonContainer?.let { buttonContainer ->
            onBindButtons(holder, getButtons(scheduleItem, itemInfoIndex, itemInfoCount), initiatingView)
            // Posting waits for the view to be laid out before focus is requested. With touch
            // exploration on, the title is focused and a focus event is sent so that the screen
            // reader announces it.
            buttonContainer.post {
                buttonContainer.setAccessibilityHints(buttonContainer.context.getString(R.string.schedule_view_button_container_hint))
                if (!isTouchExplorationEnabled(buttonContainer.context)) {
                    // Don't need the TalkBack
                    buttonContainer.requestFocus()
                } else {
                    // Need the TalkBack
                    holder.title?.requestFocus()
                    holder.title?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }

            // This repeats the focus rules of onBindButtons for each child of the container when
            // the accessibility state changes. When the state is turned off, focus also moves back
            // to the container.
            val listener = AccessibilityManager.AccessibilityStateChangeListener { enabled ->
                for (i in 0 until buttonContainer.childCount) {
                    val button = buttonContainer.getChildAt(i)
                    if (enabled) {
                        button.nextFocusUpId = View.NO_ID
                        button.nextFocusDownId = button.id
                    } else {
                        button.nextFocusUpId = initiatingView?.id ?: View.NO_ID
                        button.nextFocusDownId = initiatingView?.id ?: View.NO_ID
                        buttonContainer.requestFocus()
                    }
                }
            }
            // The previous bind's listener is removed before the new one is added, so listeners do
            // not pile up. If the manager was never set, no listener is registered, but the field
            // still holds the new one.
            onCollapse()
            accessibilityManager?.addAccessibilityStateChangeListener(listener)
            accessibilityListener = listener

        }
    }

    protected fun initializeAccessibilityManager(container: ViewGroup) {
        // The safe cast leaves the manager null if the service is not an AccessibilityManager,
        // which turns listener registration into a no-op.
        accessibilityManager = (container.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
    }

    override fun onCreateViewHolder(container: ViewGroup): ScheduleExpandViews {
        // The manager must be set here before any bind, or the accessibility listener is never
        // registered.
        initializeAccessibilityManager(container)
        val view = LayoutInflater.from(container.context).inflate(itemLayout, container, false)
        // buttonLayout and buttonCountMax go to the holder, which supplies the button views used
        // by onBindButtons.
        return ScheduleExpandViews(view, buttonLayout, viewIds, buttonCountMax)
    }

    /**
     * Provides the buttons to be displayed in the expanded row view.
     */
    protected open fun getButtons(
            scheduleItem: ScheduleItem,
            itemInfoIndex: Int,
            itemInfoCount: Int
    ): List<Pair<String, View.OnClickListener>>? = null

    /**
     * Only the info view of the most recently bound item is refreshed, and only when both it and
     * the item are set.
     */
    override fun updateClockTime(date: Date) {
        // update current time, used to update remaining time tile
        currentTime = date.time

        // update the remaining/watched info underneath the currently expanded tile (if one exists)
        ifBothNonNull(lastInfo, lastItem) { infoView, item ->
            infoView.setTextAndDescription(formatInfo(item, infoView.context))
        }
    }

    /**
     * hide() hands out a plain Observable, so subscribers cannot emit dismiss events themselves.
     */
    override fun dismissObservable(): Observable<Unit> = dismissSubject.hide()

    /**
     * This is safe to call repeatedly; after the first call the listener field is null and nothing
     * is removed.
     */
    override fun onCollapse() {
        accessibilityListener?.let {
            accessibilityManager?.removeAccessibilityStateChangeListener(it)
        }
        accessibilityListener = null
    }

    /**
     * These type strings are matched against Image.type when choosing a fallback image in
     * onBindImage.
     */
    companion object {
        /**
         * Default maximum button count
         */
        private const val DEFAULT_BUTTON_COUNT_MAX = 3

        /** Type checkers */

        /**
         *  type reference to the "main" image type
         *  */
        private const val MAIN_TYPE_TEXT: String = "main"

        /**
         * type reference to the "expanded" image type
         * */
        private const val IMAGE_TYPE_EXPANDED: String = "expanded"

        /**
         * type reference to the "expanded" image type
         * */
        private const val EXPANDED_TYPE_TEXT: String = "expanded"

        /**
         * type reference to the "1x1" image type
         * */
        private const val ONE_ONE_TYPE_TEXT: String = "1x1"


        /**
         * This tag is used when the button-count warning is logged.
         */
        private const val TAG = "ScheduleExpandAdapter"
    }

    /**
     * The fallback and logo visibility were already set by onBindLogo; only a failed load changes
     * them.
     */
    class LogoLoadListener(private val holder: ScheduleExpandViews) : RequestListener<Drawable> {
        /**
         * On failure the logo is replaced by the fallback text. Returning false lets Glide
         * continue its normal failure handling for the target.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            if (holder.logoFallback != null) {
                holder.logoFallback?.isVisible = true
            }
            if (holder.logo != null) {
                holder.logo?.visibility = View.INVISIBLE
            }
            return false
        }

        /**
         * Returning false lets Glide show the loaded drawable in the logo view, which onBindLogo
         * has already made visible.
         */
        override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }

    }
}

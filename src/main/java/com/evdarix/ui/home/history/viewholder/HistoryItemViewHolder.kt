/*
 * Binds one row of a sectioned history list, showing the section header, the timeline item and the
 * section footer according to the isFirstInSection and isLastInSection flags. Each setup method
 * reads those flags when it is called, so they must be set first. Views declared nullable may be
 * missing from the inflated layout; every use of them goes through a safe call, so a missing view
 * is skipped. setupHistoryItem applies the daily-limit colours first, then the timeline connectors
 * and texts, then a description with highlighted points and a coin icon, which a non-empty
 * rawDescription replaces.
 */
package com.evdarix.ui.home.history.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.api.History
import com.evdarix.api.TaskType
import com.evdarix.api.TransactionType
import com.evdarix.api.UserHistory
import com.evdarix.service.SpannableStringService
import com.evdarix.ui.home.history.HistoryAdapter

/**
 * These flags are mutable and are read again by setupHeader, setupHistoryItem and setupFooter on
 * each call, so assign them before calling those methods.
 */
class HistoryItemViewHolder(
    view: View,
    var isFirstInSection: Boolean = false,
    var isLastInSection: Boolean = false
) : HistoryAdapter.HistoryViewHolder(view) {

    private val historyRoot: ConstraintLayout =
        view.findViewById(R.id.cell_history_root)

    /**
     * findViewById returns null when the id is absent from the inflated layout, so this view and
     * the others typed as nullable are updated only through safe calls.
     */
    private val topPlaceholder: LinearLayout? = view.findViewById(R.id.cell_home_header_placeholder)

    private val headerView: LinearLayout? = view.findViewById(R.id.cell_history_header)
    private val headerPointsSpent: AppCompatTextView? = view.findViewById(R.id.cell_history_header_pointsSpent)
    private val headerPointsEarned: AppCompatTextView? = view.findViewById(R.id.cell_history_header_pointsEarned)

    private val dashLineTop: FrameLayout? = view.findViewById(R.id.cell_history_item_dashLine_top)
    private val dashLineEnd: FrameLayout? = view.findViewById(R.id.cell_history_item_dashLine_end)
    private val startIndicator: FrameLayout? = view.findViewById(R.id.cell_history_item_startIndicator)
    private val pointValueContainer: FrameLayout =
        view.findViewById(R.id.cell_history_item_pointsValue_container)
    private val pointValue: AppCompatTextView =
        view.findViewById(R.id.cell_history_item_pointsValue)

    private val itemTriangleView: FrameLayout =
        view.findViewById(R.id.cell_history_item_triangle)

    private val itemBackgroundView: LinearLayout =
        view.findViewById(R.id.cell_history_item_background)

    private val itemDateTime: AppCompatTextView =
        view.findViewById(R.id.cell_history_item_dateTime)

    private val itemTitle: AppCompatTextView =
        view.findViewById(R.id.cell_history_item_title)

    private val itemDescription: AppCompatTextView =
        view.findViewById(R.id.cell_history_item_description)

    private val footerView: ConstraintLayout? = view.findViewById(R.id.cell_history_footer)

    fun setupHeader(userHistory: UserHistory) {
        topPlaceholder?.visibility = if (isFirstInSection) View.VISIBLE else View.GONE
        headerView?.visibility = if (isFirstInSection) View.VISIBLE else View.GONE

        // When the item is not first, the header texts keep whatever they held before, but the
        // header is GONE, so nothing stale is shown.
        if (!isFirstInSection) return

        headerPointsSpent?.text = userHistory.totalPointsSpentDisplay
        headerPointsEarned?.text = userHistory.totalPointsEarnedDisplay
    }

    fun setupHistoryItem(historyItem: History) {
        val historyIsDailyLimit = historyItem.task == TaskType.DAILY_LIMIT
        // The daily-limit style runs before the texts are set, so a later text assignment cannot
        // be overridden by it.
        toggleDailyLimitStyle(historyIsDailyLimit)

        // A first item shows a start indicator instead of the top dash line, and a last item drops
        // the end dash line; an item that is both first and last shows only the indicator.
        dashLineTop?.visibility = if (isFirstInSection) View.GONE else View.VISIBLE
        startIndicator?.visibility = if (isFirstInSection) View.VISIBLE else View.GONE
        dashLineEnd?.visibility = if (isLastInSection) View.GONE else View.VISIBLE
        pointValue.text = historyItem.pointsAtThatMomentDisplay
        itemTitle.text = historyItem.title
        itemDateTime.text = (historyItem.date + " / " + historyItem.time).toUpperCase();

        // Because this when is an expression, it must cover every TransactionType, so adding a
        // constant means adding a branch here.
        val iconId = when (historyItem.transactionType) {
            TransactionType.DEBIT -> R.drawable.ic_coin_minus
            TransactionType.CREDIT -> R.drawable.ic_coin_plus
        }

        val highlightWord = historyItem.pointsChangeDisplay + " points"
        SpannableStringService(view.context)
            .appendString(historyItem.userAction)
            .appendString(" * $highlightWord")
            .appendString(" " + historyItem.description)
            .applyHighlightColour(
                R.color.accent, historyItem.userAction.length + " * ".length, highlightWord.length
            )
            .addIcon(
                iconId,
                horizontalOffset = if (Nonstop.isTv()) 2f else 0f,
                placeholder = "*"
            )
            .build()
            .also { itemDescription.text = it }
        // A non-empty raw description replaces the built text completely, which drops the
        // highlight and the icon.
        if (!historyItem?.rawDescription.isNullOrEmpty()) {
            itemDescription.text = historyItem.rawDescription
        }
    }

    private fun toggleDailyLimitStyle(style: Boolean) {
        // When style is false, the colour is white; when it is true (a daily-limit row), the
        // colour is black.
        val modeColor = ContextCompat.getColor(view.context, android.R.color.white)
            .takeUnless { style }
            ?: ContextCompat.getColor(view.context, android.R.color.black)

        // On TV the triangles point up, and the backgrounds use the grey or accent TV variants.
        val triangleColor = R.drawable.shape_triangle_right_black
            .takeUnless { Nonstop.isTv() }
            ?: R.drawable.shape_triangle_up_grey
        val triangleModeColor = R.drawable.shape_triangle_right_accent
            .takeUnless { Nonstop.isTv() }
            ?: R.drawable.shape_triangle_up_accent

        val background = R.drawable.background_history_item_black
            .takeUnless { Nonstop.isTv() }
            ?: R.drawable.background_history_item_tv_grey
        val backgroundMode = R.drawable.background_history_item_accent
            .takeUnless { Nonstop.isTv() }
            ?: R.drawable.background_history_item_tv_accent

        // INVISIBLE hides the points value for daily-limit rows but, unlike GONE, keeps its layout
        // space.
        pointValueContainer.visibility = View.VISIBLE.takeUnless { style }
            ?: View.INVISIBLE
        itemTriangleView.background = ContextCompat.getDrawable(
            view.context,
            triangleColor.takeUnless { style } ?: triangleModeColor
        )
        itemBackgroundView.background = ContextCompat.getDrawable(
            view.context,
            background.takeUnless { style } ?: backgroundMode
        )
        itemTitle.setTextColor(modeColor)
        itemDescription.setTextColor(modeColor.takeUnless { style } ?: modeColor)
    }

    fun setupFooter() {
        footerView?.visibility = if (isLastInSection) View.VISIBLE else View.GONE
    }
}

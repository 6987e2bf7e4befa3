/*
 * A LinearLayout whose existing children serve as tabs. setup gives each child a title and a
 * shared focus listener, and only runs once and only when the title count matches the child count.
 * When a tab gains focus it is highlighted with its indicator and full alpha, the other tabs are
 * dimmed to 0.4 and their indicators hidden, and the listener is told the index.
 */
package com.evdarix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.evdarix.R

class NonstopTabGroup : LinearLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Becomes true only after a successful setup. From then on, setup returns immediately and
     * onMeasure skips its reset.
     */
    private var hasSetup = false

    var tabViews = ArrayList<View>()
    /**
     * Matches tabViews by index and records whether each tab currently holds focus.
     */
    var tabFocusStates = arrayListOf<Boolean>()
    /**
     * The index of the last tab to gain focus, or -1 before any tab has.
     */
    var lastFocusPosition = -1

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (hasSetup) {
            return
        }
        toggleAllTabStates(false)
    }

    fun setup(tabTitles: List<String>, onNonstopTabFocusChangedListener: OnNonstopTabFocusedListener) {

        if (hasSetup) {
            return
        }

        // A mismatched count returns before anything changes and leaves hasSetup false, so a later
        // call with the right list can still succeed.
        if (tabTitles.size != childCount) {
            return
        }

        val onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            val index = tabViews.indexOf(view)
            tabFocusStates.set(index, hasFocus)
            if (hasFocus) {
                toggleSelectedTab(index)
                onNonstopTabFocusChangedListener.onTabFocused(index)
                lastFocusPosition = index
            }
        }

        (0 until childCount).forEach { index ->
            val tabView = getChildAt(index)
            tabView.visibility = View.VISIBLE
            tabView.findViewById<AppCompatTextView>(R.id.tab_nonstop_title).text =
                tabTitles[index]
            tabView.onFocusChangeListener = onFocusChangeListener
            tabViews.add(tabView)
            tabFocusStates.add(false)
        }
        // Hides every indicator but leaves alpha untouched, so all tabs look unfocused until one
        // gains focus.
        toggleAllTabStates(false)
        hasSetup = true
    }

    fun toggleAllTabStates(enabled: Boolean) {
        tabViews.forEach { view ->
            view.findViewById<FrameLayout>(R.id.tab_nonstop_indicator).let { focusIndicator ->
                focusIndicator.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * The position must be a valid index into tabViews. For example, with three tabs and position
     * 1, all three are hidden and set to alpha 0.4, then tab 1 is shown at alpha 1.
     */
    fun toggleSelectedTab(selectedTabPosition: Int) {
        if (tabViews.isEmpty()) {
            return
        }
        tabViews.forEach { view ->
            view.findViewById<FrameLayout>(R.id.tab_nonstop_indicator).visibility = View.INVISIBLE
            view.alpha = .4f
        }
        tabViews[selectedTabPosition].findViewById<FrameLayout>(R.id.tab_nonstop_indicator)
            .visibility = View.VISIBLE
        tabViews[selectedTabPosition].alpha = 1f
    }

    interface OnNonstopTabFocusedListener {
        fun onTabFocused(position: Int)
    }
}

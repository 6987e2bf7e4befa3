/*
 * Builds a focusable row or column of menu items inside a stub chosen by the subclass's
 * orientation, keeps one item selected, and reports clicks, selection changes and edge focus exits
 * through Rx streams. addItem inflates each item view and wires its key, click and focus
 * listeners, which drive MenuViewStateHandler animations for the indicator and title colors.
 * selectItem is the only method that assigns selectedView; setSelectedItem, clicks and
 * onAttachedToWindow all go through it. A global focus listener, registered only while attached,
 * returns focus to the selected view when focus enters the menu and hides the indicator when it
 * leaves. focusSearch takes over D-pad moves at the menu's edges only while focusLostEvent has
 * subscribers.
 */
package com.evtetec.datg.android.androidtv.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.inflate
import com.evtetec.datg.android.androidtv.common.extensions.setAccessibilityDelegateSimple
import com.evtetec.datg.android.androidtv.videoplayer.multilanguage.MenuViewStateHandler

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList

import io.reactivex.Observable

abstract class NavigationMenu<T : Any> @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0,
        defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyle, defStyleRes), ViewTreeObserver.OnGlobalFocusChangeListener {

    enum class Orientation {
        VERTICAL,
        HORIZONTAL
    }

    enum class FocusDirection {
        LEFT, UP, RIGHT, DOWN
    }

    /**
     * Read only when itemLayout is first built, which happens on the first addItem after
     * construction, so a subclass override is already initialized by then.
     */
    abstract val orientation: Orientation
    var initialItem: T? = null
    var selectedItem: T? = null
    private var selectedView: View? = null
    open val itemLayoutId = R.layout.navigation_item
    open val indicatorMarginId = R.dimen.navigation_menu_indicator_margin_top
    /**
     * Every item view gets this same id, so the id marks a view as one of this menu's items rather
     * than a particular item; items are told apart by tag and by allButtons.
     */
    val itemId = generateViewId()
    /**
     * Insertion order matches child order in itemLayout, so first and last are the edge items for
     * focusSearch. Lookups take the first equal item, so with duplicate items only the first one
     * is ever found.
     */
    val allButtons: MutableList<Pair<T, View>> = ArrayList()
    /**
     * Property initializers run in source order, so this captures the padding from attrs before
     * the init block below zeroes it; itemLayout then moves it onto the inner layout.
     */
    private val padding = arrayOf(paddingStart, paddingTop, paddingEnd, paddingBottom)
    internal val indicatorMarginTop by lazy { context.resources.getDimensionPixelSize(indicatorMarginId) }
    /**
     * BehaviorSubject replays the latest selection to each new subscriber, while the two
     * PublishSubjects only deliver events that happen after subscription.
     */
    private val selectionChangedSubject = BehaviorSubject.create<T>()
    private val itemSelectedSubject = PublishSubject.create<T>()
    private val focusLostSubject = PublishSubject.create<FocusDirection>()

    /**
     * Runs the block on the view's next message loop pass when conditional is true, otherwise runs
     * it immediately.
     */
    private fun postIf(view: View, conditional: Boolean, block: () -> Unit) {
        if (conditional) view.post { block.invoke() } else {
            block.invoke()
        }
    }

    internal val menuIndicator by lazy { findViewById<View>(R.id.navigationMenuIndicator) }

    private val menuViewStateHandler: MenuViewStateHandler? by lazy {
        MenuViewStateHandler(context, menuIndicator, indicatorMarginTop)
    }

    /**
     * Zeroing this view's own padding after the captured copy keeps the padding from being applied
     * twice, once here and once on the item layout.
     */
    init {
        inflate(context, R.layout.navigation_menu, this)
        isFocusable = true
        setPaddingRelative(0, 0, 0, 0)
    }

    /**
     * A ViewStub can be inflated only once, and the lazy delegate makes sure of that; the
     * orientation in effect at the first addItem fixes the layout for this menu's lifetime.
     */
    private val itemLayout by lazy {
        val layout: LinearLayout
        when (orientation) {
            Orientation.VERTICAL -> {
                layout = findViewById<ViewStub>(R.id.navigationMenuVerticalStub).inflate()
                        .findViewById(R.id.navigationMenuItemLayout)
            }
            Orientation.HORIZONTAL -> {
                layout = findViewById<ViewStub>(R.id.navigationMenuHorizontalStub).inflate()
                        .findViewById(R.id.navigationMenuItemLayout)
            }
        }
        layout.setPaddingRelative(padding[0], padding[1], padding[2], padding[3])
        layout.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
        layout
    }

    fun addItem(item: T, title: String, subTitle: String? = null, contentDescription: String? = null) {
        // Only the first added item becomes initialItem, unless a caller has already set one.
        if (initialItem == null){
            initialItem = item
        }
        val view = context.inflate(itemLayoutId, itemLayout, false)
        val titleView = view.findViewById<TextView>(R.id.navTitle)
        val subtitleView = view.findViewById<TextView>(R.id.navSubtitle)
        titleView.text = title
        subtitleView.text = subTitle
        view.tag = item
        view.id = itemId
        view.contentDescription = if (contentDescription.isNullOrEmpty()) title else contentDescription
        view.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
        // The position is computed when the hint is requested, so it follows later insertions; for
        // the third of five children it passes 3 and 5. A view no longer in the layout gets no
        // hint.
        view.setAccessibilityDelegateSimple(usageHint = {
            itemLayout.indexOfChild(view)
                .takeIf { it >= 0 }
                ?.let { context?.getString(R.string.navigation_item_usage_hint, it+1, itemLayout.childCount)}
        })
        // Titles without a space are held to one line; titles with a space may wrap to two.
        titleView.maxLines = if (!title.contains(" ")) 1 else 2
        subTitle?.apply { subtitleView.maxLines = if (!this.contains(" ")) 1 else 2 }
        // On a D-pad center press the title is colored as selected before the click arrives;
        // returning false lets the normal click handling still run.
        view.setOnKeyListener { _: View, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    menuViewStateHandler?.animateSelectedTextColor(titleView, true)
                }
            }
            false
        }
        // itemSelection fires on every click, even on the already selected item, while selectItem
        // emits a selection change only when the selected view actually changes.
        view.setOnClickListener {
            itemSelectedSubject.onNext(item)
            selectItem(item)
        }
        // The selected view keeps its selected color; other items get the focused color on gain
        // and the unselected color on loss. The indicator moves only while attached.
        view.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (isAttachedToWindow) {
                    menuViewStateHandler?.animateMoveIndicator(titleView, itemLayout)
                    if (view != selectedView) {
                        menuViewStateHandler?.animateFocusedTextColor(titleView, true)
                    }
                }

            } else {
                if (view != selectedView) {
                    menuViewStateHandler?.animateSelectedTextColor(titleView, false)
                }
            }
        }
        itemLayout.addView(view)
        allButtons.add(Pair(item, view))
    }

    /**
     * With no subscriber, normal focus search applies. In a vertical menu LEFT and RIGHT always
     * leave, UP only from the first item and DOWN only from the last; a horizontal menu mirrors
     * this. For example, DOWN on the third of three vertical items emits DOWN and keeps focus
     * there, while DOWN on the second falls through to super.
     */
    override fun focusSearch(focused: View?, direction: Int): View? {
        if (!focusLostSubject.hasObservers()) {
            return super.focusSearch(focused, direction)
        }
        when (direction) {
            View.FOCUS_LEFT -> {
                if (orientation == Orientation.VERTICAL) {
                    focusLostSubject.onNext(FocusDirection.LEFT)
                    return focused
                } else if (allButtons.firstOrNull()?.second == focused) {
                    focusLostSubject.onNext(FocusDirection.LEFT)
                    return focused
                }
            }
            View.FOCUS_RIGHT -> {
                if (orientation == Orientation.VERTICAL) {
                    focusLostSubject.onNext(FocusDirection.RIGHT)
                    return focused
                } else if (allButtons.lastOrNull()?.second == focused) {
                    focusLostSubject.onNext(FocusDirection.RIGHT)
                    return focused
                }
            }
            View.FOCUS_DOWN -> {
                if (orientation == Orientation.HORIZONTAL) {
                    focusLostSubject.onNext(FocusDirection.DOWN)
                    return focused
                } else if (allButtons.lastOrNull()?.second == focused) {
                    focusLostSubject.onNext(FocusDirection.DOWN)
                    return focused
                }
            }
            View.FOCUS_UP -> {
                if (orientation == Orientation.HORIZONTAL) {
                    focusLostSubject.onNext(FocusDirection.UP)
                    return focused
                } else if (allButtons.firstOrNull()?.second == focused) {
                    focusLostSubject.onNext(FocusDirection.UP)
                    return focused
                }
            }
        }
        return super.focusSearch(focused, direction)
    }

    open fun addMenuItems(items: List<T>, currentSubSection: String) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalFocusChangeListener(this)
        // Posted so that selection runs after pending work such as layout. It restores an earlier
        // selectedItem or falls back to initialItem, and by default emits a selection change.
        post {
            if (selectedItem == null) {
                allButtons.firstOrNull { initialItem == it.first }?.let {
                    selectItem(it.first)
                }
            } else {
                selectedItem?.let {
                    selectItem(it)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // Focus counts as inside the menu when the view is an item or the menu itself; only a
        // change between inside and outside is acted on.
        val hasFocusBeforeChanged = oldFocus?.id == itemId || oldFocus?.id == id
        val hasFocusAfterChanged = newFocus?.id == itemId || newFocus?.id == id
        if (hasFocusBeforeChanged == hasFocusAfterChanged) {
            return
        }
        if (hasFocusAfterChanged) {
            postIf(this, menuViewStateHandler != null) {
                requestCurrentFocus(true)
            }
        } else {
            hideIndicator()
        }
    }

    /**
     * With requireExistingFocus the call does nothing unless the menu or a descendant has focus.
     * It places the indicator with moveIndicator rather than the animated variant, and posts the
     * accessibility focus event so it follows the focus request.
     */
    fun requestCurrentFocus(requireExistingFocus: Boolean = false, skipFocusRequest: Boolean = false) {
        if (requireExistingFocus && !hasFocus()) {
            return
        }
        selectedView?.let { selected ->
            val title: TextView = selected.findViewById(R.id.navTitle)
            menuViewStateHandler?.moveIndicator(title, itemLayout)
            if (!skipFocusRequest) {
                selected.requestFocus()
            }
            post { selected.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
        }
    }

    fun selectItem(selectedItem: T, triggerSubject: Boolean = true, force: Boolean = false) {
        // selectedItem is stored even when no view matches, so a later onAttachedToWindow can
        // still select it once the item exists.
        this.selectedItem = selectedItem
        // The view that is already selected is skipped unless force is set, so repeating a
        // selection neither re-animates nor re-emits.
        allButtons.firstOrNull { (selectedItem == it.first) && (force || it.second != selectedView) }?.let { (key, view) ->
            view.isSelected = true
            val title: TextView = view.findViewById(R.id.navTitle)
            menuViewStateHandler?.changeTypeface(title, true)
            menuViewStateHandler?.animateSelectedTextColor(title, true)
            // With force on the same view, the old and new view are identical, so it is not
            // deselected.
            if (view != selectedView) {
                selectedView?.apply {
                    isSelected = false
                    val oldTitle: TextView = findViewById(R.id.navTitle)
                    menuViewStateHandler?.changeTypeface(oldTitle, false)
                    menuViewStateHandler?.animateSelectedTextColor(oldTitle, false)
                }
            }
            selectedView = view
            if (triggerSubject) {
                selectionChangedSubject.onNext(key)
            }
        }
    }

    fun hideIndicator() {
        menuViewStateHandler?.hideIndicator()
    }

    /**
     * Unknown items are ignored; maxLines is not recomputed for the new subtitle.
     */
    fun setItemSubtitle(item: T, subtitle: String) {
        allButtons.firstOrNull { item == it.first }?.apply {
            val subtitleView = second.findViewById<TextView>(R.id.navSubtitle)
            subtitleView.text = subtitle
        }
    }

    fun setSelectedItem(item: T, triggerSubject: Boolean = true, force: Boolean = false) {
        allButtons.firstOrNull { item == it.first }?.apply {
            // performClick emits itemSelection and already calls selectItem, so the selectItem
            // call after it only acts if the click left this view unselected or force is set.
            if (triggerSubject) {
                second.performClick()
            }
            selectItem(first, triggerSubject, force)
            val title: TextView = second.findViewById(R.id.navTitle)
            menuViewStateHandler?.animateMoveIndicator(title, itemLayout)
        }
    }

    fun requestSelectedViewFocus() {
        selectedView?.requestFocus()
    }

    /**
     * hide() hands out a plain Observable so callers can subscribe but cannot push values into the
     * subject.
     */
    fun selectionChangedEvent(): Observable<T> = selectionChangedSubject.hide()
    fun itemSelectionEvent(): Observable<T> = itemSelectedSubject.hide()
    fun focusLostEvent(): Observable<FocusDirection> = focusLostSubject.hide()
}

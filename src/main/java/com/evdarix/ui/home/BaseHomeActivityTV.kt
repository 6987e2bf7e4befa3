/*
 * Runs the TV home screen: a focus-driven tab row drives a ViewPager of tab fragments, and D-pad
 * up and back both send focus back to the tab row. On the first display, setupContentViewPager
 * builds the tab row, creates the adapter, applies any starting-action extras from the intent and
 * attaches a page listener. Each page selection updates currentTabTV, swaps the root background
 * and tells the pager fragments which one is active. Fragments are found by reading the position
 * at the end of each fragment-manager tag.
 */
package com.evdarix.ui.home

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.evdarix.R
import com.evdarix.api.Home
import com.evdarix.api.NonstopHomeAction
import com.evdarix.api.NonstopHomeActionType
import com.evdarix.api.NonstopHomeTab
import com.evdarix.api.NonstopHomeTabTV
import com.evdarix.ui.base.MvpFragment
import com.evdarix.ui.home.earn.EarnFragment
import com.evdarix.widget.NonstopTabGroup

class BaseHomeActivityTV : BaseHomeActivity() {

    override val layoutResId: Int by lazy { R.layout.activity_nonstop_home_tv }

    override val presenter: BaseHomePresenter by lazy { BaseHomePresenter() }

    override lateinit var root: View
    private lateinit var tabLayoutTV: NonstopTabGroup
    private lateinit var contentViewPagerTV: ViewPager
    private lateinit var contentViewPagerAdapterTV: BaseHomePagerAdapterTV
    private lateinit var backBtnContainer: FrameLayout
    private lateinit var backBtnSideBorder: FrameLayout
    private lateinit var backBtnIcon: AppCompatImageView

    /**
     * Starts at EARN and changes only in onPageSelected. Background choice, D-pad up handling and
     * focus restore all read it.
     */
    private var currentTabTV = NonstopHomeTabTV.EARN

    /**
     * Kept so the image can be put back whenever paging returns to EARN.
     */
    override var backgroundImageDrawable: Drawable? = null

    override fun findViews() {
        root = findViewById(R.id.home_root)
        tabLayoutTV = findViewById(R.id.home_tabLayout)
        contentViewPagerTV = findViewById(R.id.home_content_viewPager)
        backBtnContainer = findViewById(R.id.home_tv_backBtn_container)
        backBtnSideBorder = findViewById(R.id.home_tv_backBtn_border)
        backBtnIcon = findViewById(R.id.home_tv_backBtn_icon)
    }

    override fun setBackgroundImage(imageDrawable: Drawable) {
        backgroundImageDrawable = imageDrawable

        // If another tab is showing, the image is only stored here and is applied later by
        // onPageSelected.
        if (currentTabTV == NonstopHomeTabTV.EARN && backgroundImageDrawable != null) {
            root.background = backgroundImageDrawable
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // backBtnContainer must already be bound by findViews at this point, or the lateinit
        // access throws. When focused the button gets an accent background and a black chevron
        // with its side border hidden; when unfocused the colours reverse.
        backBtnContainer.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            backBtnContainer.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    if (hasFocus) R.color.accent else R.color.tab_container_background
                )
            )

            backBtnIcon.setImageResource(
                if (hasFocus) R.drawable.ic_chevron_left_black_tv else R.drawable.ic_chevron_left_accent_tv
            )

            backBtnSideBorder.visibility = if (hasFocus) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun setHeaderBanner(homeData: Home?) { }

    private fun setupTabLayout() {
        // Titles come from the enum names, e.g. REDEEM_CODE becomes "REDEEM CODE". Tab views are
        // later indexed by each entry's value, so this assumes value equals its position in
        // values().
        val formattedTabTitles = NonstopHomeTabTV.values().map {
            it.name.replace("_", " ")
        }

        tabLayoutTV.setup(
            formattedTabTitles,
            object : NonstopTabGroup.OnNonstopTabFocusedListener {
                override fun onTabFocused(position: Int) {
                    // Focusing a tab is enough to switch the page; no click is needed.
                    contentViewPagerTV.currentItem = position
                }
            }
        )

        val globalFocusListener = object : ViewTreeObserver.OnGlobalFocusChangeListener {
            override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
                // Focus changes with no old or new view, such as the very first focus, are
                // ignored.
                oldFocus ?: return
                newFocus ?: return

                /**
                 * Dismiss tab highlight as soon as focus leaves the [NonstopTabGroup].
                 */
                if (oldFocus.parent is NonstopTabGroup && newFocus.parent !is NonstopTabGroup) {
                    tabLayoutTV.toggleAllTabStates(false)
                }

                /**
                 * Attempt to reset top banner text when focus moves to the tab layout
                 */
                if (newFocus.parent is NonstopTabGroup) {
                    // Any exception thrown by resetTopBannerText is swallowed, and nothing happens
                    // if the EARN fragment has not been created.
                    getTabInstancedFragment(NonstopHomeTabTV.EARN)?.let {
                        try {
                            (it as? EarnFragment)?.resetTopBannerText()
                        }
                        catch (e: Exception) {}
                    }
                }
            }
        }

        root.viewTreeObserver.removeOnGlobalFocusChangeListener(globalFocusListener)
        // A listener on the root's view tree observer sees focus changes anywhere in the window,
        // not just inside the tab row.
        root.viewTreeObserver.addOnGlobalFocusChangeListener(globalFocusListener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // onDpadUp is called for its side effect of moving focus. Whatever it returns, the key
            // still goes to super.
            if (onDpadUp()) {
                return super.onKeyDown(keyCode, event)
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns false when it has moved focus to the current tab and true otherwise. On EARN this
     * happens only when the stored scroll offset is at most 0: an offset of 120 or no stored
     * offset returns true and leaves focus where it is.
     */
    private fun onDpadUp(): Boolean {
        when (currentTabTV) {
            NonstopHomeTabTV.EARN -> {
                val tabYOffset = verticalScrollValues[NonstopHomeTab.EARN]

                tabYOffset?.let { yOff ->
                    if (yOff <= 0) {
                        tabLayoutTV.tabViews[currentTabTV.value].requestFocus()

                        return false
                    }
                }
            }

            // These three tabs always send focus up to their tab, whatever their scroll state.
            NonstopHomeTabTV.REDEEM_CODE,
            NonstopHomeTabTV.HOW_IT_WORKS,
            NonstopHomeTabTV.HISTORY -> {
                tabLayoutTV.tabViews[currentTabTV.value].requestFocus()

                return false
            }

            else -> {}
        }

        return true
    }

    override fun onBackPressed() {
        /**
         * Intercept back-press on TV layout so that pressing back from content (grid items)
         * gives focus back to the tabs.
         */
        if (!tabLayoutTV.tabFocusStates.contains(true)) {
            // No tab is highlighted, so focus is in the content. This back press returns focus to
            // the last tab, and a second back press then falls through to super.
            tabLayoutTV.tabViews[tabLayoutTV.lastFocusPosition].requestFocus()
        }
        else {
            super.onBackPressed()
        }
    }

    /**
     * Goes straight to the base back behaviour, skipping the focus step in onBackPressed.
     */
    fun onBackButtonPressed(view: View) {
        super.onBackPressed()
    }

    override fun adaptLayoutForMobile() { }

    override fun setupContentViewPager() {
        // On later displays nothing is rebuilt: only the focus and the page for currentTabTV are
        // restored.
        if (!isFirstDisplay) {
            tabLayoutTV.tabViews[currentTabTV.value].requestFocus()
            contentViewPagerTV.currentItem = currentTabTV.value

            return
        }

        setupTabLayout();
        contentViewPagerAdapterTV = BaseHomePagerAdapterTV(this, supportFragmentManager)

        intent.getStringExtra("EXTRA_STARTING_ACTION_TYPE")?.let {
            // valueOf throws IllegalArgumentException for a name that is not in
            // NonstopHomeActionType. A REDEEM_CODE action also forces the starting tab below.
            if (NonstopHomeActionType.valueOf(it) == NonstopHomeActionType.REDEEM_CODE) {
                intent.putExtra("EXTRA_STARTING_TAB", NonstopHomeTabTV.REDEEM_CODE.value)
            }

            // The starting action goes to the adapter together with the optional
            // EXTRA_STARTING_ID.
            contentViewPagerAdapterTV.earnAction = (
                NonstopHomeAction(
                    NonstopHomeActionType.valueOf(it),
                    intent.getStringExtra("EXTRA_STARTING_ID")
                )
            )
        }

        contentViewPagerTV.adapter = contentViewPagerAdapterTV
        // A limit equal to the tab count keeps every page's fragment alive instead of destroying
        // off-screen ones.
        contentViewPagerTV.offscreenPageLimit = NonstopHomeTabTV.values().size
        contentViewPagerTV.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) { }

            override fun onPageSelected(position: Int) {
                currentTabTV = NonstopHomeTabTV(position)
                tabLayoutTV.lastFocusPosition = position
                tabLayoutTV.tabViews[tabLayoutTV.lastFocusPosition].requestFocus()

                val defaultBackgroundColor = ColorDrawable(
                    ContextCompat.getColor(this@BaseHomeActivityTV, android.R.color.black)
                )

                // The image shows only on EARN when one has been set; every other case gets plain
                // black.
                root.background = if (currentTabTV == NonstopHomeTabTV.EARN && backgroundImageDrawable != null)
                    backgroundImageDrawable
                else
                    defaultBackgroundColor

                // Runs last, after currentTabTV and the focus already reflect the new page.
                notifyInstancedFragmentsOnTabChange(position)
            }
        })

        // -1 marks a missing extra, in which case currentTabTV's page is used (EARN on the first
        // display).
        val startingTab = intent.getIntExtra("EXTRA_STARTING_TAB", -1)
        contentViewPagerTV.currentItem = if (startingTab == -1) currentTabTV.value else startingTab
        tabLayoutTV.tabViews[currentTabTV.value].requestFocus()
        // The extra is removed so this intent does not apply it again.
        intent.removeExtra("EXTRA_STARTING_TAB")
    }

    override fun toggleHeaderBannerText(enabled: Boolean) { }

    override fun updateHeaderContainerPosition(animate: Boolean) { }

    override fun setupCloseButton() { }

    /**
     * Gives one entry per fragment, in the same order as supportFragmentManager.fragments. The tag
     * "android:switcher:7:2" yields 2, an untagged fragment yields null, and a non-numeric last
     * segment makes toInt throw NumberFormatException.
     */
    private fun getInstancedFragmentPositions(): List<Int?> {
        if (supportFragmentManager.fragments.isEmpty()) {
            return emptyList()
        }

        return supportFragmentManager.fragments.map {
            it.tag?.split(":")?.last()
        }.map {
            it?.toInt()
        }
    }

    fun getTabInstancedFragment(tabTV: NonstopHomeTabTV): MvpFragment<*, *>? {
        val instancedFragmentPositions = getInstancedFragmentPositions()

        if (instancedFragmentPositions.isEmpty()) {
            return null
        }

        // The first fragment whose parsed position equals the tab's value is returned. Null is
        // returned if it is not an MvpFragment or that page has not been created.
        instancedFragmentPositions.firstOrNull {
            it == tabTV.value
        }?.let { fragIndexKey ->

            val index = instancedFragmentPositions.indexOf(fragIndexKey)
            return supportFragmentManager.fragments[index] as? MvpFragment<*, *>
        }

        return null
    }

    fun notifyInstancedFragmentsOnTabChange(activePosition: Int) {
        ///
        /// Notify the instanced pager fragments to update their state
        /// when the active tab swaps.
        ///
        val instancedFragmentPositions = getInstancedFragmentPositions()

        if (instancedFragmentPositions.isEmpty()) {
            return
        }

        // If the active page has no created fragment, no fragment is notified at all.
        instancedFragmentPositions.firstOrNull {
            it == activePosition
        }?.let { fragIndexKey ->
            val index = instancedFragmentPositions.indexOf(fragIndexKey)

            (supportFragmentManager.fragments[index] as? MvpFragment<*, *>)?.onTabbedActive()

            // Every other MvpFragment, whatever its position, is told it is inactive; fragments of
            // other types are skipped.
            supportFragmentManager.fragments.forEachIndexed { i, it ->
                if (i != index) {
                    (it as? MvpFragment<*, *>)?.onTabbedInactive()
                }
            }
        }
    }
}

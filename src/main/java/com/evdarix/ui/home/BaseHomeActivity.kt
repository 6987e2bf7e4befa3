/*
 * Hosts a three-tab pager under a header banner, and slides the header container up as the current
 * tab scrolls. The slide is clamped so the tab strip stays on screen. Scroll distances are kept
 * per tab in verticalScrollValues and read again whenever the page changes. onCreate fills that
 * map and finds the lateinit views before onStart builds the pager, because the page listener and
 * the header math use both. Banner text and image come in through the BaseHomeView methods. Intent
 * extras can pick the starting tab and an action for the Earn page.
 */
package com.evdarix.ui.home

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.analytics.AmplitudeProperties
import com.evdarix.analytics.AmplitudeService
import com.evdarix.api.Home
import com.evdarix.api.NonstopHomeAction
import com.evdarix.api.NonstopHomeActionType
import com.evdarix.api.NonstopHomeTab
import com.evdarix.service.SpannableStringService
import com.evdarix.ui.base.MvpActivity
import kotlin.math.max

open class BaseHomeActivity : MvpActivity<BaseHomePresenter, BaseHomeView>(), BaseHomeView {
	override val layoutResId: Int by lazy { R.layout.activity_nonstop_home }
	override val presenter: BaseHomePresenter by lazy { BaseHomePresenter() }

	override lateinit var root: View
	override var backgroundImageDrawable: Drawable? = null

	private lateinit var tabLayout: TabLayout
	private lateinit var contentViewPager: ViewPager
	private lateinit var homeHeaderBanner: View
	private lateinit var homeHeaderContainer: View
	/**
	 * Updated on every page selection and used as the starting page when no tab extra is present,
	 * so a repeated onStart returns to the last tab.
	 */
	private var currentTab: NonstopHomeTab = NonstopHomeTab.EARN

	private lateinit var contentViewPagerAdapter: BaseHomePagerAdapter

	private val pageChangeListener = object : ViewPager.OnPageChangeListener {
		override fun onPageScrollStateChanged(state: Int) { /* Do nothing */ }
		override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { /* Do nothing */ }
		// Records the newly selected tab and moves the header to that tab's saved scroll, with no
		// animation.
		override fun onPageSelected(position: Int) {
			currentTab = NonstopHomeTab(position)
			updateHeaderContainerPosition()
		}

	}

	/**
	 * Scroll distance in pixels for each tab; a missing key is read as 0 by the header math.
	 */
	lateinit var verticalScrollValues: HashMap<NonstopHomeTab, Int>

	/**
	 * Combined height of toolbar, tab strip and top banner, the offset needed to sit below the
	 * whole header.
	 */
	fun getSwipeRefreshTopOffset() =
		resources.getDimensionPixelSize(R.dimen.toolbar_height) +
		resources.getDimensionPixelSize(R.dimen.home_tabs_height) +
		resources.getDimensionPixelSize(R.dimen.home_topBanner_height)

	open fun updateHeaderContainerPosition(animate: Boolean = false) {
		val toolbarHeight = resources.getDimensionPixelSize(R.dimen.toolbar_height).toFloat()
		val tabsHeight = resources.getDimensionPixelSize(R.dimen.home_tabs_height).toFloat()

		// Upper limit for sliding the header: container height minus tab height, negated. Example:
		// a 600 px container with 48 px tabs gives -552.
		val maxTranslationY = -homeHeaderContainer.height + tabsHeight
		// With a 56 px toolbar, a scroll of 200 gives -200 + 56 = -144, while a scroll of 800 is
		// clamped to -552 + 56 = -496.
		val translationY =	max(maxTranslationY, -(verticalScrollValues[currentTab] ?: 0).toFloat()) + toolbarHeight

		// y() sets an absolute position; a duration of 0 makes the move immediate.
		homeHeaderContainer.animate()
			.y(translationY)
			.setDuration(if (animate)100L else 0L)
	}

	override fun setHeaderBanner(homeData: Home?) {
		// A null home leaves the banner as it was.
		if (homeData == null) return
		val title = homeHeaderBanner.findViewById<AppCompatTextView>(R.id.cell_home_header_titleText)
		val points = homeHeaderBanner.findViewById<AppCompatTextView>(R.id.cell_home_header_pointsText)
		val subtitle = homeHeaderBanner.findViewById<AppCompatTextView>(R.id.cell_home_header_subtitle)

		// If the format is null, let yields null and the title is cleared.
		title.text = homeData.welcomeMessageFormat?.let {
			SpannableStringService(this)
				.appendString(it)
				.replaceString("[FIRSTNAME]", homeData.user.name)
				.build()
		}

		points.text = homeData.pointsTotalFormat?.let {
			SpannableStringService(this)
				.appendString(it)
				.replaceString("[POINTS]", "*\u2006${homeData.totalPointsDisplay}")
				.addIcon(R.drawable.ic_coin_small, placeholder = "*")
				.build()
		}

		subtitle.text = homeData.description
	}

	override fun setBackgroundImage(imageDrawable: Drawable) {
		backgroundImageDrawable = imageDrawable
		if (backgroundImageDrawable == null) return
		val imageView = homeHeaderBanner.findViewById<AppCompatImageView>(R.id.cell_home_header_imageView)
		imageView.setImageDrawable(backgroundImageDrawable)
	}

	override fun toggleHeaderBannerText(enabled: Boolean) {
		val title = homeHeaderBanner.findViewById<AppCompatTextView>(R.id.cell_home_header_titleText)
		val points = homeHeaderBanner.findViewById<AppCompatTextView>(R.id.cell_home_header_pointsText)
		val subtitle = homeHeaderBanner.findViewById<AppCompatTextView>(R.id.cell_home_header_subtitle)

		// INVISIBLE rather than GONE keeps the banner's size while the text is hidden.
		title.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
		points.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
		subtitle.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// All tabs start at 0, so the header begins fully expanded just below the toolbar.
		verticalScrollValues = hashMapOf(
			NonstopHomeTab.EARN to 0,
			NonstopHomeTab.HISTORY to 0,
			NonstopHomeTab.HOW_IT_WORKS to 0
		)

		findViews()
		adaptLayoutForMobile()

		AmplitudeService.trackEvent(
			AmplitudeEvent.NAVIGATION_PAGE_VIEW,
			hashMapOf(AmplitudeProperties.Event.PAGE_NAME to "Nonstop Home")
		)
	}

	open fun adaptLayoutForMobile() {
		// Small screens are locked to portrait; large screens keep their default orientation.
		if (!Nonstop.isLargeScreen()) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	}

	open fun findViews() {
		root = findViewById(R.id.home_root)

		tabLayout = findViewById(R.id.home_tabLayout)
		contentViewPager = findViewById(R.id.home_content_viewPager)
		homeHeaderBanner = findViewById(R.id.cell_home_header)
		homeHeaderContainer = findViewById(R.id.home_header_container)
	}

	override fun onStart() {
		super.onStart()
		setupCloseButton()
		// Runs on every onStart, so the adapter and pager setup are rebuilt each time the activity
		// becomes visible.
		setupContentViewPager()
	}

	open fun setupCloseButton() {
		val toolbar = findViewById<Toolbar>(R.id.home_toolbar)
		toolbar.findViewById<AppCompatImageView>(R.id.home_closeBtn)
			.setOnClickListener { finish() }
	}

	open fun setupContentViewPager() {
		contentViewPagerAdapter = BaseHomePagerAdapter(this, supportFragmentManager)

		// Used to directly start with an action
		intent.getStringExtra(EXTRA_STARTING_ACTION_TYPE)?.apply {
			// valueOf throws if the extra is not the exact name of an action type. The action
			// reaches EarnFragment when the adapter creates the Earn page.
			contentViewPagerAdapter.earnAction = NonstopHomeAction(
				NonstopHomeActionType.valueOf(this),
				intent.getStringExtra(EXTRA_STARTING_ID)
			)
		}

		tabLayout.setupWithViewPager(contentViewPager)

		contentViewPager.adapter = contentViewPagerAdapter
		// Keeps every page alive, so switching tabs does not recreate fragments or lose their
		// scroll.
		contentViewPager.offscreenPageLimit = NonstopHomeTab.values().size
		// Removing first stops repeated onStart calls from registering the listener twice.
		contentViewPager.removeOnPageChangeListener(pageChangeListener)
		contentViewPager.addOnPageChangeListener(pageChangeListener)

		// Used to start on a specific tab
		val startingPosition = intent.getIntExtra(EXTRA_STARTING_TAB, -1)
		// -1 marks the extra as absent.
		contentViewPager.currentItem = if (startingPosition == -1) currentTab.value else startingPosition
		// Clearing the extra makes later onStart calls fall back to currentTab instead of jumping
		// back to the requested tab.
		intent.removeExtra(EXTRA_STARTING_TAB)
	}

	companion object {
		const val EXTRA_STARTING_TAB = "EXTRA_STARTING_TAB"
		const val EXTRA_STARTING_ACTION_TYPE = "EXTRA_STARTING_ACTION_TYPE"
		const val EXTRA_STARTING_ID = "EXTRA_STARTING_ID"
	}
}

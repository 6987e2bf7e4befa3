/*
 * Shows a content-details page, as either a show page or a collection page, on top of the vertical
 * grid that ContentFragment supplies. onCreate picks the page kind from layoutType, and
 * onCreateView inflates the matching header stub. onViewCreated wires the rest: a scroll listener,
 * the logo-size subscription and, for collections only, a row-selection listener and a header
 * animation. Scroll events push shrink or restore booleans into changeLogoObservable, and its
 * subscription turns them into scale and pivot animations of the show logo. Key presses decide
 * whether focus goes to the activity's navigation bar, and the ContentDetailsContent.View
 * overrides load logos and banners with Glide, falling back to text when a load fails.
 */
package com.evtetec.datg.android.androidtv.contentdetails.content

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.common.extensions.themeNetworkLogoEnabled
import com.evtetec.datg.android.androidtv.common.extensions.withBundle
import com.evtetec.datg.android.androidtv.content.ContentFragment
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class ContentDetailsContentFragment : ContentFragment(), ContentDetailsContent.View {
    /**
     * Set once in onCreate and read by header inflation, grid gravity, key handling and
     * shouldShrinkLogo, so it must be assigned before onCreateView runs.
     */
    private var isCollection = false

    override fun getContainerId(): Int = R.id.contentDetailsFrame
    private var alphaAnimator: ObjectAnimator? = null
    /**
     * Holds the logo's current scale, not just its starting one: every frame of the scaleX
     * animator writes here. If a shrink is cancelled at 0.85, the following restore therefore
     * animates from 0.85 to 1.0 with no jump.
     */
    private var initialLogoSize: Float = SIZE_MAX_PERCENT
    /**
     * Target scale for a shrink; it defaults to 0.7 and is replaced by
     * setShowLogoChangePercentage.
     */
    private var minimumLogoSize: Float = DEFAULT_SIZE_MIN_PERCENT
    /**
     * Kept so the next scale request can cancel an animation still running.
     */
    private var sizeAnimator: AnimatorSet? = null

    private var initialAlphaOverlay: Float = 0f
    /**
     * Cubic curve with control points (0.12, 0.98) and (0.48, 0.98); both y values sit near 1, so
     * the motion covers most of its distance early and then eases to rest.
     */
    private val animatorInterpolator: Interpolator = PathInterpolatorCompat.create(
            PATH_POINT_ONE, PATH_POINT_TWO,
            PATH_POINT_THREE, PATH_POINT_FOUR
    )
    /**
     * The view one adapter position above the focus at the moment of shrinking; scrolling up with
     * focus landing on it restores the logo.
     */
    private var lastView: View? = null

    /**
     * true means shrink and false means restore. onScrolled may push the same value many times, so
     * deduplication happens in the subscriber.
     */
    private val changeLogoObservable: PublishSubject<Boolean> = PublishSubject.create()
    private var changeLogoDisposable: io.reactivex.disposables.Disposable? = null

    // Collections
    private var lastSelectedRowIndex: Int = NO_POSITION
    private var collectionHeaderBanner: ImageView? = null
    private var collectionHeaderBannerFallback: TextView? = null
    private var collectionHeaderLogo: ImageView? = null
    private var collectionHeaderDescription: TextView? = null
    private var collectionAnimation: ContentDetailsContentCollectionAnimation? = null

    // First recycler item (used for scroll logic)
    private var firstRecyclerItem: View? = null

    // First item in second row (used for scroll logic)
    private var firstRowItem: View? = null
    private var lastVerticalPositionSet = NO_POSITION

    /**
     * Holds the subscription to in-app message close events; it is disposed in onDestroy.
     */
    private val brazeInAppMessageDisposable = io.reactivex.disposables.CompositeDisposable()

    @Inject
    lateinit var customInAppMessageManagerListener: CustomInAppMessageManagerListener

    /**
     * No-op for a missing or non-VISIBLE logo. Both axes start from initialLogoSize to keep the
     * aspect ratio. pivotY runs from START to END when shrinking and back again when restoring.
     */
    private fun animateLogo(logoContainer: View?, shouldShrink: Boolean) {
        if (logoContainer == null || logoContainer.visibility != View.VISIBLE) return
        if (shouldShrink) {
            scaleViewProportionally(
                    view = logoContainer,
                    widthFrom = initialLogoSize,
                    heightFrom = initialLogoSize,
                    widthTo = minimumLogoSize,
                    heightTo = minimumLogoSize,
                    pivotYFrom = START_PIVOT_Y_PERCENT,
                    pivotYTo = END_PIVOT_Y_PERCENT
            )
        } else {
            scaleViewProportionally(
                    view = logoContainer,
                    widthFrom = initialLogoSize,
                    heightFrom = initialLogoSize,
                    widthTo = SIZE_MAX_PERCENT,
                    heightTo = SIZE_MAX_PERCENT,
                    pivotYFrom = END_PIVOT_Y_PERCENT,
                    pivotYTo = START_PIVOT_Y_PERCENT
            )
        }
    }

    /**
     * Example: focus at adapter position 3 stores the view at position 2. A null view or position
     * 0 keeps the argument itself, and if position − 1 has no laid-out view the result is null.
     */
    private fun calculateLastFocusView(lastView: View?) {
        this.lastView = lastView
        val position = lastView?.let { verticalGridView?.layoutManager?.getPosition(it) } ?: 0
        if (position > 0) {
            this.lastView = verticalGridView?.layoutManager?.findViewByPosition(position - 1)
        }
    }

    private fun setupScrollListener() {
        verticalGridView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // When a fling begins settling, records the focused child's adapter position, or
                // NO_POSITION without a grid.
                if (RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    lastVerticalPositionSet = verticalGridView?.getChildAdapterPosition(recyclerView.focusedChild) ?: NO_POSITION
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Scrolling down emits shrink only while shouldShrinkLogo holds. Scrolling up
                // emits restore only once focus is on lastView. Every other case emits nothing.
                when {
                    dy > 0 && shouldShrinkLogo(recyclerView) -> {
                        changeLogoObservable.onNext(true)
                    }
                    dy < 0 && recyclerView.focusedChild == lastView -> {
                        changeLogoObservable.onNext(false)
                    }
                }
                val focusedPosition = verticalGridView?.getChildAdapterPosition(recyclerView.focusedChild) ?: NO_POSITION
                // On collections, scrolling down with focus on the second item row (position 3)
                // plays the header animation forward, unless it is currently running in reverse.
                if (dy > 0 && focusedPosition == COLLECTIONS_ITEM_ROW_TWO && collectionAnimation?.isAnimationInReverse == false) {
                    collectionAnimation?.play(true)
                }
            }
        })
    }

    /**
     * Every logo animator shares the 600 ms duration and the custom curve, so the three properties
     * stay in step.
     */
    private fun createdObjectAnimator(view: View, propertyName: String, from: Float, to: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, propertyName, from, to).apply {
            duration = ANIMATION_DURATION_MS
            interpolator = animatorInterpolator
        }
    }

    /**
     * The stub must be inflated before the lookups, because the header views do not exist until
     * then; with a null view all four fields stay null.
     */
    private fun inflateCollectionHeader(view: View?) {
        view?.findViewById<ViewStub>(R.id.collectionPageHeaderStub)?.inflate()
        collectionHeaderBanner = view?.findViewById<ImageView>(R.id.pageHeaderBanner)
        collectionHeaderLogo = view?.findViewById<ImageView>(R.id.pageHeaderLogo)
        collectionHeaderDescription = view?.findViewById<TextView>(R.id.pageHeaderDescription)
        collectionHeaderBannerFallback = view?.findViewById<TextView>(R.id.pageHeaderBannerFallback)
    }

    private fun inflateShowHeader(view: View?) {
        view?.findViewById<ViewStub>(R.id.contentPageHeaderStub)?.inflate()
    }

    /**
     * A null URL is loaded as an empty string. On failure the title text shows showName instead,
     * and super is not called, so no error drawable is set; on success the title is hidden and the
     * logo shown.
     */
    private fun loadShowLogo(showLogoUrl: String?, showName: String?) {
        val showLogo = this@ContentDetailsContentFragment.requireView().findViewById<ImageView>(R.id.contentPageShowLogoImageView) ?: return
        com.bumptech.glide.Glide.with(this).load(showLogoUrl ?: "").into(
                object : DrawableImageViewTarget(showLogo) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        this@ContentDetailsContentFragment.requireView().findViewById<TextView>(R.id.contentPageTitleTextView)?.setVisible(true)
                        this@ContentDetailsContentFragment.requireView().findViewById<TextView>(R.id.contentPageTitleTextView)?.text = showName
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        this@ContentDetailsContentFragment.requireView().findViewById<TextView>(R.id.contentPageTitleTextView)?.setVisible(false)
                        showLogo.setVisible(true)
                    }
                }
        )
    }

    /**
     * Returns true (key handled) only on collection pages while the navigation bar is visible but
     * unfocused and the first grid item is entirely off-screen. An activity other than
     * ContentDetailsActivity makes both helpers false, so the result is false.
     */
    private fun onPressDPADLeftOrRight(): Boolean {
        if (!isCollection || !isNavigationBarVisible() || !isNavigationBarNotFocused()) return false
        return firstRecyclerItem?.let { view -> !(verticalGridView?.layoutManager?.isViewPartiallyVisible(view, false, false) ?: false) }
                ?: false
    }

    /**
     * scrolledUp is true only when the first item is completely visible. If it is not, on a
     * collection page whose last selected row is position 2, the grid scrolls to position 1 and
     * the key is consumed. The focus request is posted so it runs after the scroll starts. A null
     * first item yields false.
     */
    private fun onPressDPADUp(): Boolean {
        return firstRecyclerItem?.let { view ->
            val scrolledUp: Boolean = verticalGridView?.layoutManager?.isViewPartiallyVisible(view, true, false) ?: false

            if (isCollection && !scrolledUp && lastSelectedRowIndex == COLLECTIONS_ITEM_ROW_ONE) {
                verticalGridView?.smoothScrollToPosition(SHOW_ITEM_ROW_ONE)
                verticalGridView?.post {
                    val activity = requireActivity() as? ContentDetailsActivity
                    activity?.requestNavigationBarFocus()
                }
                return true
            }
            return false
        } ?: false
    }

    /**
     * The running set is cancelled first, so two animations never fight over the same properties.
     * The update listener on scaleX alone keeps initialLogoSize current, ready for the next call.
     */
    private fun scaleViewProportionally(
        view: View,
        widthFrom: Float,
        heightFrom: Float,
        widthTo: Float,
        heightTo: Float,
        pivotYFrom: Float,
        pivotYTo: Float
    ) {
        sizeAnimator?.cancel()

        val widthAnimator = createdObjectAnimator(view, "scaleX", widthFrom, widthTo).apply {
            addUpdateListener { initialLogoSize = it.animatedValue as Float }
        }
        val heightAnimator = createdObjectAnimator(view, "scaleY", heightFrom, heightTo)
        val pivotYAnimator = createdObjectAnimator(view, "pivotY", pivotYFrom, pivotYTo)

        sizeAnimator = AnimatorSet().apply {
            playTogether(widthAnimator, heightAnimator, pivotYAnimator)
            start()
        }
    }

    /**
     * Each time an in-app message view closes, the grid jumps straight to position 1.
     */
    private fun setInAppMessageAfterCloseListener() {
        brazeInAppMessageDisposable += customInAppMessageManagerListener.afterInAppMessageViewClosedSubject
                .subscribe {
                    verticalGridView?.scrollToPosition(SHOW_ITEM_ROW_ONE)
                }
    }

    /**
     * Example: moving from position 3 to 2 plays the header animation in reverse. Arriving at 2
     * from any position other than 3, 1 or 0 (for example -1 on the first selection) plays it
     * forward. lastSelectedRowIndex is updated on every callback, even when the position repeats.
     */
    private fun setRowsIndexSelectedListener() {
        verticalGridView?.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView, viewHolder: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                super.onChildViewHolderSelected(parent, viewHolder, position, subposition)
                if (position != lastSelectedRowIndex) {
                    when {
                        position == COLLECTIONS_ITEM_ROW_ONE && lastSelectedRowIndex == COLLECTIONS_ITEM_ROW_TWO -> collectionAnimation?.play(false)
                        position == COLLECTIONS_ITEM_ROW_ONE &&
                                lastSelectedRowIndex != COLLECTIONS_ITEM_ROW_TWO &&
                                lastSelectedRowIndex != COLLECTIONS_ITEM_DESCRIPTION &&
                                lastSelectedRowIndex != COLLECTIONS_NON_ITEM_SELECTED -> {
                            collectionAnimation?.play(true)
                        }
                    }
                }
                lastSelectedRowIndex = position
            }
        })
    }
    /**
     * Any earlier subscription is disposed so that recreating the view does not stack handlers.
     * distinctUntilChanged collapses runs, so true, true, false gives one shrink and one restore.
     * On shrink, lastView is computed from the current focus before animating, on the main thread
     * that views and animators need.
     */
    private fun setupChangeLogoDisposable() {
        changeLogoDisposable?.dispose()
        changeLogoDisposable = changeLogoObservable.distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    if (it) {
                        calculateLastFocusView(verticalGridView?.focusedChild)
                    }
                    animateLogo(requireView().findViewById<ImageView>(R.id.contentPageShowLogoImageView), it)
                }
    }

    /**
     * Also false when the activity is not a ContentDetailsActivity.
     */
    private fun isNavigationBarNotFocused(): Boolean {
        return (requireActivity() as? ContentDetailsActivity)
                ?.isNavigationBarFocused()
                ?.not() ?: false
    }

    private fun isNavigationBarVisible(): Boolean {
        return (requireActivity() as? ContentDetailsActivity)?.isNavigationBarVisible() ?: false
    }

    /**
     * On collections, shrink while any part of the first item is visible, with a missing item or
     * grid counting as false. On shows, shrink whenever focus is off the item at position 1.
     */
    private fun shouldShrinkLogo(recyclerView: RecyclerView): Boolean = if (isCollection) {
        firstRecyclerItem?.let { verticalGridView?.layoutManager?.isViewPartiallyVisible(it, false, false) } == true
    } else {
        recyclerView.focusedChild != firstRowItem
    }

    /**
     * Reads the optional video source and category filter written by newInstance. It builds the
     * module with this as the view and the activity as MainView.Navigation (null if the cast
     * fails). Because onCreateView reads the lateinit listener, injection must be complete before
     * then.
     */
    override fun inject() {
        val preferredVideoSource = arguments?.getString(VIDEO_SOURCE_KEY)
        val categoryFilterKeyArgument = arguments?.getString(CONTENT_PAGE_CATEGORY_FILTER_KEY)

        AndroidTvApplication.get(requireActivity()).applicationComponent.plus(
                ContentDetailsContentModule(
                        requireContext(),
                        this,
                        activity as? MainView.Navigation,
                        preferredVideoSource,
                        categoryFilterKeyArgument
                )
        ).inject(this)
    }

    /**
     * The brand logo starts hidden and becomes visible only after its image loads, and it is
     * loaded only when the theme flag is on and the view exists.
     */
    override fun loadLogo(networkLogoUrl: String?, showLogoUrl: String?, showName: String) {
        requireView().findViewById<ImageView>(R.id.contentPageBrandLogoImageView)?.setVisible(false)

        loadShowLogo(showLogoUrl, showName)

        if (Guardians.themeNetworkLogoEnabled && requireView().findViewById<ImageView>(R.id.contentPageBrandLogoImageView) != null) {
            com.bumptech.glide.Glide.with(this).load(networkLogoUrl)
                    .into(
                            object : DrawableImageViewTarget(requireView().findViewById<ImageView>(R.id.contentPageBrandLogoImageView)) {
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    super.onResourceReady(resource, transition)
                                    this@ContentDetailsContentFragment.requireView()
                                            .findViewById<ImageView>(R.id.contentPageBrandLogoImageView)
                                            ?.setVisible(true)
                                }
                            }
                    )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layoutType comes from ContentFragment.
        isCollection = layoutType == LayoutType.COLLECTION
    }

    /**
     * The in-app message subscription is made here, so the injected listener is needed at this
     * point.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also { view ->
            if (isCollection) {
                inflateCollectionHeader(view)
            } else {
                inflateShowHeader(view)
            }

            setInAppMessageAfterCloseListener()
        }
    }
    /**
     * Disposes both subscriptions.
     */
    override fun onDestroy() {
        changeLogoDisposable?.dispose()
        brazeInAppMessageDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Back is consumed and delegated to the activity only inside ContentDetailsActivity; unlisted
     * keys return false.
     */
    override fun onKeyDown(keyCode: Int): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> onPressDPADUp()
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> onPressDPADLeftOrRight()
            KeyEvent.KEYCODE_BACK -> {
                val activity = requireActivity() as? ContentDetailsActivity ?: return false
                activity.onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribing before the scroll listener exists matters because a PublishSubject drops
        // values that arrive with no subscriber.
        setupChangeLogoDisposable()
        val padding = resources.getDimensionPixelSize(R.dimen.content_recycler_view_padding)
        // The grid fills its frame below the padding, and show pages also centre it vertically.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            if (!isCollection) gravity = Gravity.CENTER_VERTICAL
            topMargin = padding
        }
        view.findViewById<VerticalGridView>(R.id.container_list).layoutParams = layoutParams

        setupScrollListener()

        // Posted so that layout has produced views for positions 0 and 1. The first item then gets
        // an extra top margin, skipped if the fragment has lost its context.
        verticalGridView?.post {
            firstRecyclerItem = verticalGridView?.layoutManager?.findViewByPosition(0)
            firstRowItem = verticalGridView?.layoutManager?.findViewByPosition(SHOW_ITEM_ROW_ONE)
            val marginLayoutParams = firstRecyclerItem?.layoutParams as? ViewGroup.MarginLayoutParams

            marginLayoutParams?.let {
                val topMargin = context?.resources?.getDimensionPixelSize(R.dimen.content_recycler_view_first_item_margin) ?: return@post
                it.topMargin = topMargin
                firstRecyclerItem?.requestLayout()
            }
        }
        if (isCollection) {
            setRowsIndexSelectedListener()
            // Created after a layout pass; until then collectionAnimation is null and every play
            // call is a no-op.
            view.post {
                collectionAnimation = ContentDetailsContentCollectionAnimation().apply {
                    setAnimatorViews(collectionHeaderBanner, collectionHeaderLogo)
                }
            }
        }
    }

    /**
     * Caches the source data on disk. On failure the fallback text replaces the logo; on success
     * the fallback is hidden and the logo shown before the drawable is set.
     */
    override fun showCollectionBanner(bannerUrl: String?) {
        com.bumptech.glide.Glide.with(this)
                .load(bannerUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(
                        object : DrawableImageViewTarget(collectionHeaderBanner) {
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                collectionHeaderBannerFallback?.setVisible(true)
                                collectionHeaderLogo?.setVisible(false)
                                super.onLoadFailed(errorDrawable)
                            }

                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                collectionHeaderBannerFallback?.setVisible(false)
                                collectionHeaderLogo?.setVisible(true)
                                super.onResourceReady(resource, transition)
                            }
                        }
                )
    }

    /**
     * A failed logo clears collectionAnimation, so later scroll and selection events no longer
     * animate the header.
     */
    override fun showCollectionLogo(logoUrl: String?) {
        com.bumptech.glide.Glide.with(this)
                .load(logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(
                        object : DrawableImageViewTarget(collectionHeaderLogo) {
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                collectionHeaderLogo?.setVisible(false)
                                collectionAnimation = null
                                super.onLoadFailed(errorDrawable)
                            }
                        }
                )
    }

    override fun setCollectionFallback(fallbackText: String?) {
        collectionHeaderBannerFallback?.text = fallbackText
    }

    /**
     * Used as the scale target the next time the logo shrinks.
     */
    override fun setShowLogoChangePercentage(percentage: Float) {
        minimumLogoSize = percentage
    }

    companion object {
        private const val VIDEO_SOURCE_KEY = "VIDEO_SOURCE"
        const val CONTENT_PAGE_CATEGORY_FILTER_KEY = "CONTENT_PAGE_CATEGORY_FILTER_KEY"
        const val NO_POSITION = -1
        /**
         * Adapter positions: for shows, the item whose focus stops shrinking and the scroll
         * target; for collections, 0 means nothing selected, 1 the description, 2 the first item
         * row and 3 the second.
         */
        private const val SHOW_ITEM_ROW_ONE = 1
        private const val COLLECTIONS_NON_ITEM_SELECTED = 0
        private const val COLLECTIONS_ITEM_DESCRIPTION = 1
        private const val COLLECTIONS_ITEM_ROW_ONE = 2
        private const val COLLECTIONS_ITEM_ROW_TWO = 3

        private const val ALPHA_HIDDEN_PERCENT = 0.0f
        private const val ALPHA_SHOWING_PERCENT = 0.5f
        private const val PATH_POINT_ONE = 0.12f
        private const val PATH_POINT_TWO = 0.98f
        private const val PATH_POINT_THREE = 0.48f
        private const val PATH_POINT_FOUR = 0.98f

        private const val SIZE_MAX_PERCENT = 1.0f
        private const val DEFAULT_SIZE_MIN_PERCENT = 0.7f
        private const val START_PIVOT_Y_PERCENT = 1f
        private const val END_PIVOT_Y_PERCENT = 0.5f

        private const val ANIMATION_DURATION_MS = 600L

        @JvmStatic
        fun newInstance(layout: Layout, preferredVideoSource: String?, categoryFilterKey: String?): Fragment {
            val args = Bundle().apply {
                putParcelable(ContentFragment.LAYOUT_KEY, layout)
                putString(VIDEO_SOURCE_KEY, preferredVideoSource)
                putString(CONTENT_PAGE_CATEGORY_FILTER_KEY, categoryFilterKey)
            }
            val fragment = ContentDetailsContentFragment()
            return fragment.withBundle(args)
        }
    }
}

package com.evtetec.dtci.guardians.ui.carouselview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import carousel.CarouselOverlayViewModel
import carousel.CarouselResources
import carousel.R
import com.evtetec.datg.groot.Groot
import com.evtetec.dtci.guardians.ui.carousel.pager.CarouselPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Same base as CarouselPager.setAdapter, so rotateToPage lands on the same block of real pages
     * as the starting item.
     */
    companion object {
        // starting position near the middle of the circular page range
        private const val AUTO_CAROUSEL_COUNT = 1073741822
    }

    abstract class CarouselAdapter<T : CarouselOverlayViewModel> {
        /**
         * The total amount of items inside the carousel
         */
        abstract val count: Int

        /**
         * Creates a new view for an item of the carousel.
         * This view will be added to the parent automatically.
         *
         * @param parent The parent this view will be added to.
         *
         * @return A new page view
         */
        abstract fun createPageView(parent: ViewGroup): View

        abstract fun createOverlayView(parent: ViewGroup): View

        abstract fun createOverlayViewModel(overlayView: View): T

        /**
         * Binds the page view provided at [position].
         *
         * @param view The page view to bind
         * @param position The position inside the carousel that is being bound
         */
        abstract fun bindPageView(view: View, position: Int)

        abstract fun bindOverlayView(view: View, viewModel: T, position: Int)
    }

    /**
     * Defines a listener for watching rotations inside a carousel
     *
     * @see onRotateForward
     * @see onRotateBackward
     */
    interface RotateListener {
        /**
         * Called on a forward rotation in the carousel
         *
         * @param manually whether or not the user did it
         */
        fun onRotateForward(manually: Boolean)

        /**
         * Called on a backward rotation in the carousel
         *
         * @param manually whether or not the user did it
         */
        fun onRotateBackward(manually: Boolean)
    }

    private val pager: CarouselPager
    private val overlayContainer: FrameLayout
    private var overlayViewModel: CarouselOverlayViewModel? = null
    private var overlayView: View? = null

    private var timerDisposable: Disposable? = null

    private var manualRotation = false

    /** The selected page */
    var currentPage = 0

    /** If the carousel is set to auto rotate */
    var autoRotateEnabled: Boolean = true
        set(value) {
            field = value
            scheduleAutoRotate()
        }

    /**
     * How often the carousel should auto rotate in milliseconds
     *
     * @see autoRotateEnabled
     */
    var autoRotateIntervalMs: Int = 7000
        set(value) {
            field = value
            scheduleAutoRotate()
        }

    /** If the carousel should be swiped by the user */
    var swipingEnabled: Boolean = false
        set(value) {
            field = value
            pager.swipeable = value
        }

    /** If the indicator is visible */
    var indicatorVisible: Boolean = true
        set(value) {
            field = value
            overlayViewModel?.setIndicatorVisible(value)
        }

    /** If the arrows are visible */
    var arrowsVisible: Boolean = true
        set(value) {
            field = value
            overlayViewModel?.setLeftArrowVisible(value)
            overlayViewModel?.setRightArrowVisible(value)
        }

    /** The carousel adapter */
    private var carouselAdapter: CarouselAdapter<out CarouselOverlayViewModel>? = null

    fun setAdapter(adapter: CarouselAdapter<out CarouselOverlayViewModel>?) {
        carouselAdapter = adapter
        refreshAdapter()
    }

    /**
     * The stored model always comes from the same adapter's createOverlayViewModel, so binding it
     * back through that adapter matches its type parameter.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAdapter(): CarouselAdapter<CarouselOverlayViewModel>? {
        return carouselAdapter as CarouselAdapter<CarouselOverlayViewModel>?
    }

    /** The speed at which the carousel rotates in milliseconds */
    var animationSpeed: Int = 0
        set(value) {
            if (value > 0) {
                field = value
                pager.setAnimationSpeed(value)
            }
        }

    /** Listens for rotation events */
    var rotateListener: RotateListener? = null

    private val pageSelectedSubject = PublishSubject.create<Int>()
    val pageSelectedObservable: Observable<Int>
        get() = pageSelectedSubject

    init {
        View.inflate(context, CarouselResources.carousel_view, this)
        // The views must be found before the attributes are read below, because the swipingEnabled
        // setter uses pager.
        pager = findViewById(R.id.carouselViewPager)
        overlayContainer = findViewById(R.id.carouselOverlayContainer)

        attrs?.let {
            val style = context.obtainStyledAttributes(it, R.styleable.CarouselView, 0, 0)
            try {
                swipingEnabled = style.getBoolean(R.styleable.CarouselView_swipingEnabled, false)
                autoRotateEnabled = style.getBoolean(R.styleable.CarouselView_autoRotate, true)
                autoRotateIntervalMs = style.getInt(R.styleable.CarouselView_autoRotateInterval, 7000)
                arrowsVisible = style.getBoolean(R.styleable.CarouselView_showArrows, true)
                indicatorVisible = style.getBoolean(R.styleable.CarouselView_showIndicators, true)
                // A value of 0, the default, is ignored by the animationSpeed setter, so the
                // pager's own scroller is kept.
                animationSpeed = style.getInt(R.styleable.CarouselView_animationSpeed, 0)
            } finally {
                style.recycle()
            }
        }

        pager.isFocusable = false
        // Pages can never take focus. Only the overlay can, and focus inside the overlay pauses
        // auto rotation.
        pager.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        pager.addPageChangeListener { position ->
            // get the adapter and the real position inside the adapter
            getAdapter()?.let {
                // Maps the large circular position back onto a real page. With 4 pages, 1073741821
                // % 4 = 1.
                val truePosition = position % it.count

                // determine the rotation direction
                val isRotatingForward = currentPage + 1 == truePosition || (truePosition == 0 && currentPage == it.count - 1)

                // do some binding with the overlayViewModel
                overlayViewModel?.let { model ->
                    overlayView?.let { view ->
                        // bind the overlay view
                        it.bindOverlayView(view, model, truePosition)

                        // Emitted only while an overlay exists, that is, after an adapter has been
                        // set.
                        pageSelectedSubject.onNext(truePosition)

                        if (currentPage >= 0) {
                            if (isRotatingForward) {
                                rotateListener?.onRotateForward(manualRotation)
                            } else {
                                rotateListener?.onRotateBackward(manualRotation)
                            }
                            // Cleared after notifying, so the next page change is treated as
                            // automatic unless a rotate call says otherwise.
                            manualRotation = false
                        }
                    }
                }

                // update the current page
                currentPage = truePosition
            }

            // reset the auto rotate timer
            scheduleAutoRotate()
        }

        // ensure all views are not focusable
        // the only exception is the overlay container so the child can be focused
        overlayContainer.isFocusable = false
        // Lets the overlay child take focus before this layout does, even though this layout is
        // not focusable itself.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        isFocusable = false
        isFocusableInTouchMode = false
    }

    /**
     * Adds a page change listener and emits values as it changes.
     */
    private fun ViewPager.addPageChangeListener(listener: (position: Int) -> Unit) {
        addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) = Unit
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

                override fun onPageSelected(position: Int) {
                    listener(position)
                }
            }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // restart the autorotation timer
        scheduleAutoRotate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // dispose any existing timers for autorotation
        timerDisposable?.dispose()
    }

    /**
     * Refreshes the adapter being used for [pager]
     */
    private fun refreshAdapter() {
        // With a null adapter the old overlay stays in place, and the pager gets an adapter whose
        // real count is -1.
        carouselAdapter?.let { adapter ->
            overlayView = adapter.createOverlayView(overlayContainer).also { view ->
                overlayViewModel = adapter.createOverlayViewModel(view).also { model ->
                    // initialize view model booleans
                    model.setIndicatorVisible(indicatorVisible)
                    model.setLeftArrowVisible(arrowsVisible)
                    model.setRightArrowVisible(arrowsVisible)
                }
            }
            overlayContainer.apply {
                removeAllViews()
                addView(overlayView)
            }
            scheduleAutoRotate()
        }
        // Set after the overlay exists, so notifyDataSetChanged can bind the overlay for
        // currentPage.
        pager.setAdapter(InnerPagerAdapter())
        pager.getAdapter()?.notifyDataSetChanged()
    }

    /**
     * Schedules auto rotation for the carousel view. This is a repeating action and can be cancelled with
     * [Disposable.dispose]
     */
    private fun scheduleAutoRotate() {
        // At most one timer is pending. Each fire either rotates, which triggers a page change
        // that reschedules, or reschedules directly, so the timer keeps polling even while
        // rotation is disabled.
        timerDisposable?.dispose()
        timerDisposable = Observable.timer(autoRotateIntervalMs.toLong(), TimeUnit.MILLISECONDS)
            // background scheduler
            .subscribeOn(Schedulers.io())
            // main thread scheduler
            .observeOn(AndroidSchedulers.mainThread())
            // rotate when eligible, otherwise reschedule
            .subscribe({
                // make sure the carousel is eligible for auto rotation
                val shouldAutoRotate = autoRotateEnabled && !overlayContainer.hasFocus() && (getAdapter()?.count
                    ?: 0) > 1 && isGloballyVisible(this@CarouselView)

                if (shouldAutoRotate) {
                    // Animation follows swipingEnabled, so when swiping is off the carousel jumps
                    // without animating.
                    rotateNext(swipingEnabled, false)
                } else {
                    scheduleAutoRotate()
                }
            }, TimerErrorHandler)
    }

    /**
     * Rotates the carousel to a specific position. This throws an [IllegalArgumentException] if an attempt to rotate to a position that does not exist is attempted.
     *
     * @param position The position to rotate to, zero based index
     * @param animated If the rotation should be animated
     * @param manual If the rotation is manual by the user
     */
    private fun rotateToPosition(position: Int, animated: Boolean, manual: Boolean) {
        // Stored before the bounds check, so a rejected call still marks the next page change as
        // manual.
        manualRotation = manual
        pager.getAdapter()?.let { adapter ->
            val numOfCards = adapter.count

            if (position < 0 || numOfCards <= position) {
                throw IllegalArgumentException("Cannot rotate out of view pager bounds.")
            }

            pager.setCurrentItem(position, animated)
        }
    }

    /**
     * Rotates the current view to the next page
     */
    fun rotateNext(animated: Boolean = true, manual: Boolean = false) {
        pager.getAdapter()?.let {
            val nextPosition = (pager.currentItem + 1) % it.count
            rotateToPosition(nextPosition, animated, manual)
        }
    }

    /**
     * Rotates the carousel to a specific page. This throws an [IllegalArgumentException] if an attempt to rotate to a position that does not exist is attempted.
     *
     * @param page The page to rotate to, zero based index
     * @param animated If the rotation should be animated
     * @param manual If the rotation is manual by the user
     */
    fun rotateToPage(page: Int, animated: Boolean = true, manual: Boolean = false) {
        manualRotation = manual
        pager.getAdapter()?.let { adapter ->
            val numOfCards = adapter.getRealCount()

            if (page < 0 || numOfCards <= page) {
                throw IllegalArgumentException("Cannot rotate out of view pager bounds.")
            }

            // Jumps relative to the fixed base rather than the current item. With 4 pages the base
            // is 1073741820, so page 1 maps to 1073741821.
            val position = AUTO_CAROUSEL_COUNT - (AUTO_CAROUSEL_COUNT % adapter.getRealCount()) + page
            pager.setCurrentItem(position, animated)
        }
    }

    /**
     * Rotates the current view to the previous page
     */
    fun rotatePrevious(animated: Boolean = true, manual: Boolean = false) {
        pager.getAdapter()?.let {
            var previousPosition = pager.currentItem - 1
            // Wraps from the first position to the last one.
            if (previousPosition < 0) {
                previousPosition = it.count - 1
            }
            rotateToPosition(previousPosition, animated, manual)
        }
    }

    /**
     * [CarouselPager] does not accept any [androidx.viewpager.widget.PagerAdapter], only [CircularPagerAdapter]
     */
    inner class InnerPagerAdapter : CircularPagerAdapter() {
        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            getAdapter()?.let {
                if (overlayViewModel != null && overlayView != null) {
                    it.bindOverlayView(overlayView!!, overlayViewModel!!, currentPage)
                }
            }
        }

        /**
         * Fails fast when no CarouselAdapter is set. The page view is added to the parent here, so
         * the adapter must not add it itself.
         */
        override fun instantiateView(parent: ViewGroup, position: Int): View {
            return (getAdapter() ?: throw IllegalStateException("Must provide an adapter implementation to CarouselView")).let {
                val view = it.createPageView(parent)
                it.bindPageView(view, position)
                parent.addView(view)
                view
            }
        }

        override fun getRealCount(): Int {
            // Returns -1 when there is no adapter, which the pager treats as having no real pages.
            return getAdapter()?.count ?: -1
        }
    }

    private object TimerErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            // Only logs. RxJava ends the subscription after onError.
            Groot.error("CarouselView", "Error on timer observable", t)
        }
    }

    private fun isGloballyVisible(view: View): Boolean {
        val r = Rect()
        // Returns false when the view is detached, hidden, or completely clipped.
        return view.getGlobalVisibleRect(r)
    }
}

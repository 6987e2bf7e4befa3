package carousel

import androidx.databinding.BaseObservable

/**
 * What a carousel's overlay shows besides its content: the page indicator and the two arrows.
 * The carousel sets these as its options and pages change; an overlay's model adds its content.
 */
open class CarouselOverlayViewModel : BaseObservable() {

    private var indicatorShown = true
    private var leftArrowShown = true
    private var rightArrowShown = true

    open fun getIndicatorVisible(): Boolean = indicatorShown

    open fun setIndicatorVisible(visible: Boolean) {
        indicatorShown = visible
    }

    open fun getLeftArrowVisible(): Boolean = leftArrowShown

    open fun setLeftArrowVisible(visible: Boolean) {
        leftArrowShown = visible
    }

    open fun getRightArrowVisible(): Boolean = rightArrowShown

    open fun setRightArrowVisible(visible: Boolean) {
        rightArrowShown = visible
    }
}

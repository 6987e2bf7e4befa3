/*
 * Animates a gallery image between its small feed-item size and position and its full size in the
 * pager, while the backdrop and protection views fade and the action bar and footer slide in or
 * out. startAnimating(true) records the image's screen position, and startAnimating(false) reuses
 * it as the return target, so an exit relies on an earlier enter. Every animator runs together in
 * one 250 ms AnimatorSet. Its end listener clears the animating flag and, after an exit, passes
 * the adapter-adjusted pager index to the feed listener.
 */
package co.dorrilia.abc.view.show;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import co.dorrilia.abc.tasks.ModalAnimation;

public class GalleryFeedModalAnimationTask implements ModalAnimation {
    private View _actionBar;
    private View _transparency;
    /**
     * _x and _y are screen coordinates used to set the start translation of the image on enter and
     * its end translation on exit.
     */
    private int _x;
    private int _y;
    private int _intitialFeedItemWidth;
    private int _intitialFeedItemHeight;
    /**
     * Set only on enter, when the image's screen location is captured, and read again by the exit
     * run.
     */
    private int[] _originalFeedPoint;

    private ViewPager _pager;

    private GalleryAdapter _adapter;

    private static final int ANIMATION_DURATION = 250;
    private boolean _enter;
    private boolean _currentlyAnimating = false;
    private boolean _isFooterShowing = false;
    private FeedModalCallbackListener _feedListener;
    private RelativeLayout _footer;
    private ImageView _protection;

    public GalleryFeedModalAnimationTask(View actionBar, View transparency, ViewPager pager, RelativeLayout footer,
                                         ImageView protection, GalleryAdapter adapter, FeedModalCallbackListener feedListener,
                                         int x, int y, int itemSize) {
        _actionBar = actionBar;
        _transparency = transparency;
        _x = x;
        _y = y;
        _intitialFeedItemHeight = itemSize;
        _intitialFeedItemWidth = itemSize;
        _pager = pager;
        _footer = footer;
        _adapter = adapter;
        _feedListener = feedListener;
        _protection = protection;
    }

    public boolean isAnimating() {
        return _currentlyAnimating;
    }

    public void startAnimating(boolean enter) {
        _currentlyAnimating = true;
        _enter = enter;

        // On exit, if the current page is an ad, the pager first moves to the adapter's last index
        // so that getCurrentImage reads that page.
        if (!enter) {
            if (_adapter.isAd(_pager.getCurrentItem())) {
                _pager.setCurrentItem(_adapter.getLastIndex(), true);
            }
        }

        ImageView image = _adapter.getCurrentImage();
        // With no image, the end listener is called directly so the flag still clears and an exit
        // still notifies the feed listener; the listener never reads its null argument.
        if (image == null) {
            _endOnAnimation.onAnimationEnd(null);
            return;
        }

        if (enter) {
            _originalFeedPoint = new int[]{0, 0};
            image.getLocationOnScreen(_originalFeedPoint);
        }

        final ViewGroup.MarginLayoutParams paramsBack = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
        int leftMargin = paramsBack.leftMargin;

        // Top minus bottom is the bar's negative height, for example 0 - 56 = -56, which places
        // the bar just above its resting spot.
        float barStartY = _actionBar.getTop() - _actionBar.getBottom();
        FrameLayout.LayoutParams footerParams = (FrameLayout.LayoutParams) _footer.getLayoutParams();
        // Pushes the footer down by its height plus its bottom margin so it starts fully below its
        // resting place.
        float footerStartY = _footer.getHeight() + footerParams.bottomMargin;
        ObjectAnimator actionBarAnimator = createAnimator(_actionBar, "translationY", enter, barStartY, 0);
        ObjectAnimator footerAnimator = createAnimator(_footer, "translationY", enter, footerStartY, 0);
        // The start offsets are applied at once because the bar animators wait 125 ms; without
        // this the bars would show at rest during that delay.
        if (enter) {
            _actionBar.setTranslationY(barStartY);
            _footer.setTranslationY(footerStartY);
            actionBarAnimator.setStartDelay(ANIMATION_DURATION / 2);
            footerAnimator.setStartDelay(ANIMATION_DURATION / 2);
        }
        _isFooterShowing = true;

        // The fraction runs 0 to 1 on enter and 1 to 0 on exit; for example, with itemSize 100, an
        // image width of 500 and a value of 0.5, the width is 100 + 400 * 0.5 = 300.
        ValueAnimator animator = ValueAnimator.ofFloat(enter ? 0f : 1f, enter ? 1f : 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.width = (int) (_intitialFeedItemWidth + ((_adapter.getCurrentImageWidth() - _intitialFeedItemWidth) * value));
                params.height = (int) (_intitialFeedItemHeight + (value * (_adapter.getCurrentImageHeight() - _intitialFeedItemHeight)));
                image.setLayoutParams(params);
            }
        });

        // The backdrop and protection views fade between alpha 0 and 0.9.
        ObjectAnimator popover = createAnimator(_transparency, "alpha", enter, 0, 0.9f);
        ObjectAnimator popoverProtection = createAnimator(_protection, "alpha", enter, 0, 0.9f);
        // For example, with _y 400 and a captured y of 100, the image starts at translationY 300
        // on enter and moves to 0.
        float barHeight = _y - _originalFeedPoint[1];
        ObjectAnimator verticalAnimation = createAnimator(image, "translationY",
                enter, barHeight, 0);
        ObjectAnimator horizontalAnimation = createAnimator(image, "translationX",
                enter, ((float) _x) - leftMargin, ((float) _originalFeedPoint[0]) - leftMargin);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIMATION_DURATION);
        set.addListener(_endOnAnimation);
        set.playTogether(verticalAnimation, horizontalAnimation, actionBarAnimator, footerAnimator,
                animator, popover, popoverProtection);
        set.start();
    }

    // Animates from startValue to endValue when entering, and in reverse when leaving.
    private ObjectAnimator createAnimator(Object o, String property, boolean enter, float startValue, float endValue) {
        return ObjectAnimator.ofFloat(o, property, enter ? startValue : endValue, enter ? endValue : startValue);
    }

    /**
     * Only onAnimationEnd acts; the start, cancel and repeat callbacks are empty.
     */
    private Animator.AnimatorListener _endOnAnimation = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            _currentlyAnimating = false;
            if (!_enter) {
                _feedListener.updateFeedItem(_adapter.getAdjustedIndex(_pager.getCurrentItem()));
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
}

/*
 * Scroll view that is either collapsed or expanded. Collapsed, it is translated down so only
 * _collapsedHeight of it shows above its measured bottom; expanded, it sits at translation
 * _expandedTop. While collapsed it consumes no touches and watches only for an upward swipe, which
 * expands it. While expanded, touches also go to a DraggableViewController, and onDragEnd
 * collapses or re-expands depending on whether the drag offset reached Threshold. Sizes come from
 * the first onMeasure, so a percentage height set earlier is held until then. Opening and closing
 * are reported to a CollapseListener.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

import co.dorrilia.animation.Animate;
import co.dorrilia.animation.CustomAnimation;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.DraggableViewController;

/**
 * Scroll view implementation which 1) expands to fullscreen and 2) overscroll at the top collapses
 * the view and raises an event.
 */
public class CollapsingScrollView extends ScrollView implements DraggableViewController.DraggableView
{
    /**
     * updateHeight recomputes this as a quarter of the travel distance; 400 applies only until
     * then.
     */
    private float Threshold = 400;
    private DraggableViewController _dragController;
    private CollapseListener _listener;
    private CustomAnimation _transition;
    private boolean _isCollapsed;
    private int _screenHeight;
    private int _collapsedHeight;
    private int _expandedTop;
    /**
     * -1 means no percentage is pending.
     */
    private float _pendingCollapsedPercent = -1;

    public CollapsingScrollView(Context context) {
        this(context, null);
    }

    public CollapsingScrollView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CollapsingScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        if (isInEditMode())
        {
            setVisibility(View.GONE);
            return;
        }
        // This prevents the scroll view from handling the case where it is at its limit as the user
        // drags up.
        _firstMovement = false;

        // Initial state is closed.
        _isCollapsed = true;

        // Initialized during onMeasure.
        _screenHeight = -1;
        _collapsedHeight = 0;
        _expandedTop = 0;

        // Setup drag controller.
        _dragController = new DraggableViewController(this);
        // Disables the platform overscroll effect.
        setOverScrollMode(OVER_SCROLL_NEVER);

        _transition = new CustomAnimation(null, Animate.asFloat(0, 0))
        {
            @Override
            public void apply(View view)
            {
                // Unused.
            }
        };
        _transition.setInterpolator(new DecelerateInterpolator());
    }

    public void setExpandedTop(float top)
    {
        // TODO: Implement this.
        updateHeight();
    }

    public void setCollapsedHeightPercent(float height)
    {
        if (_screenHeight == -1)
        {
            _pendingCollapsedPercent = height;
            return;
        }
        // For example, 0.25 on a 1600-pixel height gives a collapsed height of 400.
        setCollapsedHeight(height * _screenHeight);
    }

    public void setCollapsedHeight(float height)
    {
        _pendingCollapsedPercent = -1;
        _collapsedHeight = (int) height;
        updateHeight();
    }

    public void open()
    {
        if (!_isCollapsed) return;

        _isCollapsed = false;

        clearAnimation();
        // Unlike expand, open jumps straight to the top with no animation and does not notify the
        // listener.
        setScrollY(0);
        setTranslationY(0);
    }

    public void expand()
    {
        if (!_isCollapsed) return;
        if (_listener != null)
        {
            // The listener is notified before the state changes and before the transition starts.
            _listener.onScreenOpened(this);
        }

        _isCollapsed = false;
        expand(_screenHeight - _collapsedHeight, 500);
    }

    private void expand(int distanceToOpen, int duration)
    {
        setScrollY(0);
        // The translation jumps to the expanded position at once.
        setTranslationY(_expandedTop);
        _transition.setDuration(duration);
        clearAnimation();
        startAnimation(_transition);
    }

    public void collapse()
    {
        if (_isCollapsed) return;

        _isCollapsed = true;
        collapse(_expandedTop, 500);
    }

    private void collapse(int distanceToClose, int duration)
    {
        _transition.setDuration(duration);
        clearAnimation();
        startAnimation(_transition);
        // Scrolls the content back to the top and then notifies the listener; onDragEnd relies on
        // this for drag-triggered closes.
        smoothScrollTo(0, 0);
        if (_listener != null)
        {
            _listener.onScreenClosed(this);
        }
    }
 
    private boolean _firstMovement;
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
    {
        // Drop the vertical delta of the first movement after an intercepted touch, so that
        // scrolling up at the top bound isn't turned into a large overscroll.
        if (_firstMovement)
        {
            _firstMovement = false;
            deltaY = 0;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // A collapsed view consumes no touches, so touch handling falls back to its parent.
        if (_isCollapsed) return false;

        // Check if the drag controller handled the motion event, otherwise let the base class.
        if (!_dragController.interceptMotion(ev))
        {
            return super.onTouchEvent(ev);
        }
        else
        {
            return true;
        }
    }

    boolean _ignoreInput;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            // Each new gesture clears the ignore flag. After an expand triggered mid-gesture, the
            // rest of that gesture is not intercepted.
            _ignoreInput = false;
        }
        else if (_ignoreInput)
        {
            return false;
        }

        if (_isCollapsed)
        {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            {
                _collapsedStartY = ev.getY();
            }
            else if (_collapsedStartY - ev.getY() > Display.toPixels(50))
            {
                expand();
                _ignoreInput = true;
            }
            return false;
        }
        else
        {
            // Marks the next scroll step for overScrollBy to discard.
            _firstMovement = true;
            // Every event is also fed to the drag controller, so it can track the gesture whatever
            // the superclass decides.
            _dragController.interceptMotion(ev);
            return super.onInterceptTouchEvent(ev);
        }
    }
    private float _collapsedStartY;

    @Override
    public boolean canDrag()
    {
        // Dragging is allowed only when the content is scrolled to the top.
        return getScrollY() <= 0;
    }

    @Override
    public void onDragEnd(float offset)
    {
        // With a 1600 height, 400 collapsed height and a top of 0, Threshold is 300. An offset of
        // 300 collapses over (1600 - 300) / 3 = 433 ms, while 200 snaps back open over 100 ms.
        if (offset >= Threshold)
        {
            // Sets the state here and calls the private overload, so the duration depends on the
            // drag offset.
            _isCollapsed = true;
            collapse((int) offset, (int) ((_screenHeight - offset) / 3));
        }
        else
        {
            expand((int) offset, (int) (offset / 2));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measurement is kept, so later size changes do not update _screenHeight.
        if (_screenHeight == -1)
        {
            _screenHeight = getMeasuredHeight();
            if (_pendingCollapsedPercent >= 0)
            {
                _collapsedHeight = (int) (_pendingCollapsedPercent * _screenHeight);
            }
            updateHeight();
        }
    }

    private void updateHeight()
    {
        // TODO: Hide views which are within the collapsed region.
        Threshold = (_screenHeight - _collapsedHeight - _expandedTop) * 0.25f;
        if (_isCollapsed)
        {
            // Collapsed, the view is shifted down so that its top lies _collapsedHeight above its
            // measured bottom.
            setTranslationY(_screenHeight - _collapsedHeight);
        }
        else
        {
            setTranslationY(_expandedTop);
        }
    }

    public boolean isCollapsed()
    {
        return _isCollapsed;
    }

    public void setOverlayScreenListener(CollapseListener listener)
    {
        _listener = listener;
    }

    public static interface CollapseListener
    {
        public void onScreenOpened(CollapsingScrollView view);
        public void onScreenClosed(CollapsingScrollView view);
    }
    
}

/*
 * Reports scroll start, each scroll step and scroll stop to an optional OnScroll listener.
 * overScrollBy marks the start and forwards each change. Releasing the finger during a scroll
 * restarts a repeating timer, which declares the scroll stopped once the position no longer moves
 * between two ticks.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import co.dorrilia.utility.TimerUtility;

public class ObservableScrollView extends ScrollView {


    public ObservableScrollView(Context _context, AttributeSet _attrs, int _defStyle) {
        super(_context, _attrs, _defStyle);
    }

    public ObservableScrollView(Context _context) {
      this(_context, null);
    }

    public ObservableScrollView(Context _context, AttributeSet _attrs) {
        this(_context, _attrs, 0);
    }

   private int _currentScrollY;
    private boolean _isScrolling;
    /**
     * Example: released at 500 during a fling, the ticks see 620, then 700, then 700 again, so the
     * third tick cancels the timer and reports the stop.
     */
    private TimerUtility.TimedUpdate _onScrollEnd = new TimerUtility.TimedUpdate() {
        @Override
        public void performUpdate() {
            if(_currentScrollY == _lastCheckedScrollY){
                _onScrollEndUpdate.cancel();
                _isScrolling = false;
                if(_scrollListener != null){
                    _scrollListener.onScrollStop();
                }
            }
            _lastCheckedScrollY = _currentScrollY;
        }
    };
    private int _lastCheckedScrollY;

    /**
     * Must be declared after _onScrollEnd, since field initializers run in order and an earlier
     * one would pass null to setInterval.
     */
    private TimerUtility.UpdateEvent _onScrollEndUpdate = TimerUtility.setInterval(_onScrollEnd, 100, false);
    private OnScroll _scrollListener;

  @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
      if(!_isScrolling && _currentScrollY != scrollY){
          _isScrolling = true;
          if(_scrollListener != null){
              _scrollListener.onScrollStart();
          }
      }
      _currentScrollY = scrollY;

        if(_scrollListener != null){
            // The X position is always passed as 0.
            _scrollListener.onScrollChange(scrollY, deltaY, 0, scrollRangeY);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setScrollListener(OnScroll _scrollListener) {
        this._scrollListener = _scrollListener;
    }

    private void processEvent(MotionEvent _ev){
        if(_ev.getActionMasked() == MotionEvent.ACTION_UP && _isScrolling){
            //when releasing
            _onScrollEndUpdate.restart(true);
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent _ev) {
        // Called from both touch methods so the release is caught on either path the event takes.
        processEvent(_ev);
        return super.onTouchEvent(_ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent _ev) {
        processEvent(_ev);
        return super.onInterceptTouchEvent(_ev);
    }

    public static interface OnScroll{
        void onScrollChange(int currentY, int deltaY, int currentX, int scrollRangeY);
        void onScrollStop();
        void onScrollStart();
  }
}

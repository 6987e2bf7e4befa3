package co.dorrilia.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import co.dorrilia.utility.Display;
import co.dorrilia.utility.TimerUtility;

/*Extended Scroll View
 * 
*/

public class OverScrollView extends ScrollView {

	public OverScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// In the layout editor _maxOverscroll stays 0, so no extra overscroll room is added there.
		if(!isInEditMode())
			_maxOverscroll = Display.toPixels(200f);
	}
	
	public OverScrollView(Context context)
	{
		this(context, null);
	}
	
	public OverScrollView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	//----------------------------------------//METHODS//-------------------------------------------------//
	/**
	 * Handle overscroll captures
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) 
	{
		//If disabled, return
		if(_fixedPosition)
			return super.overScrollBy(deltaX, 0, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY + _maxOverscroll, isTouchEvent);
		
		//Pass in the change to the listener
		if(!_isScrolling && _currentScrollY != scrollY)
		{
			// The first change of scroll Y after a stop marks the start; only _onScrollEnd clears
			// _isScrolling again.
			_isScrolling = true;
			if(_overscrollListener != null)
				_overscrollListener.onScrollStart();
		}
		
		_currentScrollY = scrollY;
		
		//Reduce overscroll
		int composite = deltaY;
		// Damping applies only when this gesture began at or past the content end and moves
		// further past it.
		if(_canOverscroll && scrollY >= scrollRangeY && deltaY > 0)
			composite = dampingAlgorithm(composite);
		
		//Send scroll amount to listener
		_lastScrollRange = scrollRangeY;
		_lastScroll = scrollY + composite;
		// Overscroll is the distance past the range, capped at _maxOverscroll. With range 1000,
		// scrollY 1000 and composite 30, it is 30.
		int finalOverscroll = Math.min(_lastScroll - scrollRangeY, _maxOverscroll);
		
		// A negative value means the view is still inside its content, so the listener gets 0.
		if(!_canOverscroll || finalOverscroll < 0)
		{
			if(_overscrollListener != null)
				_overscrollListener.onScrollChange(scrollY, composite, 0, scrollRangeY);
		}
		else
		{
			if(_overscrollListener != null)
				_overscrollListener.onScrollChange(scrollY, composite, finalOverscroll, scrollRangeY);
		}
		//Send it up
		return super.overScrollBy(deltaX, composite, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY + ((composite >= 0 || scrollY >= scrollRangeY) && _canOverscroll ? _maxOverscroll : 0), isTouchEvent);
	}
	
	/**
	 * A positive fling is damped twice only while overscroll is allowed. Velocity 1000 becomes
	 * 354, then 146.
	 */
	@Override
	public void fling(int velocityY)
	{
		int composite = velocityY;
		if (_canOverscroll && velocityY > 0)
			composite = dampingAlgorithm(dampingAlgorithm(composite));
		super.fling(composite);
	}

	/**
	 * sets the listener for the over scroller
	 */
	public void setOverscrollListener(final OnScroll listener) 
	{
		_overscrollListener = listener;
	}
	
	/**
	 * Sets whether the user can overscroll
	 */
	public void setOverscroll(boolean canOverscroll)
	{
		_overscrollEnabled = canOverscroll;
	}
	
	/**
	 * Sets whether the scroll view is held in a fixed position
	 * @param fixed - boolean that defines whether the touch scrolling is blocked
	 */
	public void setFixedPosition(boolean fixed)
	{
		_fixedPosition = fixed;
	}
	
	/**
	 * An algorithm that restricts overscrolling by raising the scroll to the power of 0.85
	 * @param scroll - the to-be scroll value
	 * @return the new scroll value
	 */
	private int dampingAlgorithm(int scroll)
	{
		//Reduce overscroll
		int composite = (int)Math.pow(scroll, 0.85);
		// For 100 the result is 50, since 100^0.85 is about 50.1. A negative input gives NaN, and
		// the int cast turns that into 0.
		if(composite < 0 )
			return 0;
		else
			return composite;
	}
	
	/**
	 * Processes the user's MotionEvent
	 * @param event - the current motion event
	 */
	private void processEvent(MotionEvent event)
	{
		int action = event.getActionMasked();

		if (action == MotionEvent.ACTION_DOWN)
		{
			// Overscroll is allowed for the whole gesture only if it is enabled and the last
			// scroll had reached the range end. The initial _lastScroll of -1 keeps it off before
			// any scroll.
			_canOverscroll = !_overscrollEnabled ? false : _lastScroll >= _lastScrollRange;
		} 
		else if (event.getActionMasked() == MotionEvent.ACTION_UP && _isScrolling) 
		{
			// Starts the periodic check that reports a stop once scrolling settles.
			_onScrollEndUpdate.restart(true);
		}
	}

	/**
	 * Extension of the super onTouch to handle overscrolling captures
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// With scrolling disabled, touches are consumed. With the view only fixed, they are passed
		// on and not handled here.
		if(!_scrollingEnabled || _fixedPosition)
			return !_scrollingEnabled;
		
		processEvent(event);
		
		return super.onTouchEvent(event);
	}

	/**
	 * Extension of the super onTouch to handle overscrolling captures
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (!_scrollingEnabled || _fixedPosition)
			return !_scrollingEnabled;

		processEvent(event);

		return super.onInterceptTouchEvent(event);
	}
	
	/**
	 * Enables or Disables scrolling
	 * @param enabled - boolean that defines whether the user can scroll through the scroller
	 */
	public void setScrollingEnabled(boolean enabled) {
		_scrollingEnabled = enabled;
	}
	//------------------------------------------------------------------------------------//

	/**
	 * What to do once the scrolling has stopped
	 */
	private TimerUtility.TimedUpdate _onScrollEnd = new TimerUtility.TimedUpdate() {
		@Override
		public void performUpdate() {
			// A stop is reported only when two consecutive checks see the same scroll Y.
			if (_currentScrollY == _lastCheckedScrollY) 
			{
				_onScrollEndUpdate.cancel();
				_isScrolling = false;
				if(_overscrollListener != null)
					_overscrollListener.onScrollStop();
			}
			_lastCheckedScrollY = _currentScrollY;
		}
	};

	//--------------------------------------------------------------------------------------------------//

	/**
	 * defined Scroll listeres to handle detect the user scrolling past content bounds.
	 */
	public interface OnScroll 
	{
		/** Methods */
		public void onScrollChange(int scroll, int delta, int overscroll, int scrollRange);
		public void onScrollStart();
		public void onScrollStop();
	}

	//---------------------------------------//FIELDS//-------------------------------------------------//
	/** Misc. Fields */
	private OnScroll _overscrollListener;

	/** Initialization Fields */
	private int _lastScrollRange;
	private int _currentScrollY;
	private int _lastCheckedScrollY;
	private boolean _canOverscroll = false;
	private boolean _overscrollEnabled;
	private boolean _isScrolling;
	private boolean _scrollingEnabled = true;

	/** State Fields */
	private int _maxOverscroll;
	/**
	 * Kept below any scroll range so the first ACTION_DOWN cannot enable overscroll.
	 */
	private int _lastScroll = -1;
	boolean _fixedPosition = false;

	/** Utility Fields */
	private TimerUtility.UpdateEvent _onScrollEndUpdate = TimerUtility.setInterval(_onScrollEnd, 100, false);
}

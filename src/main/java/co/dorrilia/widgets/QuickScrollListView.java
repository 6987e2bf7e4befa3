package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import co.dorrilia.utility.Display;

public class QuickScrollListView extends ListView {

	public QuickScrollListView(Context context) {
		this(context, null);
	}

	public QuickScrollListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}
	
	public QuickScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/** Public Init Methods **/
	
	/**
	 * Enables or disables the quickscroll listener
	 * @param enabled - whether the quickscroll should be used on this view
	 */
	public void setQuickScrollEnabled(boolean enabled)
	{
		_quickScrollEnabled = enabled;
	}
	
	/**
	 * Sets the listener that gets called during scrolling phases 
	 * @param listener - the listener to set
	 */
	public void setOnQuickScrollListener(OnQuickScrollListener listener)
	{
		_listener = listener;
	}
	
	//TODO - setup in XML parameters
	/**
	 * Sets the vertical threshold necessary to activate the quick scroller
	 * @param threshold - the threshold in pixels
	 */
	public void setVerticalThrehold(int threshold)
	{
		_verticalThreshold = threshold;
	}
	
	/**
	 * Processes the touch event for quickscrolling
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!_quickScrollEnabled)
			return super.onTouchEvent(event);
		
		switch(event.getActionMasked())
		{
			/** Detect whether the user has started a vertical threshold action */
			case MotionEvent.ACTION_DOWN:
				
				/** No threshold, immediately start quickscrolling */
				if(_verticalThreshold == 0)
				{
					// With a threshold of 0, the check passes at once inside the strip and fails
					// outside it.
					_isQuickScrolling = null;
					processMovement(event);
				}
				/** Movement routine to see if the quickscroller should start */
				else
				{
					/** Check whether we are in the quickscroller bounds */
					if(isInQuickscrollArea(event))
					{
						_startY = (int)event.getY();
						_isQuickScrolling = null;
						// With a positive threshold, the down event itself moves 0 pixels, so the
						// state stays pending (null).
						updateScrollingState(event);
					}
					/** Not in quick scroll area */
					else
						_isQuickScrolling = false;
				}
				break;
			
			/** Check if the user is dragging and if they are, we're going to start quick scrolling */
			case MotionEvent.ACTION_MOVE:
				processMovement(event);
				break;
				
			/** Clear scroller */
			case MotionEvent.ACTION_UP:
				// Only active gestures end with a final progress update; pending gestures and
				// gestures started outside the strip skip it.
				if(Boolean.TRUE.equals(_isQuickScrolling) && _listener != null)
				{
					dispatchScrollingProgress(event);
					_listener.onQuickScrollEnd();
				}
				break;
				
			case MotionEvent.ACTION_CANCEL:
				if(Boolean.TRUE.equals(_isQuickScrolling) && _listener != null)
					_listener.onQuickScrollEnd();
				break;
		}
		
		/** Temp: Intercept scohlling to stop normal list scrolling */
		if(Boolean.FALSE.equals(_isQuickScrolling))
			return super.onTouchEvent(event);
		else
			return true;
	}
	
	/**
	 * Returns whether the event occurred within the quickscroller
	 * @param event - the motion event with a coordinate
	 * @return whether the event occurred in the scroller
	 */
	private boolean isInQuickscrollArea(MotionEvent event)
	{
		// The quick scroll area is the right-hand strip, _quickScrollArea pixels wide.
		return event.getX() >= getMeasuredWidth() - _quickScrollArea;
	}
	
	/**
	 * Given an active movement event, we want to process the vertical threshold and start scrolling
	 * @param event
	 */
	private void processMovement(MotionEvent event)
	{	
		/** Update the state data */
		if(_isQuickScrolling == null)
			updateScrollingState(event);
		
		/** Scroll */
		if(Boolean.TRUE.equals(_isQuickScrolling))
			dispatchScrollingProgress(event);
	}
	
	/**
	 * Updates the current state of the quickscroller
	 */
	private void updateScrollingState(MotionEvent event)
	{
		if(isInQuickscrollArea(event))
		{
			// The threshold is measured from the Y of ACTION_DOWN, in either direction.
			if(Math.abs((int)(event.getY() - _startY)) >= _verticalThreshold)
			{
				_isQuickScrolling = true;
				// A zero-distance smooth scroll halts any fling still running on the list.
				smoothScrollBy(0, 0); //stop scrolling
				if(_listener != null)
					_listener.onQuickScrollStart();
			}
		}
		else
			_isQuickScrolling = false;
	}

	/**
	 * Updates the listener of the scrolling amount
	 * @param event - the motion event with a coordinate
	 */
	private void dispatchScrollingProgress(MotionEvent event)
	{	
		float height = (float)getMeasuredHeight();
		float current = event.getY() > height ? height : event.getY();
		// Dividing by height + 1 keeps progress below 1 and avoids dividing by zero. With height
		// 999 and y 500, progress is 0.5.
		float progress = Math.max(0, current / (height + 1));
		if(progress != _lastProgress)
		{
			_lastProgress = progress;
			
			if(_listener != null)
				_listener.onQuickScrollChange(_lastProgress, current);	
		}
	}
	
	/** Interfaces **/
	
	/**
	 * Quick Scroll listener that tracks when the listener has started and stopped quick scrolling
	 */
	public interface OnQuickScrollListener
	{
		/** Methods **/
		
		public void onQuickScrollStart();
		public void onQuickScrollChange(float progress, float y);
		public void onQuickScrollEnd();
	}
	
	/** Private fields **/
	
	/** State Fields **/
	private float _lastProgress;
	private Boolean _isQuickScrolling; //null = pending, false = no, true = yes
	private boolean _quickScrollEnabled = true;
	
	/** Utility Fields **/
	private int _startY;
	/**
	 * The static default is already initialised when instance fields run, so this reads 50 dp.
	 */
	private int _quickScrollArea = Display.toPixels(DEFAULT_QUICKSCROLL_WIDTH_DP);
	private int _verticalThreshold = 0;
	private OnQuickScrollListener _listener;
	private static int DEFAULT_QUICKSCROLL_WIDTH_DP = 50;
}

package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Scroll View (LinearLayout)
 * 
 * Scrolls its first child by changing its top margin and continues flings
 * with a dampened velocity.
 * 
 *   _dampening   - The amount of velocity that is kept each fling 'cycle' (DEFAULT: 0.95)
 *   _usage       - Amount of pixels per velocity unit applied (DEFAULT: 0.0225)
 *
 */
public class ScrollingView extends LinearLayout implements View.OnTouchListener, GestureDetector.OnGestureListener
{

	public ScrollingView(Context context) 
	{
		this(context, null);
	}

	public ScrollingView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public ScrollingView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// onTouch returns false, so onTouchEvent also runs through normal dispatch after the
		// listener.
		this.setOnTouchListener(this);
		_lastScrollPosition = 0;
		_isFlinging = false;
		_listener = null;
		this.setOrientation(VERTICAL); 
	}
	
	/** Public Methods **/
	
	/**
	 * Sets the listener that receives an update when the scroll changes
	 * @param listener - the scroll listener that will be notified of changes
	 */
	public void setScrollListener(OnScrollListener listener)
	{
		_listener = listener;
	}
	
	/**
	 * Sets the maximum height of the scrollable content
	 */
	public void setMaxHeight(int height)
	{
		_maxHeight = height;
	}
	
	private float yWithinBounds(float y)
	{
		// Clamps the offset to [height - _maxHeight, 0]. With height 500 and max 1200, the range
		// is [-700, 0]. If _maxHeight is not larger than the height, the result is always 0.
		return Math.min(0, Math.max(y, this.getHeight() - _maxHeight));
	}
	
	/**
	 * Given a new y position, adjust the current position
	 * @param y - the new y position the layout should adjust itself to 
	 */
	protected void changeScroll(float y)
	{
		//set top margin of the child in acjustment
		setScrollPosition(yWithinBounds(_lastScrollPosition + y));
	}
	
	/**
	 * Returns the y position of the entire content offset
	 * @return the current content offset
	 */
	public float getScrollPosition()
	{
		return _lastScrollPosition;
	}
	
	/**
	 * Sets the position of the content within the scroller
	 * @param y - the position in pixels
	 */
	public void setScrollPosition(float y)
	{
		_lastScrollPosition = y;
		setContentPosition(_lastScrollPosition);
		if(_listener != null )
			_listener.scrollChange(y);
	}
	
	/**
	 * Updates the layout params for the child
	 * @param y
	 */
	protected void setContentPosition(float y)
	{
		// _lp and _child are set only by updateChild, so a touch sequence must have begun before
		// the position is set.
		_lp.topMargin = (int) y;
		_child.setLayoutParams(_lp);
	}
	
	/** update the child variable **/
	private void updateChild()
	{
		// Child 0 must exist and carry MarginLayoutParams, or the cast fails.
		_child = this.getChildAt(0);
		_lp = (MarginLayoutParams)_child.getLayoutParams();
	}
	
	
	
	/** Touch Methods **/
	
	/**
	 * Handle the single touch events
	 * @param event - the motion event that occured
	 * @return whether to consume this event
	 */
	@Override
	public boolean  onTouchEvent(MotionEvent event){
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_DOWN:
			// The child is refreshed each gesture in case it was replaced.
			updateChild();
			//we want to update the data fields every time we start a new touch sequence
			_previousY = event.getY();
			_isFlinging = false;
			break;
		case MotionEvent.ACTION_MOVE:{
			// Movement is relative to the previous event, not to the down point.
			float movement = event.getY() - _previousY;
			_previousY = event.getY();
			//as the user scrolls, we want to gradually move the Linear Layout
			changeScroll(movement);
			break;
		}
		}
			//gestures
			gd.onTouchEvent(event);
			// Every event is consumed so the whole gesture stays here.
			return true;// consume this event stream
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event){
		//intercept touch changes and scroll the child if the absolute difference in position between down and move is above the threshold
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_DOWN:
			//we want to update the data fields every time we start a new touch sequence
			_previousY = event.getY();
			_isFlinging = false;
			break;
		case MotionEvent.ACTION_MOVE:{
			float move = Math.abs(event.getY() - _previousY);
			// Drags of at least THRESHOLD pixels are taken from the children. _previousY is reset
			// so the first handled move does not jump by the threshold.
			if(move >= THRESHOLD){
				//we want to consume this event since the movement has now exceeded the predefined threshold
				//as the user scrolls, we want to gradually move the Linear Layout
				updateChild();
				//we want to update the data fields every time we start a new touch sequence
				_previousY = event.getY();
				return true;
			}
			break;
		}
		}
		return super.onInterceptTouchEvent(event); //do no consume this event
	}
	
	/**
	 * Handle the fling events
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		//start a dampened fling with the vertical velocity
		_isFlinging = true;
		// False lets the event continue; the fling runs on its own through post().
		performFlingScroll(velocityY);
		return false;
	}
	
	private void performFlingScroll(final float velocity){
		// Each step keeps 95% of the velocity and moves 0.0225 px per unit. It stops once
		// |velocity| is 150 or less: 1000 needs about 37 steps, the first moving about 21 px.
		if( Math.abs(velocity) > 150){
			final float newVelocity = velocity * _dampening;
			changeScroll(_usage * newVelocity);
			this.post(new Runnable() {
				@Override
				public void run() {
					// A new ACTION_DOWN clears _isFlinging, which stops the chain of posted steps.
					if(_isFlinging){
						performFlingScroll(newVelocity);
					}
				}
			});
		}else{
			_isFlinging = false;
		}
	}
	
	/**
	 * Fires on touch event
	 * @param v - the view that received the move event
	 * @param event - the motion event
	 * @return whether to consume this event
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//intentional - we handle the touch event but let it continue to other listeners
		this.onTouchEvent(event);
		// False lets other touch handling continue.
		return false;
	}
	
	/**
	 * Measures each child in the view
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		/** Get the dimensions of the parent **/
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Children are measured within the padded area.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        
        //measure each child in the view
        for(int i = 0; i < getChildCount(); i++)
        {
        	View childView = getChildAt(i);
        	ViewGroup.LayoutParams lp = childView.getLayoutParams();
        	
        	// A fixed height is measured exactly; it already includes the child's vertical padding.
        	if(lp != null && lp.height >= 0)
        	{
        		
        		childView.measure(	MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
        							MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));   							   	
        	}
        	else
        		childView.measure(	MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
        							MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST));
        	
        	
        }
        
        /** Measure the height and width when we are done **/
        setMeasuredDimension(widthSize + getPaddingLeft() + getPaddingRight(), heightSize + getPaddingTop() + getPaddingBottom());
	}
	
	
	/** Interface **/
	
	/**
	 * Voided interface that is called when the scroll amount has changed
	 *
	 */
	interface OnScrollListener 
	{
		public void scrollChange(float scroll_amount);
	}
	
	/** Android Listener Interfaces **/
	@Override
	public boolean onDown(MotionEvent e) {
		return false; //do not consume this event
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	/** Private Fields **/
	
	float _dampening = 	0.95F;
	float _usage = 0.0225F;
	/**
	 * In pixels, compared with the vertical distance from the down point.
	 */
	private float THRESHOLD  = 50;
	private GestureDetector gd = new GestureDetector(this);
	private float _previousY;
	private float _lastScrollPosition;
	boolean _isFlinging;
	private OnScrollListener _listener;
	private View _child;
	private ViewGroup.MarginLayoutParams _lp;
	private int _maxHeight;
}

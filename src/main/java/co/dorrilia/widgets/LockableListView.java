/*
 * A ListView whose touch handling can be switched off with setLocked.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class LockableListView extends ListView {
	private boolean _isLocked = false;
	public LockableListView(Context context) {
		this(context, null);
	}

	public LockableListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LockableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While locked, the list neither intercepts nor handles touches, so the gesture does not
		// scroll it and the event is reported as unhandled.
		if(_isLocked){
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(_isLocked){
			return false;
		}
		return super.onTouchEvent(ev);
	}
	
	public void setLocked(boolean isLocked){
		_isLocked = isLocked;
	}
}

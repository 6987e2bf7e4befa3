/*
 * Turns raw touches into click callbacks: a press counts as a click only if the finger stays
 * within the threshold radius (10 by default, converted to pixels) of its down point until it
 * lifts. While disabled it returns false so other handlers see the events; while enabled it
 * consumes every event.
 */
package co.dorrilia.abc.view.home;

import android.view.MotionEvent;
import android.view.View;

import co.dorrilia.utility.Display;

public class TouchClickListener implements View.OnTouchListener {
    //How much the thumb is allowed to move during touch events in a state to be considered a click
    final float _threshold;

    private Runnable _callback;
    private boolean _isClick;
    private float _startX, _startY;
    private boolean _enabled = true;
    public TouchClickListener() {
        this(10);
    }

    public TouchClickListener(int threshold) {
        this._threshold = Display.toPixels(threshold);
    }

    public void setCallback(Runnable callback) {
        _callback = callback;
    }

    public void enable(boolean on) {
    	_enabled = on;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent e) {
    	if (!_enabled)
    		return false;
        switch (e.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Each down starts a new click candidate.
            _isClick = true;
            _startX = e.getRawX();
            _startY = e.getRawY();
            break;
        case MotionEvent.ACTION_UP:
            if (_isClick && _callback != null) {
                _callback.run();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float distX = e.getRawX() - _startX;
            float distY = e.getRawY() - _startY;
            // Squared distances avoid a square root, and the &= keeps a cancelled click cancelled
            // until the next down. With a 20 px threshold, a move of (12,16) gives 400 <= 400 and
            // stays a click; (15,15) gives 450 and cancels it.
            _isClick &= distX * distX + distY * distY <= _threshold * _threshold;
            break;
        }
        return true;
    }
}

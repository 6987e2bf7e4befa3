/*
 * Lets a view be dragged downward only, measuring the touch's raw Y from the down event and
 * offsetting the view's translationY from a resting position set by setTopY. The host passes each
 * touch event to interceptMotion and learns whether it was consumed; on release the downward
 * distance goes to the view's onDragEnd. A nested animation slides a view's translationY between
 * two positions, in pixels or as fractions of screen height.
 */
package co.dorrilia.utility;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class DraggableViewController  {
    public interface DraggableView {
        public boolean canDrag();
        public void onDragEnd(float distanceDragged);
    }

    private View _view;
    private DraggableView _draggableView;

    private float _topY;
    private float _startY;
    private boolean _dragBegun;

    public DraggableViewController(DraggableView view) {
        // The DraggableView passed in must also be a View, or this cast throws ClassCastException.
        this._view = (View)view;
        this._draggableView = view;
        this._topY = 0;
        this._dragBegun = false;
    }

    public void setTopY(float y) {
        this._topY = y;
    }

    public boolean interceptMotion(MotionEvent event) {
        // canDrag() only gates the start of a drag. Once a drag has begun, it is followed through
        // to ACTION_UP or ACTION_CANCEL regardless.
        if (!_dragBegun && !_draggableView.canDrag())
            return false;

        // Raw Y is screen-based, so moving the view by its own translation does not shift the
        // coordinates the delta is measured in.
        float y = event.getRawY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                _startY = y;
                _dragBegun = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!_dragBegun)
                    return false;

                float deltaMove = y - _startY;

                // Upward motion pins the view at _topY and reports the event as not consumed; e.g.
                // _topY 100, start 500, now 480 gives delta -20, so the translation stays 100.
                if (deltaMove >= 0) {
                    _view.setTranslationY(_topY + deltaMove);
                }
                else {
                    _view.setTranslationY(_topY);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!_dragBegun)
                    return false;

                _dragBegun = false;

                deltaMove = y - _startY;

                // E.g. start 500, release 620: the view ends at _topY + 120 and onDragEnd receives
                // 120; a release above the start skips onDragEnd.
                if (deltaMove >= 0) {
                    _view.setTranslationY(_topY + deltaMove);
                    _draggableView.onDragEnd(deltaMove);
                }
                else {
                    _view.setTranslationY(_topY);
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!_dragBegun)
                    return false;

                _dragBegun = false;
                // Cancel snaps back to _topY without calling onDragEnd.
                _view.setTranslationY(_topY);
                break;
        }

        return true;
    }

    public boolean isDragging() {
        return _dragBegun;
    }

    private static class TransitionAnimation extends Animation {
        View _v;
        float _start;
        float _target;

        public TransitionAnimation(View v, float start, float target, boolean isStartAndTargetPercentage) {
            this._v = v;

            if (isStartAndTargetPercentage) {
                float screenHeight = Display.getScreenHeight();
                // E.g. a start of 0.5 on a 2000 pixel tall screen becomes 1000 pixels.
                this._start = start * screenHeight;
                this._target = target * screenHeight;
            } else {
                this._start = start;
                this._target = target;
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear blend from start to target; any interpolator set on the animation has already
            // shaped interpolatedTime.
            float newTranslate = _start + ((_target - _start) * interpolatedTime);
            _v.setTranslationY(newTranslate);

            super.applyTransformation(interpolatedTime, t);
        }
    }
}

package co.dorrilia.animation;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that gives pressed feedback by dimming a view while it is held, and fires the
 * action when the finger lifts inside the touched view. The dimmed view is the one given here,
 * or the touched view itself when none is given.
 */
public class ViewClickFeedbackAnimation implements View.OnTouchListener {
    static final float PRESSED_ALPHA = 0.6f;

    public interface ClickFeedbackActionListener {
        void fireAction(View actionedView);
    }

    private final View _feedbackView;
    private final ClickFeedbackActionListener _listener;

    public ViewClickFeedbackAnimation(View feedbackView, ClickFeedbackActionListener listener) {
        _feedbackView = feedbackView;
        _listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View target = _feedbackView != null ? _feedbackView : view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                target.setAlpha(PRESSED_ALPHA);
                return true;
            case MotionEvent.ACTION_UP:
                target.setAlpha(1f);
                boolean inside = event.getX() >= 0 && event.getY() >= 0
                        && event.getX() <= view.getWidth() && event.getY() <= view.getHeight();
                if (inside && _listener != null) _listener.fireAction(view);
                return true;
            case MotionEvent.ACTION_CANCEL:
                target.setAlpha(1f);
                return true;
            default:
                return true;
        }
    }
}

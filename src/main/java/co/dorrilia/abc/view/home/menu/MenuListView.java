/*
 * Menu list that, on phones, lets the user drag the menu down from its top to dismiss it. It puts
 * its own scroll listener in front of any listener set from outside, and uses each scroll update
 * to record whether the list is scrolled fully to the top. Only then does a downward drag move the
 * menu content; a release past 80 dp closes the menu. On phones, setMenuController must be called
 * before touch events arrive, since they use the controller and its menu.
 */
package co.dorrilia.abc.view.home.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import co.dorrilia.utility.Display;
import co.dorrilia.widgets.LockableListView;

public class MenuListView extends LockableListView {
    private MenuView _menu;
    private BaseMenuController _menuController;
    private OnScrollListener _listener;
    private boolean _slideDownEnabled;
    /**
     * Raw screen Y where the current slide-down drag started; null when no drag is being tracked.
     */
    private Float _startY;

    private OnScrollListener _onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView listView, int scrollState) {
            if (_listener != null) {
                _listener.onScrollStateChanged(listView, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True only when the first row is visible and its top is flush with the list, so the
            // list cannot scroll up any further.
            _slideDownEnabled = firstVisibleItem == 0 && visibleItemCount > 0
                    && view.getChildAt(0).getTop() == 0;
            if (_listener != null) {
                _listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public MenuListView(Context context) {
        this(context, null);
    }

    public MenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The internal listener is registered through super, because this class's override only
        // stores an outside listener to forward to.
        super.setOnScrollListener(_onScrollListener);
        _slideDownEnabled = false;
        _startY = null;
    }

    public void setMenuController(BaseMenuController menuController) {
        _menuController = menuController;
        // Takes the menu as it is now, so setupMenu must already have created it.
        _menu = menuController.getMenu();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        _listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (Display.isTablet()) {
            return super.onTouchEvent(ev);
        } else {
            float dy = 0;
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && _slideDownEnabled) {
                //Set start point for the slide down when the top of the menu is at the top of the screen
                _startY = ev.getRawY();
            }

            // When the list is not at the top, the content snaps back to the menu top and the
            // normal list scroll handles the event.
            if (!_slideDownEnabled) {
                //Clear the start point for the slide down
                _startY = null;
                _menu.animateContent(0, _menuController.getMenuTop(), false);
            } else if (_startY != null) {
                dy = ev.getRawY() - _startY;
                if (dy < 0) {
                    _menu.animateContent(0, _menuController.getMenuTop(), false);
                }
            } else {
                // If the list reaches the top in the middle of a gesture, the start point is taken
                // from the current event.
                _startY = ev.getRawY();
            }

            // A downward drag is capped at the menu top offset and the event is consumed, so the
            // list does not scroll; with a menu top of 100 px, a 150 px drag gives dy = 100.
            if (dy > 0) {
                if (dy > _menuController.getMenuTop()) {
                    dy = _menuController.getMenuTop();
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    _menu.animateContent(dy, _menuController.getMenuTop(), false);
                } else if (action == MotionEvent.ACTION_UP) {
                    // A release past 80 dp closes the menu; a shorter drag snaps the menu back
                    // open without animation.
                    if (dy > Display.toPixels(80)) {
                        // close menu if it was dragged far enough
                        _menuController.closeMenu();
                    } else {
                        _menuController.openMenuAnimate(false, 0);
                    }
                    _startY = null;
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}

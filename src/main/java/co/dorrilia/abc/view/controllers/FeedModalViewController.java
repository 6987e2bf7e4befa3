/*
 * Base class for feed-item modals built on a ViewController layout. A caller supplies the
 * fragment, the data source and an animation origin and size. setDataSource stores the source and
 * asks it for data, which subclasses receive in setData. initNavigation wires the optional action
 * bar, the close trigger, the transparency cover and the title. startModalAnimation hands opening
 * and closing to a ModalAnimation task, which must be set before the first call.
 */
package co.dorrilia.abc.view.controllers;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.tasks.ModalAnimation;
import co.dorrilia.abc.view.show.feed.ModalDataSource;
import co.dorrilia.utility.ViewController;

public abstract class FeedModalViewController extends ViewController implements ModalDataSource.Callback {
    protected int _x;
    protected int _y;
    protected int _intitialFeedItemWidth;
    protected int _intitialFeedItemHeight;
    protected Fragment _fragment;
    protected String _pageTitle;
    protected View _actionBar;
    protected View _body;
    protected View _transparency;

    protected ModalAnimation _animationTask;
    protected ModalDataSource _dataSource;

    public FeedModalViewController(LayoutInflater inflater, ViewGroup container, int layoutId, String pageTitle) {
        super(inflater, container, layoutId);
        _pageTitle = pageTitle;
    }

    public void setFragment(Fragment fragment) {
        _fragment = fragment;
    }

    public void setAnimationParameters(int x, int y, int intialFeedItemWidth, int intialFeedItemHeight) {
        _x = x;
        _y = y;
        _intitialFeedItemWidth = intialFeedItemWidth;
        _intitialFeedItemHeight = intialFeedItemHeight;
    }

    /**
     * The source is stored before requesting, so if setData is called back during requestData,
     * _dataSource is already available.
     */
    public void setDataSource(ModalDataSource dataSource) {
        _dataSource = dataSource;
        _dataSource.requestData(this);
    }

    @Override
    public abstract void setData(Object data);

    protected void initNavigation() {

        // If there is no action bar, no other initialization needs to occur
        _actionBar = _view.findViewById(R.id.general_actionbar_container);
        // Without an action bar the method returns early, and _transparency stays unset.
        if(_actionBar == null) {
            return;
        }

        // Disable touch events on action bar
        _actionBar.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                }
        );

        // Close the modal when the trigger bar is clicked
        _view.findViewById(R.id.left_bar_trigger).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startModalAnimation(false);
                    }
                }
        );


        // Set the transparency cover
        _transparency =  _view.findViewById( R.id.show_page_modal_container_cover);

        // Set the page title in the ActionBar
        TextView pageTitle = (TextView)_actionBar.findViewById( R.id.show_page_feed_modal_title );
        // _pageTitle must be non-null here; an empty title hides the title view instead of showing
        // blank text.
        if(!_pageTitle.equalsIgnoreCase("")) {
            pageTitle.setText( _pageTitle );
        } else {
            pageTitle.setVisibility( View.GONE );
        }
    }

    /**
     * A call made while the task is animating is ignored, so a tap during an animation has no
     * effect. Closing starts at once. Opening waits for the next pre-draw so the views are laid
     * out before they animate.
     */
    public void startModalAnimation( final boolean isOpen) {
        if(_animationTask.isAnimating()) {
            return;
        }

        if(!isOpen) {
            animationWork(isOpen);
        } else {
            _view.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself first so the open animation starts only
                            // once; returning true lets the frame draw.
                            _view.getViewTreeObserver().removeOnPreDrawListener(this);

                            animationWork( isOpen);
                            return true;
                        }
                    });

        }
    }

    /**
     * Subclass hook that performs the actual start on the animation task.
     */
    protected void animationWork(boolean isOpen) {
        _animationTask.startAnimating(isOpen);
    }

    public void setAnimationTask(ModalAnimation animationTask) {
        _animationTask = animationTask;
    }

    public ModalAnimation getAnimationTask() {
        return _animationTask;
    }

}

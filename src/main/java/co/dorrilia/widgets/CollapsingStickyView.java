/*
 * Frame layout that hands its show, hide, expand and collapse behavior, and the choice of which
 * side to stick to, to a CollapsingViewController. The controller is created for this view in the
 * constructor, and the view keeps no other state.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import co.dorrilia.utility.CollapsingViewController;

public class CollapsingStickyView extends FrameLayout
{
    CollapsingViewController _animationController;

    public CollapsingStickyView(Context context)
    {
        this(context, null);
    }

    public CollapsingStickyView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CollapsingStickyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        // Create the controller that animates this view.
        _animationController = new CollapsingViewController(this);
    }
    
    public void setStickySide(boolean isLeft)
    {
        _animationController.setStickySide(isLeft);
        
    }

    public void show()
    {
        _animationController.show();
    }

    public void hide()
    {
        _animationController.hide();
    }

    public void expand()
    {
        _animationController.expand();
    }

    public void collapse()
    {
        _animationController.collapse();
    }

    public boolean isCollapsed()
    {
        return _animationController.isCollapsed();
    }
}

package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/*
 * Gridview extension that can be embedded into a scroller.
 * 
 * */
public class ScrollerGridView extends GridView 
{
	/**
	 * Constructor 
	 * @param context - the root context of this view
	 */
	public ScrollerGridView(Context context) 
	{
		super(context);
	}
	
	/**
	 * Constructor 
	 * @param context - the root context of this view
	 * @param attrs - list of xml attributes
	 */
	public ScrollerGridView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	/**
	 * Constructor 
	 * @param context - the root context of this view
	 * @param attrs - list of xml attributes
	 * @param defStyle - the default style that should be used
	 */
	public ScrollerGridView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Expands the entire gridview to fit it's content
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		/** Measure gridview with a value of 2^29 - 1 for height **/
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		
		/** Stretch to use this new amount **/
		getLayoutParams().height = getMeasuredHeight();
    }
	
	/**
	 * Returns the visible view at the given position, or null if it isn't visible
	 */
	public View getViewByPosition(int position) 
	{
        final int firstListItemPosition = getFirstVisiblePosition();
        final int lastListItemPosition = getLastVisiblePosition();

        // Positions outside the visible window have no child view.
        if (position < firstListItemPosition || position > lastListItemPosition ) {
            return null;
        } else {
            // The child index is relative to the first visible item. With first 10 and position
            // 12, it is child 2.
            final int childIndex = position - firstListItemPosition;
            return this.getChildAt(childIndex);
        }
    }
}

package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a horizontal line that justifies the width between its previous sibling
 * views given the layouts left and right padding. If there is no previous
 * sibling, this view keeps its default measurement.
 */
public class UnderlineView extends View {

    /**
     * Constructor
     * @param context - the root context
     */
    public UnderlineView(Context context)
    {
        super(context);
    }

    /**
     * Constructor
     * @param context - the root context
     * @param attrs - list of attributes in the constructor
     */
    public UnderlineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Constructor
     * @param context - the root context
     * @param attrs - list of attributes in the constructor
     * @param defStyle - the default style of the view
     */
    public UnderlineView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * SHOULD ONLY BE CALLED ON MEASUREMENT NOT DRAW!, retrieves the previous view
     * @return The previous view if it exists, null if it doesn't
     */
    private View getPreviousView(){
        // A missing or non-ViewGroup parent lands in the catch. A first child asks for index -1,
        // and ViewGroup returns null for that.
        try{
            /** Get the parent view of this view and its index within the heirarchy **/
            ViewGroup parent = (ViewGroup)getParent();
            final int viewIndex = parent.indexOfChild(this);
            return parent.getChildAt(viewIndex - 1);
        }catch(Exception e){
            return null;
        }
    }

    /**
     * Sizes the line to the width of the previous sibling plus its own padding
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        /** Measure view **/
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /**
         * Grab the previous view, if exists, calculate the dimensions of the line and its margins
         */
        View previousView = getPreviousView();
        // Without a previous sibling, the default measurement is kept.
        if(previousView != null)
        {
            int left = getPaddingLeft();
            int right = getPaddingRight();

            /** Use the current layout params for the underline - allows us to modify
             * the parent margins dynamically.
             */
            ViewGroup.LayoutParams lp = getLayoutParams();

            /** Apply any margin differential **/
            int margin = (left - right) >> 1; //avoid float operation
            // Half the padding difference goes into one margin. Left 20 and right 8 give a right
            // margin of 6. The shift rounds negatives down: -7 becomes -4, applied as a left
            // margin of 4.
            if(margin != 0 && lp instanceof ViewGroup.MarginLayoutParams)
            {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
                if(margin > 0)
                    margins.rightMargin = margin;
                else
                    margins.leftMargin = -margin;
                // Setting layout params while measuring requests another layout pass.
                setLayoutParams(margins);
            }

            /** Set the width of this view with the left and right padding included */
            setMeasuredDimension(previousView.getMeasuredWidth() + left + right, getMeasuredHeight());
        }
    }
}

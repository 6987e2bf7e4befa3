/*
 * LinearLayout whose suggested minimum size is just its own minimum height and width, so a
 * background's intrinsic size no longer sets a floor.
 */
package co.dorrilia.abc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getSuggestedMinimumHeight() {
        return getMinimumHeight();
    }

    protected int getSuggestedMinimumWidth() {
        return getMinimumWidth();
    }
}

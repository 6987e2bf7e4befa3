/*
 * TextView whose suggested minimum size is only its own minimum height and width, so a
 * background's intrinsic size does not enlarge it.
 */
package co.dorrilia.abc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@Deprecated
public class ImageTextView extends TextView {
    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getSuggestedMinimumHeight() {
        return getMinimumHeight();
    }

    protected int getSuggestedMinimumWidth() {
        return getMinimumWidth();
    }
}

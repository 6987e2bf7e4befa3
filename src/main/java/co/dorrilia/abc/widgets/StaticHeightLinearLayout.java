/*
 * After each measurement the layout writes its measured height into its own layout params, so the
 * parent then treats that height as a fixed size.
 */
package co.dorrilia.abc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class StaticHeightLinearLayout extends LinearLayout {

    public StaticHeightLinearLayout(Context context) {
        super(context);
    }

    public StaticHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Layout params must already exist, as they do once the view has a parent; setLayoutParams
        // also requests another layout pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams params = StaticHeightLinearLayout.this.getLayoutParams();
        params.height = StaticHeightLinearLayout.this.getMeasuredHeight();
        StaticHeightLinearLayout.this.setLayoutParams(params);
    }
}

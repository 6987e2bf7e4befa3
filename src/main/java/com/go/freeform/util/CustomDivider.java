/*
 * Draws the divider drawable under every visible RecyclerView child. Each divider is inset from
 * both sides and is as tall as the drawable's own height.
 */
package com.go.freeform.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

public class CustomDivider extends DividerItemDecoration {
    private Drawable divider;

    public CustomDivider(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
        divider = ContextCompat.getDrawable(context, R.drawable.custom_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The 10 dp inset is turned into pixels, for example 20 px on a screen with density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10,
                parent.getContext().getResources().getDisplayMetrics()
         );
        int left = padding;
        int right = parent.getWidth() - padding;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Each divider starts right below the child's bottom margin, so it is drawn in the
            // space the item decoration reserves below each item.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}

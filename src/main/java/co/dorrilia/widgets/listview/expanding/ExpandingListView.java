package co.dorrilia.widgets.listview.expanding;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

/**
 * A ListView whose rows open and close when tapped. The rows come from an ExpandingArrayAdapter:
 * a tap toggles the row's state in the adapter and animates its ExpandableView open or closed,
 * telling the row's holder the progress (0 closed, 1 open) as it goes.
 */
public class ExpandingListView extends ListView {

    /** How long opening or closing a row takes, in milliseconds. */
    public static final int EXPAND_DURATION = 250;

    /** The part of a row that opens and closes. */
    public interface ExpandableView {
        /** Shows the view open or closed at once, without animating. */
        void initialize(boolean expanded);

        /** Opens the view to the given fraction of its full height (0 closed, 1 open). */
        void setExpandFraction(float fraction);
    }

    private ExpandingArrayAdapter<?> _expandingAdapter;

    public ExpandingListView(Context context) {
        this(context, null);
    }

    public ExpandingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemClickListener(_toggleOnClick);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        _expandingAdapter = adapter instanceof ExpandingArrayAdapter ? (ExpandingArrayAdapter<?>) adapter : null;
        super.setAdapter(adapter);
    }

    /** Closes every open row. */
    public void closeAllOpenItems() {
        if (_expandingAdapter == null) return;
        _expandingAdapter.collapseAll();
        for (int i = 0; i < getChildCount(); i++) {
            ExpandingArrayAdapter.ExpandingViewHolder<?> holder = holderOf(getChildAt(i));
            if (holder != null) {
                holder.getExpandableView().initialize(false);
                holder.initialize(false);
            }
        }
    }

    private static ExpandingArrayAdapter.ExpandingViewHolder<?> holderOf(View row) {
        Object holder = ViewHolderArrayAdapter.getViewHolder(row);
        return holder instanceof ExpandingArrayAdapter.ExpandingViewHolder ? (ExpandingArrayAdapter.ExpandingViewHolder<?>) holder : null;
    }

    private final OnItemClickListener _toggleOnClick = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
            // Header rows come before the adapter's items.
            int index = position - getHeaderViewsCount();
            final ExpandingArrayAdapter.ExpandingViewHolder<?> holder = holderOf(row);
            if (_expandingAdapter == null || holder == null || index < 0) return;

            final boolean expanded = _expandingAdapter.toggleExpanded(index);
            holder.onToggleExpanded(expanded);
            ValueAnimator animator = expanded ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(EXPAND_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    holder.getExpandableView().setExpandFraction(fraction);
                    holder.setExpandProgress(fraction);
                }
            });
            animator.start();
        }
    };
}

package co.dorrilia.widgets.listview.expanding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A ViewHolderArrayAdapter for an ExpandingListView: it remembers which rows are open, so a
 * recycled row is shown open or closed as its item was left.
 */
public class ExpandingArrayAdapter<T> extends ViewHolderArrayAdapter<T> {

    /** A row holder whose row opens and closes. */
    public interface ExpandingViewHolder<T> extends ViewHolderArrayAdapter.ViewHolder<T> {
        /** Shows the row open or closed after it was given its data. */
        void initialize(boolean expanded);

        /** The row was tapped and is now opening (true) or closing. */
        void onToggleExpanded(boolean expanded);

        /** How far open the row is while it animates (0 closed, 1 open). */
        void setExpandProgress(float expandFraction);

        ExpandingListView.ExpandableView getExpandableView();
    }

    private final Set<Integer> _expanded = new HashSet<>();

    public ExpandingArrayAdapter(Context context, int resource, List<T> objects, ViewHolderFactory<T> factory) {
        super(context, resource, objects, factory);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ViewHolder<T> holder = getViewHolder(row);
        if (holder instanceof ExpandingViewHolder) {
            boolean expanded = isExpanded(position);
            ((ExpandingViewHolder<T>) holder).getExpandableView().initialize(expanded);
            ((ExpandingViewHolder<T>) holder).initialize(expanded);
        }
        return row;
    }

    public boolean isExpanded(int position) {
        return _expanded.contains(position);
    }

    /** Flips the row's state and returns whether it is now open. */
    public boolean toggleExpanded(int position) {
        if (!_expanded.remove(position)) {
            _expanded.add(position);
            return true;
        }
        return false;
    }

    public void collapseAll() {
        _expanded.clear();
    }

    /** Removes the item at the index; the open rows after it move up with their items. */
    public void removeIndex(int index) {
        if (index < 0 || index >= getCount()) return;
        remove(getItem(index));
        Set<Integer> moved = new HashSet<>();
        for (int open : _expanded) {
            if (open < index) moved.add(open);
            else if (open > index) moved.add(open - 1);
        }
        _expanded.clear();
        _expanded.addAll(moved);
    }

    @Override
    public void clear() {
        _expanded.clear();
        super.clear();
    }
}

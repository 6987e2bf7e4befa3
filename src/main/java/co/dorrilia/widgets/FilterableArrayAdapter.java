/*
 * Narrows an ArrayAdapter without changing its stored items. The Filter built lazily in getFilter
 * runs performFiltering on a worker thread, testing each stored item with the current FilterLogic.
 * publishResults then stores the matches in _filtered and notifies the list. getCount and getItem
 * read _filtered while it is non-null and the stored items otherwise, and an empty or null
 * constraint resets _filtered to null so every item shows again.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * ArrayAdapter whose getFilter() narrows the shown items with a replaceable FilterLogic. The
 * adapter's own items stay as they are; while a non-empty filter is in effect, getCount and
 * getItem answer from the matching items only.
 */
public class FilterableArrayAdapter<T> extends ArrayAdapter<T> {

    /** Decides whether an item stays visible for the text typed. */
    public interface FilterLogic<T> {
        boolean matches(T item, String constraint);
    }

    /** Keeps items whose text (toString) starts with the typed text, ignoring case. */
    public static class IsPrefixFilter<T> implements FilterLogic<T> {
        @Override
        public boolean matches(T item, String constraint) {
            // For example "App" matches an item whose text is "apple" but not "Pineapple"; a null
            // item never matches.
            return item != null && String.valueOf(item).toLowerCase(Locale.US)
                    .startsWith(constraint.toLowerCase(Locale.US));
        }
    }

    private FilterLogic<T> _filterLogic = new IsPrefixFilter<>();
    /**
     * Null while no non-empty filter is in effect; otherwise it holds the last matches, and list
     * positions index into it.
     */
    private List<T> _filtered;
    private Filter _filter;

    public FilterableArrayAdapter(Context context, int resource, T[] objects) {
        // The array is copied into a modifiable list, since a list from Arrays.asList alone is
        // fixed-size and add or remove on the adapter would throw.
        this(context, resource, new ArrayList<>(Arrays.asList(objects)));
    }

    public FilterableArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    public void setFilterLogic(FilterLogic<T> filterLogic) {
        _filterLogic = filterLogic;
    }

    @Override
    public int getCount() {
        return _filtered != null ? _filtered.size() : super.getCount();
    }

    @Override
    public T getItem(int position) {
        return _filtered != null ? _filtered.get(position) : super.getItem(position);
    }

    @Override
    public Filter getFilter() {
        if (_filter == null) {
            _filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    if (constraint == null || constraint.length() == 0) {
                        results.values = null;
                        // values stays null, so publishResults clears _filtered and getCount falls
                        // back to the stored items.
                        results.count = FilterableArrayAdapter.super.getCount();
                        return results;
                    }
                    String text = constraint.toString();
                    List<T> matches = new ArrayList<>();
                    int count = FilterableArrayAdapter.super.getCount();
                    for (int i = 0; i < count; i++) {
                        // Calls through super so the loop reads the stored items, not the
                        // _filtered ones returned by this class's overrides.
                        T item = FilterableArrayAdapter.super.getItem(i);
                        if (_filterLogic.matches(item, text)) matches.add(item);
                    }
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    _filtered = (List<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return _filter;
    }
}

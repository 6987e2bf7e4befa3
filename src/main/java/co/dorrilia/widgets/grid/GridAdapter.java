package co.dorrilia.widgets.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import co.dorrilia.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/** Grid Adapter
 *
 * Used to support grouping
 */
public class GridAdapter extends BaseAdapter {
	/**
	 * Entries are kept in display order, and an entry's index is what listeners receive as the id.
	 */
	private ArrayList<AdapterEntry> _entries;
	/**
	 * Total rows across all entries, rebuilt by calculateSize.
	 */
	private int _count;
	
	/**
	 * Maps each row view to (entry index, row index). The click handler looks up a tapped view or
	 * its parent here.
	 */
	private HashMap<View, Pair<Integer, Integer>> _viewIndexMap;
	private AdapterView.OnItemSelectedListener _listener;
	private View.OnClickListener _onItemClicked = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if(_listener != null) {
				if(_viewIndexMap.containsKey(view)) {
					Utility.log("HAS EXACT ITEM");
	                Pair<Integer,Integer> p = _viewIndexMap.get(view);
	                // The row itself was tapped. Its row index is the position, which equals the
	                // item index for one-column entries.
	                _listener.onItemSelected(null, view, p.second, p.first);
				} else if(_viewIndexMap.containsKey(view.getParent())) {
					Utility.log("HAS PARENT");
	                // Get the view from the parent
	                ViewGroup parent = (ViewGroup)view.getParent();
	                Pair<Integer,Integer> p = _viewIndexMap.get(parent);
	                // The item index within the group is the child slot plus columns times row.
	                // Slot 1 of row 2 with 3 columns gives 7.
	                int position = parent.indexOfChild(view) +
	                        _entries.get(p.first).getColumns() * p.second;
	                _listener.onItemSelected(null, view, position, p.first);
				} else {
					Utility.log("Unknown item selected...");
				}			
			}
		}		
	};
	
	private Context _context;
	
	/**
	 * Maps entry ids to view types 0, 1, 2 in the order first seen. Layouts and group types share
	 * this map, so equal values share one type.
	 */
	private SparseIntArray _typesMap;
	private int _types;
	// The type count the list read when the adapter was attached; later types are not recycled.
	private int _reportedTypes;

	/** getId
	 *
	 * A unique identifier giving you the entry
	 *
	 */
	public interface AdapterEntry {
		View getView(int position, View oldView, ViewGroup parent);
		int getId();
		Object getItem(int position);
		int getCount();
        int getItemCount();
		int getColumns();
		int getDividerWidth();
	}

	/** EmptyItem
	 *
	 * Placeholder view filling unused columns of a row
	 */
	private static class EmptyItem extends View {
		public EmptyItem(Context context) {
			super(context);
		}
	}
	
	
	/** SingleItem
	 * 
	 * Single Item takes a view processor and will only return 1 view 
	 */
	public static class SingleItem implements AdapterEntry {
		private ViewProcessor _vp;
		private Object _data;
		private int _layout;
		
		public SingleItem(ViewProcessor vp, Object data, int layout) {
			this._vp = vp;
			this._data = data;
			this._layout = layout;
		}

		@Override
		public View getView(int position, View oldView, ViewGroup parent) {
			return _vp.getView(_layout, oldView, _data, parent);
		}

		@Override
		public int getId() {
			// The layout doubles as the id, so items with the same layout share a view type.
			return _layout;
		}

		@Override
		public Object getItem(int position) {
			return _data;
		}

		@Override
		public int getCount() {
			return 1;
		}

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public int getColumns() {
            return 1;
        }

		@Override
		public int getDividerWidth() {
			return 0;
		}
	}
	
	/** Group
	 * 
	 * A group observer contains an adapter and constructively builds the size
	 */
	public static class Group extends DataSetObserver implements AdapterEntry {
		GridAdapter parent;
		ListAdapter items;
		int columns;
		int type;
        int previousCount, size;
		int dividerWidth;
		
		public Group(GridAdapter parent, ListAdapter items, int columns, int dividerWidth, int type) {
			this.parent = parent;
			this.columns = columns;
			this.type = type;
			this.items = items;
			// Observing the source adapter keeps the row count and the grid in step with its
			// changes.
			this.items.registerDataSetObserver(this);
			this.dividerWidth = dividerWidth;

			// precalculate the size of the items
			previousCount = size = 0;
			updateSize();
		}

		@Override
		public int getDividerWidth() {
			return dividerWidth;
		}

		/**
		 * Returns true only when the item count changed, so the parent recomputes totals only
		 * then.
		 */
		private boolean updateSize() {			
			// do we have a count to manage
			if(previousCount == items.getCount())
				return false;
			
			previousCount = items.getCount();
	        // Rows needed, rounded up: 7 items in 3 columns give 3 rows. columns must be at least
	        // 1.
	        size = (int)Math.ceil((float)((float)previousCount / columns));

			return true;
		}

		@Override
		public void onChanged() {
			// notify parent
			parent.notifyChange(updateSize());
		}

		@Override
		public void onInvalidated() {
			// notify parent
			parent.notifyInvalidate(updateSize());
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public int getColumns() {
			return columns;
		}

		@Override
		public View getView(int position, View oldView, ViewGroup parent) {
			// position here is an item index in the source adapter, not a row index.
			return items.getView(position, oldView, parent);
		}

		@Override
		public int getId() {
			return type;
		}

        @Override
        public int getItemCount() {
            return previousCount;
        }

        @Override
        public Object getItem(int position) {
            return items.getItem(position);
        }
    }
	
	/** Constructor
	 */
	public GridAdapter(Context context) {
		this._context = context;
		this._entries = new ArrayList<AdapterEntry>();
		this._typesMap = new SparseIntArray();
		this._viewIndexMap = new HashMap<View, Pair<Integer,Integer>>();
		this._types = 0;
	}
	
	private void notifyChange(boolean calculationRequired) {
		// Totals are recomputed only when a count changed, but observers are always notified.
		if(calculationRequired)
			calculateSize();
	
		Utility.log("NOTIFY CHANGE!");
		notifyDataSetChanged();
	}
	
	private void notifyInvalidate(boolean calculationRequired) {
		if(calculationRequired)
			calculateSize();
		
		Utility.log("NOTIFY INVALID!");
		notifyDataSetInvalidated();
	}
	
	private void calculateSize() {
		this._count = 0;
		
		for(int i = 0; i < _entries.size(); ++i)
			_count += _entries.get(i).getCount();	
	}
	
	/** addItem
	 *
	 * Adds a single item to the grid adapter
	 * @param vp
	 * @param data
	 * @param layout
	 * @return position to use
	 */
	public int addItem(ViewProcessor vp, Object data, int layout) {
		SingleItem item = new SingleItem(vp, data, layout);
		_entries.add(item);
		// The returned index is the id later passed to onItemSelected.
		int entryId = _entries.size() - 1;
		
		// track id only if this is the first time it's been used
		if(_typesMap.indexOfKey(layout) < 0) {
			_typesMap.put(layout, _types);
			_types++;
		}

		notifyChange(true);		
		return entryId;
	}
	
	/** addGroup
	 * 
	 * Adds a group of items to the grid adapter
	 * @param adapter
	 * @param columns
	 * @param dividerWidth
	 * @param type
	 * @return position to use
	 */
	public int addGroup(ListAdapter adapter, int columns, int dividerWidth, int type) {
		Group group = new Group(this, adapter, columns, dividerWidth, type);
		_entries.add(group);

		// track id only if this is the first time it's been used
		if(_typesMap.indexOfKey(type) < 0) {
			_typesMap.put(type, _types);
			_types++;
		}

		notifyChange(true);
		return _entries.size() - 1;	
	}
	
	@Override
	public int getCount() {
		return _count;
	}
	
	// private - returns a pair of int<group, row>
	private Pair<Integer, Integer> getGroupAndPosition(int position) {	    
		// loop through the groups to find where the position is located at
		int group = 0;
		// Walks the entries subtracting row counts and skips entries with no rows. Entries of 1, 0
		// and 3 rows map position 2 to (2, 1). position must be below getCount(), or the walk runs
		// past the list and get throws.
		AdapterEntry e = _entries.get(group);
		    	    
		while(position >= e.getCount() || 0 == e.getCount()) {
	  	  	position -= e.getCount();
	        e = _entries.get(++group);
		}
		
		return new Pair<Integer,Integer>(group, position);
	}
	
	@Override
	public Object getItem(int position) {
		Pair<Integer, Integer> loc = getGroupAndPosition(position);
		
		// we have the adapter entry we need and its index within the entry; delegate to that entry
		return _entries.get(loc.first).getItem(loc.second);
	}
	
	@Override
	public long getItemId(int position) {
		// Positions double as ids and are not stable across changes, as hasStableIds says.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		Pair<Integer, Integer> loc = getGroupAndPosition(position);
		AdapterEntry entry = _entries.get(loc.first);

        int type = _typesMap.get(entry.getId());
        return type < _reportedTypes ? type : IGNORE_ITEM_VIEW_TYPE;
	}
	
	@Override
	public int getViewTypeCount() {
		_reportedTypes = Math.max(1, _typesMap.size());
		return _reportedTypes;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}
	
	private void setupChild(LinearLayout layout, View child, int position)
	{
		layout.addView(child, position);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)child.getLayoutParams();
		lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		// Weight 1 against a weight sum of columns gives each slot an equal share of the row
		// width.
		lp.weight = 1;
		child.setLayoutParams(lp);
	}
	
	private void setupChild(View child)
	{
		// Row views are direct ListView children, so they need AbsListView layout parameters.
		child.setLayoutParams(new AbsListView.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	int lastPosition = -1;
	
	@Override
	public View getView(int position, View oldView, ViewGroup parent) {
		
		Pair<Integer,Integer> loc = getGroupAndPosition(position);
		
		int group = loc.first;
		int index = loc.second;
		AdapterEntry entry = _entries.get(group);

		
		// With one column, the entry's own view is the whole row.
		if(1 == entry.getColumns()) {
			View originalView = oldView;
			
			oldView = entry.getView(index, oldView, parent);

			// if the view returned is not the same one then we need to init it
			if(originalView != oldView)
			{
				setupChild(oldView);

				oldView.setOnClickListener(_onItemClicked);
				
				if(null != originalView)
				{
					Utility.log("SINGLE ITEM RECREATED " + originalView);
					// The replaced view no longer stands for a row, so its mapping and click
					// handler are dropped.
					_viewIndexMap.remove(originalView);
					originalView.setOnClickListener(null);
				}
			}
					
		} else {
			// Index of the row's first item. Row 2 of a 3-column group starts at 6.
			int col = index * entry.getColumns();
			
			// attempt to reuse the linear layout available
			if(null != oldView && oldView instanceof LinearLayout) {
				LinearLayout l = (LinearLayout) oldView;

				for(int i = 0; i < entry.getColumns(); ++i) {
					int itemIndex = col+i;
					// attempt to grab the current view at that location
					View originalChild = l.getChildAt(i);

					if(itemIndex < entry.getItemCount()) { 
						// get the initial view
						View item = entry.getView(itemIndex,
								originalChild instanceof EmptyItem ? null : originalChild, l);
						
						// has the view changed?
						if(item != originalChild) {
							item.setOnClickListener(_onItemClicked);
							setupChild(l, item, i);
							
							if(null != originalChild)
							{
								// remove the view at location
								Utility.log("originalChildView IS NOT NULL: " + originalChild);
								l.removeView(originalChild);
								originalChild.setOnClickListener(null);
							}
						}
					} else {
						// if the original view was an empty - no need to do anything otherwise attach one
						if(!(originalChild instanceof EmptyItem)) {
							// remove the view at location
							l.removeView(originalChild);
							setupChild(l, new EmptyItem(_context), i);
						}
					}
				}
			} else {
				// create the initial dividing layout for the main line group
				LinearLayout l = new LinearLayout(_context);
				oldView = l;
				l.setLayoutParams(new AbsListView.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT));				
				
				l.setGravity(Gravity.CENTER);
				l.setOrientation(LinearLayout.HORIZONTAL);				
				l.setWeightSum(entry.getColumns());

				for(int i = 0; i < entry.getColumns(); ++i) {
					int itemIndex = col+i;
					View child; // the child is either an empty item or a generated one from the adapter
					
					if(itemIndex < entry.getItemCount()) { 
						child = entry.getView(itemIndex, null, l);
						child.setOnClickListener(_onItemClicked);
					} else {
						child = new EmptyItem(_context);
					}
				
					setupChild(l, child, i);
				}
			}			
		}

		if(null != oldView)
			_viewIndexMap.put(oldView, new Pair<Integer,Integer>(group, index));

		return oldView;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
		_listener = l;		
	}

}

/*
 * A ListView that accepts only a GridAdapter, becomes that adapter's item-selected listener, and
 * relays selections to its own listener. GridAdapter reports clicks with a null parent, so the
 * relay fills in this view as the parent.
 */
package co.dorrilia.widgets.grid;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class GridListView extends ListView implements AdapterView.OnItemSelectedListener {

	AdapterView.OnItemSelectedListener _listener;
	
	public GridListView(Context context) {
		this(context, null);
	}

	public GridListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GridListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	
		// An empty ColorDrawable replaces the default selector, so rows show no highlight when
		// pressed.
		super.setSelector(new ColorDrawable());
	}
	
	@Override
	public void setAdapter(ListAdapter a) {
		if(!(a instanceof GridAdapter)) {
			// Any other adapter throws an Error, because the selection relay depends on
			// GridAdapter.
			throw new Error("GridListView can only use a GridAdapter");
		}
		
		((GridAdapter)a).setOnItemSelectedListener(this);
		super.setAdapter(a);
	}
	
	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
		// The listener is stored rather than handed to ListView, since selections arrive through
		// the adapter.
		_listener = l;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if(_listener != null) {
			// The id here is the entry index GridAdapter passes, not a row id.
			_listener.onItemSelected(this, view, position, id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if(_listener != null) {
			_listener.onNothingSelected(this);
		}
	}

}

/*
 * Adapter that inflates one layout per row and binds each item through a ViewHolder, which is
 * either the inflated root itself or an object from the factory kept in the view's tag. Recycled
 * views recover their holder the same way, and rows without a holder are returned unbound.
 */
package co.dorrilia.widgets.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.FilterableArrayAdapter;

import java.util.List;

@SuppressWarnings({ "UnusedDeclaration" })
public class ViewHolderArrayAdapter<T> extends FilterableArrayAdapter<T>
{
	private int _resource;
	private ViewHolderFactory<T> _factory;
	
	@SuppressWarnings({ "WeakerAccess", "unchecked" })
	public ViewHolderArrayAdapter(Context context, int textViewResourceId, T[] objects, ViewHolderFactory<T> factory)
	{
		super(context, textViewResourceId, objects);
		initialize(textViewResourceId, factory);
	}
	
	@SuppressWarnings("WeakerAccess")
	public ViewHolderArrayAdapter(Context context, int textViewResourceId, List<T> objects, ViewHolderFactory<T> factory)
	{
		super(context, textViewResourceId, objects);
		initialize(textViewResourceId, factory);
	}

	private void initialize(int textViewResourceId, ViewHolderFactory<T> factory)
	{
		_resource = textViewResourceId;
		_factory = factory;
	}
	
	@Override
	@SuppressWarnings({ "unchecked" })
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder<T> holder = null;
		
		Utility.log("Creating item for position: " + position);
		
		if (convertView == null)
		{
			// Inflated with the parent for layout params but not attached, as the list attaches
			// it.
			convertView = LayoutInflater.from(getContext()).inflate(_resource, parent, false);
			if (convertView instanceof ViewHolder)
			{
				holder = (ViewHolder) convertView;
			}
			else if (_factory != null)
			{
				// A factory may return null; then no tag is set and the row stays unbound.
				holder = _factory.createViewHolder(this, convertView, position);
				if (holder != null)
				{
					convertView.setTag(holder);
				}
			}
		}
		else
		{
			holder = getViewHolder(convertView);
		}
		
		updateView(holder, position);
		
		return convertView;
	}
	
	@SuppressWarnings("unchecked")
	public static <T> ViewHolder<T> getViewHolder(View v)
	{
    	// The tag must hold a ViewHolder or null for this cast.
    	return v instanceof ViewHolder ? (ViewHolder<T>) v : (ViewHolder<T>) v.getTag();
	}
	
	public void updateView(ViewHolder<T> viewHolder, int position)
	{
		if (viewHolder != null)
		{
			// getItem is virtual, so a subclass such as LoopingArrayAdapter maps the position
			// first, while the holder still receives the raw position.
			viewHolder.setData(getItem(position), position);
		}
	}
	
	public interface ViewHolder<T>
	{
		void setData(T data, int position);
	}
	
	public interface ViewHolderFactory<T>
	{
 		ViewHolder<T> createViewHolder(ViewHolderArrayAdapter<T> adapter, View view, int position);
	}
}

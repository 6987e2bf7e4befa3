/*
 * Makes a view-holder adapter look endless by reporting a near-maximal count and mapping every
 * position back onto the real items with a modulo, for example with 3 items position 7 reads item
 * 1.
 */
package co.dorrilia.widgets.listview;

import android.content.Context;

import java.util.List;

@SuppressWarnings({ "UnusedDeclaration" })
public class LoopingArrayAdapter<T> extends ViewHolderArrayAdapter<T>
{
	private boolean	_isLooping;
	
	public LoopingArrayAdapter(Context context, int textViewResourceId, T[] objects, ViewHolderFactory<T> factory)
	{
		super(context, textViewResourceId, objects, factory);
		setIsLooping(true);
	}
	
	public LoopingArrayAdapter(Context context, int textViewResourceId, List<T> objects, ViewHolderFactory<T> factory)
	{
		super(context, textViewResourceId, objects, factory);
		setIsLooping(true);
	}
		
	public void setIsLooping(boolean value)
	{
		_isLooping = value;
		// Refreshes the list so it re-reads the count after the mode changes.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		// Looping reports a near-maximal count so the list appears endless; the count is
		// recomputed from the current items whenever it is requested.
		int count = super.getCount();
		return _isLooping && count > 0 ? Integer.MAX_VALUE - count - 1 : count;
	}
	
	@Override
	public T getItem(int i)
	{
		return super.getItem(i % super.getCount());
	}
	
	@Override
	public long getItemId(int i)
	{
		return super.getItemId(i % super.getCount());
	}

	@Override
	public int getItemViewType(int position)
	{
		// Mapped like items so recycled rows match the real item's type.
		return super.getItemViewType(position % super.getCount());
	}
}

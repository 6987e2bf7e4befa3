/*
 * Scroll listener that estimates the total vertical scroll of an AbsListView by comparing child
 * positions between callbacks and summing the deltas, then forwards each event to an optional
 * listener. It keeps the previous top and bottom child views, the first visible index and their Y
 * positions as reference points.
 */
package co.dorrilia.widgets.listview;

import android.view.View;
import android.widget.AbsListView;

@SuppressWarnings({ "UnusedDeclaration" })
public class ScrollPositionCalculator implements AbsListView.OnScrollListener
{

	private float _scrollY;
	private float _lastChange;
	private float _lastTopIndex;
	private float _lastTopY;
	private float _lastBottomY;
	private AbsListView.OnScrollListener _listener;
	private View _lastTopView = null;
	private View _lastBottomView = null;

	public ScrollPositionCalculator()
	{
		this(null);
	}

	public ScrollPositionCalculator(AbsListView.OnScrollListener listener)
	{
		_listener = listener;
		_lastChange = 0;
		_scrollY = 0;
		
	}
	
	@Override
	public void onScroll(AbsListView listview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (listview.getChildCount() == 0) return;
		
		View v = listview.getChildAt(0);
		float topY = v.getY();
		View lastActiveView = listview.getChildAt(visibleItemCount-1);
		float bottomY = lastActiveView.getY();
		
		if (_lastTopView != null)
		{
			// Same first item: top Y moving from -10 to -30 adds 20. When the first index drops,
			// the old top view is measured where it now sits; when it rises, the old top may be
			// gone, so the old bottom view is used.
			if (firstVisibleItem == _lastTopIndex)
			{
				_lastChange = _lastTopY - topY;
			}
			else if (firstVisibleItem < _lastTopIndex)
			{
				_lastChange = _lastTopY - _lastTopView.getY();
			}
			else // need to determine based on how the position of the previous bottom view changes
			{
				_lastChange = _lastBottomY - _lastBottomView.getY();
			}
			
			_scrollY += _lastChange;
		}
		else
		{
			// If we don't have a reference point - start from where we are
			_scrollY = -v.getY();
		}
		_lastTopView = v;
		_lastTopIndex = firstVisibleItem;
		_lastTopY = topY;
		_lastBottomView = lastActiveView;
		_lastBottomY = bottomY;
		// Forwarded after the state update so the listener sees the new values.
		if (_listener != null)
		{
			_listener.onScroll(listview, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView listview, int scrollState)
	{
		if (_listener != null)
		{
			_listener.onScrollStateChanged(listview, scrollState);
		}
	}
	
	public void resetScrollAmount()
	{
		_scrollY = 0;
	}

	public float getScrollY()
	{
		// Negative totals are clamped and stored as 0.
		if (_scrollY < 0)
		{
			_scrollY = 0;
		}
		return _scrollY;
	}
	
	public float getLastChange()
	{
		return _lastChange;
	}
	
	public void setOnScrollListener(AbsListView.OnScrollListener listener)
	{
		_listener = listener;
	}
}

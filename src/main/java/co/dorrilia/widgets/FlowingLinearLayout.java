/*
 * Lays out children left to right and wraps into a new row when the next child would exceed the
 * available width. Rows past a visible-row limit are hidden behind an optional load-more view. In
 * flowing mode addView only queues children in _newViews; onMeasure later places them into
 * horizontal LinearLayout rows, which are this layout's real children. A width change sends every
 * child back into the queue for a full reflow. With flowing off, it acts as a vertical
 * LinearLayout that hides children past the same limit.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class FlowingLinearLayout extends LinearLayout {
	private ArrayList<LinearLayout> _allRows;
	private ArrayList<View> _newViews;
	private LinearLayout _currentRow;
	/**
	 * Content width used for the last flow; -1 forces a reflow on the first measure.
	 */
	private int _lastWidth = -1;
	private int _lastHeight = -1;
	
	private int _maxVisibleRows = 5;
	private static final int DEFAULT_MAX_ROWS = 5;
	
	private View _loadMoreView;
	
	private boolean _flowing = true;

	/**
	 * Set when row visibility changes, so the next measure with nothing queued recomputes height
	 * instead of reusing _lastHeight.
	 */
	private boolean _isDirty = true;

	public FlowingLinearLayout(Context context) {
		this(context, null);
	}

	public FlowingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_allRows = new ArrayList<LinearLayout>();
		_newViews = new ArrayList<View>();
		setOrientation(VERTICAL);
	}
	
	public void setFlowing(boolean isFlowing) {
		_flowing = isFlowing;
	}
	private void createRow() {
		_currentRow = new LinearLayout(getContext());
		_currentRow.setOrientation(LinearLayout.HORIZONTAL);
		_currentRow.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		_allRows.add(_currentRow);
		// Rows past the limit start GONE; with a limit of 5, the sixth row is hidden and the
		// load-more view is shown.
		if (_allRows.size() > _maxVisibleRows) {
			_currentRow.setVisibility(View.GONE);
			if(_loadMoreView != null){
				_loadMoreView.setVisibility(View.VISIBLE);
			}
		}
		// Goes to the superclass so the row is attached directly instead of being queued by the
		// overridden addView.
		super.addView(_currentRow);
	}
	
	public void setLoadMoreView(View view){
		_loadMoreView = view;
		if(_loadMoreView != null){
			if(_flowing){
				_loadMoreView.setVisibility(_allRows.size() > _maxVisibleRows ? View.VISIBLE : View.GONE);
			}else{
				_loadMoreView.setVisibility(this.getChildCount() > _maxVisibleRows ? View.VISIBLE : View.GONE);
			}
		}
	}
	
	public void setVisibleRows(int visibleRows){

		_maxVisibleRows = visibleRows;
		_isDirty = true;
		if(_flowing){
			// Rows within the new limit are revealed. Rows past it are hidden.
			for(int i = 0; i < _allRows.size(); i++){
				_allRows.get(i).setVisibility(i < _maxVisibleRows ? View.VISIBLE : View.GONE);
			}
		} else {
			for(int i = 0; i < getChildCount(); i++){
				getChildAt(i).setVisibility(i < _maxVisibleRows ? View.VISIBLE : View.GONE);
			}
		}
		
		if(_loadMoreView != null){
			_loadMoreView.setVisibility((_flowing ? _allRows.size() : getChildCount()) > _maxVisibleRows ? View.VISIBLE : View.GONE);
		}
		
	}
	
	@Override
	public void addView(View child) {
		if(_flowing){
			_newViews.add(child);			
		} else {
			super.addView(child);
			if(getChildCount() > _maxVisibleRows){
				child.setVisibility(View.GONE);
				if(_loadMoreView != null){
					_loadMoreView.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!_flowing) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int availableWidth = MeasureSpec.getSize(widthMeasureSpec)
				- getPaddingLeft() - getPaddingRight();

		//has the width changed
		if (_lastWidth != availableWidth) {
			for (int i = 0; i < _allRows.size(); i++) {
				LinearLayout row = _allRows.get(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					_newViews.add(row.getChildAt(j));
				}
				// Each view must leave its row before it can be added to a new one, since a view
				// that already has a parent cannot be added again.
				row.removeAllViews();
			}
			removeAllViews();
			_allRows.clear();
			_currentRow = null;
		}
		
		if (_newViews.size() > 0) {
			int availableHeight = MeasureSpec.getSize(heightMeasureSpec)
					- getPaddingTop() - getPaddingBottom();
			if (_currentRow == null) {
				createRow();
			}

			_currentRow.measure(
					MeasureSpec.makeMeasureSpec(availableWidth,
							MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(availableHeight,
							MeasureSpec.AT_MOST));

			// Starts from the current row's width, so newly queued views keep filling the last row
			// before wrapping.
			int rowWidth = _currentRow.getMeasuredWidth();
			for (int i = 0; i < _newViews.size(); i++) {
				View view = _newViews.get(i);
				// GONE views are placed in the current row without taking up row width.
				if(view.getVisibility() == View.GONE){
					_currentRow.addView(view);
					continue;
				}
				view.measure(
						MeasureSpec.makeMeasureSpec(availableWidth,
								MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(availableHeight,
								MeasureSpec.AT_MOST));
				int viewWidth = view.getMeasuredWidth();
				// Greedy wrap: with 300 available and widths 120, 120, 100, the first two fill 240
				// and the third would reach 340, so it starts a new row.
				if (rowWidth + viewWidth > availableWidth) {
					createRow();
					rowWidth = 0;
				}
				_currentRow.addView(view);
				rowWidth += viewWidth;
			}
			_newViews.clear();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			_lastWidth = availableWidth;
			_lastHeight = getMeasuredHeight();
			_isDirty = false;
		} else {
			if(_isDirty){
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				_lastHeight = getMeasuredHeight();
				_isDirty = false;
			}else{
				// Reuses the previous measured width and the cached height without measuring
				// children.
				setMeasuredDimension(getMeasuredWidth(), _lastHeight);
			}
		}
	}

	public boolean isFlowing() {
		return _flowing;
	}
}

/*
 * Stacks a content FrameLayout and at most one inflated HeaderBar inside a RelativeLayout. In
 * overlay mode the content is pinned to the parent top so the header draws over it; otherwise the
 * content sits below the header id with the overlay spacing as its top margin. The header calls
 * updateHeaderHeight on every height change, which reapplies the content params and so triggers a
 * relayout.
 */
package co.dorrilia.widgets.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.dorrilia.R;
import co.dorrilia.utility.Resource;

@SuppressWarnings("UnusedDeclaration")
public class HeaderBarLayout extends RelativeLayout
{
	/**
	 * Used as both the maximum and the initial layout height when no height is passed.
	 */
	private final static int DEFAULT_HEADER_HEIGHT = 200;
	HeaderBar	_headerBar;
	RelativeLayout.LayoutParams _headerLP;
	int _overlaySpace = 0;
	boolean _overlayHeader = true;
	FrameLayout _contentContainer;
	RelativeLayout.LayoutParams _contentLP;

	public HeaderBarLayout(Context context)
	{
		this(context, null);
	}

	public HeaderBarLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public HeaderBarLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		_contentContainer = new FrameLayout(context);
		_contentContainer.setId(R.id.headerbar_layout_content);
		addView(_contentContainer);
		_contentLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		_contentContainer.setLayoutParams(_contentLP);
	}
	
	public void clearViews()
	{
		// Runs before the header is removed so the content rules are back to parent-top instead of
		// pointing below a view that is gone.
		setOverlayHeader(true);
		_contentContainer.removeAllViews();
		_contentLP.height = _contentLP.width = LayoutParams.MATCH_PARENT;
		if (_headerBar != null) _headerBar.removeAllViews();
		removeView(_headerBar);
		_headerLP = null;
	}
	
	// Switch between the header overlaying the content and the content sitting below the header
	public void setOverlayHeader(boolean value)
	{
		if (_overlayHeader != value)
		{
			_overlayHeader = value;
			if (_overlayHeader)
			{
				// Passing 0 as the subject clears a rule, so each branch removes the other mode's
				// rule.
				_contentLP.addRule(RelativeLayout.BELOW,0);
				_contentLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			else
			{
				_contentLP.addRule(RelativeLayout.BELOW, R.id.headerbar_layout_header);
				_contentLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			}
		}

		// Runs even when the mode is unchanged, reapplying the current margin.
		updateHeaderHeight();
	}
	
	public void setHeaderBar(int resource)
	{
		setHeaderBar(resource, DEFAULT_HEADER_HEIGHT);
	}
	
	// Go from having no header to having one
	public void setHeaderBar(int resource, int maxHeight)
	{
		_headerBar = (HeaderBar) Resource.inflate(resource);
		_headerBar.setId(R.id.headerbar_layout_header);
		addView(_headerBar);
		_headerBar.setMaximumHeight(maxHeight);
		_headerLP = new LayoutParams(LayoutParams.MATCH_PARENT, maxHeight);
		_headerLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		_headerBar.setLayoutParams(_headerLP);
		// Must follow setLayoutParams, since the header captures its params here and later changes
		// them for height updates.
		_headerBar.setHeaderBarLayout(this); // Associate so it can notify this of height changes
		
		if (_overlayHeader)
		{
			_contentLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		else
		{
			_contentLP.addRule(RelativeLayout.BELOW, R.id.headerbar_layout_header);
		}
		_contentLP.topMargin = _overlayHeader ? 0 : _overlaySpace;
	}
	
	/**
	 * Goes through setHeight, so it is ignored while the header is animating.
	 */
	public void setHeaderHeight(int value)
	{
		_headerBar.setHeight(value);
	}
	
	public void updateHeaderHeight()
	{
		_contentLP.topMargin = _overlayHeader ? 0 : _overlaySpace;
		_contentContainer.setLayoutParams(_contentLP);
	}

	public void addContent(View view)
	{
		_contentContainer.addView(view);
	}
	
	public FrameLayout getContentContainer()
	{
		return _contentContainer;
	}
	
	public HeaderBar getHeaderBar()
	{
		return _headerBar;
	}

	public void setOverlaySpacing(int value)
	{
		_overlaySpace = value;
		updateHeaderHeight();
	}
}

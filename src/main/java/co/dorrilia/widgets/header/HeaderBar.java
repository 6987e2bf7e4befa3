/*
 * Collapsible header view whose height is set directly or animated over 250 ms, notifying its
 * owning HeaderBarLayout after each change so the content offset is reapplied. Below the minimum
 * height it keeps drawing at the minimum and slides up with a negative top margin.
 * setHeaderBarLayout must run once the view has margin layout params and before any height call,
 * since it captures those params for every later update.
 */
package co.dorrilia.widgets.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

@SuppressWarnings({ "UnusedDeclaration" })
public class HeaderBar extends RelativeLayout
{
	private HeaderBarLayout _headerBarLayout;
	private DrawerLayout	_drawerLayout;
	// Set before any height change starts, so it reports the target state even in the middle of an
	// animation.
	private boolean 		_isOpen;
	private int 			_height;
	private int 			_minimumHeight;
	private int 			_maximumHeight;
	private ViewGroup.MarginLayoutParams _lp;
	Animation _currentAnimation;
	
	public HeaderBar(Context context)
	{
		this(context, null);
	}

	public HeaderBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public HeaderBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		setClickable(true);
		_isOpen = true;
	}
	
	// Overrides the View method and reads the captured params, so it needs setHeaderBarLayout
	// first; the height is raised only when the current params are below the new minimum.
	public void setMinimumHeight(int min)
	{
		_minimumHeight = min;
		if (_lp.height < _minimumHeight)
		{
			_lp.height = min;
			_height = min;
			_headerBarLayout.updateHeaderHeight();
		}
	}
	public int getMinHeight()
	{
		return _minimumHeight;
	}
	
	public void showLogo()
	{
		_headerBarLayout.updateHeaderHeight();
	}
	
	public void hideLogo()
	{
		_headerBarLayout.updateHeaderHeight();
	}

	public void setMaximumHeight(int max)
	{
		_maximumHeight = max;
	}
	public int getMaximumHeight()
	{
		return _maximumHeight;
	}
	
	public void setHeight(int h)
	{
		// Ignored while an animation runs and when the height is unchanged; HeightAnimation calls
		// setHeightInternal directly, so its frames bypass this guard.
		if (_currentAnimation != null && !_currentAnimation.hasEnded()) return;
		if (_height == h) return;
		setHeightInternal(h);
	}
	
	private void setHeightInternal(int h)
	{
		h = Math.max(0, h);
		_height = h;
		// Example: minimum 60 and h 40 give topMargin -20 and height 60, leaving the bottom 40
		// pixels on screen; a negative h is first clamped to 0, giving topMargin -60.
		if (h < _minimumHeight)
		{
			_lp.topMargin = h - _minimumHeight;
			_lp.height = _minimumHeight;
		}
		else
		{
			_lp.topMargin = 0;
			_lp.height = h;
		}
		
		setLayoutParams(_lp);
		_headerBarLayout.updateHeaderHeight();
	}
	
	public boolean isOpen()
	{
		return _isOpen;
	}
	
	// One shared listener opens the drawer at the left edge; ids not found among this view's
	// descendants are skipped.
	public void setDrawer(DrawerLayout drawer, int[] buttons)
	{
		_drawerLayout = drawer;

		View.OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_drawerLayout.openDrawer(Gravity.LEFT);
		     }
		};
		
		for (int i=0;i<buttons.length;i++)
		{
			View v = findViewById(buttons[i]);
			if (v != null)
			{
				 v.setOnClickListener(listener);
			}
		}
	}
	
	public DrawerLayout getDrawer()
	{
		return _drawerLayout;
	}
	
	public void animateHeight(int to)
	{
		if (to == _height) return;
		
		// Starts from the recorded height, so an interrupted animation continues from wherever the
		// last frame left it; clearAnimation drops the previous one first.
		Animation fadeOut = new HeightAnimation(this, _height, to);

		clearAnimation();
		setAnimation(fadeOut);
		fadeOut.setStartOffset(0);
		fadeOut.setDuration(250);
		fadeOut.setInterpolator(new DecelerateInterpolator());
		fadeOut.startNow();
		_currentAnimation = fadeOut;
	}
	
	public void open()
	{
		open(true);
	}
	public void open(boolean animate)
	{
		_isOpen = true;
		if (animate)
		{
			animateHeight(_maximumHeight);
		}
		else
		{
			setHeightInternal(_maximumHeight);
		}
	}

	public void close()
	{
		close(true);
	}
	
	public void close(boolean animate)
	{
		_isOpen = false;
		if (animate)
		{
			animateHeight(0);
		}
		else
		{
			setHeightInternal(0);
		}
	}
	
	public void hide()
	{
		close(false);
	}
	
	public void show()
	{
		open(false);
	}
	
	public int getLayoutHeight()
	{
		return _height;
	}
	
	public void setHeaderBarLayout(HeaderBarLayout l)
	{
		_headerBarLayout = l;
		_lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
		_height = _lp.height;
	}
	
	public static class HeightAnimation extends Animation 
	{
		HeaderBar 	_headerBar;
		float 	_start;
		float 	_target;

		public HeightAnimation(HeaderBar headerBar, float start, float target) 
		{
			_headerBar = headerBar;
			_start = start;
			_target = target;
		}   

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) 
		{
			float h = _start + ((_target - _start) * interpolatedTime);
			_headerBar.setHeightInternal((int)h);
		} 
	}
}

/*
 * Places the phone menu inside a FrameLayout that is added as a footer of the home_promo list, so
 * the menu scrolls with the content. While the menu is dragged or opened, attachToHome moves it
 * onto the home view at the menu burger's index. openMenuAnimate, closeMenuAnimate, moveMenu and
 * unmoveMenu all move the content through animateMenu or direct animateContent calls. These
 * methods share _startMenuPosition (the footer's top, at most the screen height) and
 * _menuAnimation. When a closing animation finishes, the menu goes back into the footer.
 */
package co.dorrilia.abc.view.home.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.mediarouter.app.MediaRouteButton;

import co.dorrilia.abc.R;
import co.dorrilia.abc.drawables.MenuIconDrawable;
import co.dorrilia.abc.view.home.HomeView;
import co.dorrilia.animation.AnimationListener;
import co.dorrilia.animation.ColorFilterAnimation;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;

public class PhoneMenuController extends BaseMenuController
{

	private ViewGroup _menuContainer;

	private ColorFilterAnimation _menuLiveAnimator;
	private ColorFilterAnimation _menuLogoAnimator;
	private ColorFilterAnimation _searchAnimator;

	private Animator _menuAnimation;

	private ListView _menuParent;
	/**
	 * Closed position of the menu content: the footer's top, capped at the screen height. It is
	 * the end point of closing animations and the total used for header alpha.
	 */
	private int _startMenuPosition;

	private MenuIconDrawable _menuBurgerDrawable;

	/**
	 * Set while a drag has moved the menu up, so unmoveMenu knows to animate it closed.
	 */
	private boolean _wasMoved;

	private HomeView _home;



	public PhoneMenuController(HomeView homeView)
	{
		super(homeView);

		_home = homeView;
		_menuContainer = new FrameLayout(homeView.getContext());
		_menuParent = (ListView) findViewById(R.id.home_promo);
		// The menu reaches the screen as this footer row, below the promo list items.
		_menuParent.addFooterView(_menuContainer);

	}

	@Override
	public void setupMenu(int impressionStart)
	{
		super.setupMenu(impressionStart);

		_menuBurgerDrawable = new MenuIconDrawable(R.drawable.ui_icon_menu, R.drawable.ui_icon_close);
		_menuBurger.setImageDrawable(_menuBurgerDrawable);

		_menuLive.setImageResource(R.drawable.ui_icon_livetv);

		DecelerateInterpolator interpolator = new DecelerateInterpolator(3);
		// The three icon tints and the burger drawable share one interpolator and a duration of
		// 30, and they are switched together when opening nears the top and when closing starts.
		_menuLiveAnimator = new ColorFilterAnimation(_menuLive, 0xFFFFFF, Resource.integer(R.color.primary_color), 30, interpolator);
		_menuLogoAnimator = new ColorFilterAnimation(_menuLogo, 0xFFFFFF, Resource.integer(R.color.primary_color), 30, interpolator);
		_searchAnimator = new ColorFilterAnimation(ivSearch, 0xFFFFFF, Resource.integer(R.color.primary_color), 30, interpolator);

		_menuBurgerDrawable.setAnimationDuration(30);
		_menuBurgerDrawable.setInterpolator(interpolator);

		_wasMoved = false;
	}

	@Override
	public void initialize()
	{
		super.initialize();

		// The menu starts inside the list footer.
		attachToList();
	}

	@Override
	protected ViewGroup getMenuParent()
	{
		return _menuContainer;
	}

	@Override
	protected void openMenuAnimate(boolean forceOpen, float offset)
	{
		setResumeWatching(false);
		attachToHome(_menu);

		// The start position is recomputed only when no animation is running, so an interrupted
		// close reopens toward the same closed position. forceOpen first places the content at
		// that closed position.
		if(_menuAnimation == null)
		{
			_startMenuPosition = (int)getMenuTop();
			_startMenuPosition = Math.min(_startMenuPosition, Display.getScreenHeight());

			if(forceOpen)
			{
				_menu.animateContent(_startMenuPosition, _startMenuPosition, false);
			}
		}

		animateMenu(true, !forceOpen);

		TelemetryManager.getInstance().addToQueue(new EventPage("click", "Home").setClick("button", "Menu"));
	}

	@Override
	protected void closeMenuAnimate()
	{
		setResumeWatching(true);

		_menuBurgerDrawable.animate(false);
		_menuLiveAnimator.animate(false);
		_menuLogoAnimator.animate(false);
		_searchAnimator.animate(false);
		MediaRouteButton castButton = _menuCastIcon;
		animateMenu(false, false);
	}

	private void animateMenu(boolean open, boolean forwardAnimation)
	{
		setResumeWatching(!open);

		// The animation starts from the current translation, so reversing midway continues from
		// where the content is.
		int currentPosition = (int) _menu.getAnimationProgress();
		int endPosition = open ? 0 : _startMenuPosition;

		// On close, the list is scrolled back to the top over 450 ms unless the closed position is
		// the screen height, and it is locked against scrolling.
		if(open == false)
		{
			if(_startMenuPosition != Display.getScreenHeight())
			{
				_menu.scrollToTop(450);
			}

			_menu.setLocked(true);
		}

		// The cancelled animator's listener returns early in onAnimationEnd, so it cannot clear
		// the new _menuAnimation assigned below.
		cancelAnimation();

		// Calculate duration.
		int duration = (int) (500 * Math.sqrt((float) Math.abs(endPosition - currentPosition) / Display.getScreenHeight()));

		// Start animation.
		_menuAnimation = Utility.animate(ValueAnimator.ofInt(currentPosition, endPosition),
				duration, new DecelerateInterpolator(), createAnimationListener(open, currentPosition, endPosition));
	}

	private void cancelAnimation()
	{
		if(_menuAnimation != null)
		{
			_menuAnimation.cancel();
		}
	}

	private AnimationListener createAnimationListener(final boolean open, final int start, final int end)
	{
		return new AnimationListener()
		{
			// Per-listener flag, so the icon switch fires once per opening animation.
			boolean animationTriggered = false;

			@Override
			public void update(Object data)
			{
				int value = (int) data;

				// The icons switch to their open state once the content is within 50 dp, converted
				// to pixels, of the top.
				if(open && value < Display.toPixels(50))
				{
					if(animationTriggered == false)
					{
						animationTriggered = true;
						_menuBurgerDrawable.animate(true);
						_menuLiveAnimator.animate(true);
						_menuLogoAnimator.animate(true);
						_searchAnimator.animate(true);
						MediaRouteButton castButton = _menuCastIcon;
					}
				}

				_menu.animateContent(value, _startMenuPosition, false);
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				animationTriggered = false;

				if (wasCancelled())
				{
					return;
				}

				_menuAnimation = null;
				_wasMoved = false;

				// After closing, the menu returns to the footer with full header alpha and the
				// list at its top; after opening, the list is unlocked for scrolling.
				if(open == false)
				{
					attachToList();
					_menu.animateContent(0, _startMenuPosition, true);
					_menu.scrollToTop(0);
				}
				else
				{
					_menu.setLocked(false);
				}
			}
		};
	}

	private void detachFromList()
	{
		_menuContainer.removeView(_menu);
	}

	/**
	 * Does nothing when the menu is already in the container; otherwise it removes the menu from
	 * its current parent, fills the footer with it and hides the shadow.
	 */
	private void attachToList()
	{
		ViewGroup current = (ViewGroup)_menu.getParent();

		if(current != _menuContainer)
		{
			if(current != null)
			{
				current.removeView(_menu);
			}

			_menuContainer.addView(_menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			_menu.toggleShadowVisibility(false);
		}
	}

	/**
	 * Moves the menu out of the footer container and onto the home view at the burger button's
	 * index, so it draws beneath that button, then shows the shadow.
	 */
	private void attachToHome(View menu)
	{
		ViewGroup current = (ViewGroup) menu.getParent();

		if(current != _home)
		{
			if(current != null)
			{
				detachFromList();
			}

			int index = _home.indexOfChild(_menuBurger);
			addView(menu, index);

			_menu.toggleShadowVisibility(true);
		}
	}

	@Override
	public void moveMenu(float distance)
	{
		// Dragging up: content sits distance above the footer top, clamped at 0. Example: top 1200,
		// distance 300 gives 900.
		if(distance > 0)
		{
			attachToHome(_menu);

			_startMenuPosition = Math.min((int) getMenuTop(), Display.getScreenHeight());

			float position = Math.max(_startMenuPosition - distance, 0);
			_menu.animateContent(position, _startMenuPosition, false);

			_wasMoved = true;
		}
		else
		{
			// A distance of zero or less puts the menu back into the footer at full header alpha.
			attachToList();
			_menu.animateContent(0, _startMenuPosition, true);
			_wasMoved = false;
		}
	}

	@Override
	public void unmoveMenu()
	{
		// Only a menu left partly dragged is animated back to its closed position.
		if(_wasMoved)
		{
			_wasMoved = false;
			attachToHome(_menu);

			animateMenu(false, true);
		}
	}

	@Override
	public boolean isAnimating()
	{
		return _menuAnimation != null;
	}

	/**
	 * A footer container with no parent gives the screen height, placing the menu just below the
	 * screen; otherwise the result is the list's top plus the container's top.
	 */
	@Override
	public float getMenuTop()
	{
		if(_menuContainer.getParent() == null)
		{
			return Display.getScreenHeight();
		}

		return _menuParent.getTop() + _menuContainer.getTop();
	}

	@Override
	public MenuView getMenu()
	{
		return _menu;
	}

	@Override
	public void setMenuDimensions(int width, int height)
	{
		// Does nothing until the container has layout params, which it only gets after being added
		// to the list.
		ViewGroup.LayoutParams params = _menuContainer.getLayoutParams();

		if(params != null)
		{
			params.width = width;
			params.height = height;

			_menuContainer.setLayoutParams(params);
		}
	}

}

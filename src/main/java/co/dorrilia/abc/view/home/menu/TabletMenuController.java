/*
 * Drives a slide-in side menu for tablets. setupMenu inflates a dim overlay and the menu's button
 * bar, inserts the menu just above the overlay and hides it, so it must run before any open or
 * close. Opening and closing both go through animateMenu, which animates a progress value between
 * 0 and 1 from wherever the last frame left it. The animation listener slides the menu and dims
 * the overlay on each frame. At the end of an open it unlocks the menu and moves the provider logo
 * into it. At the end of a close it hides the overlay, webview container and menu.
 */
package co.dorrilia.abc.view.home.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.dorrilia.abc.R;
import co.dorrilia.animation.AnimationListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;

import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.FFContent;

public class TabletMenuController extends BaseMenuController {

	private RelativeLayout _menuButtonsContainer;
	private ImageView _menuSearchTabletButton;
	private ImageView _menuHome;
	private ImageView _menuClose;
	/**
	 * Width in pixels that the menu travels between fully hidden (progress 0) and fully shown
	 * (progress 1).
	 */
	private int _menuWidth;
	/**
	 * Stays null when the home logo stub is absent, and then the logo is never moved between
	 * containers.
	 */
	private ViewGroup _providerLogoHomeContainer;
	private ViewGroup _providerLogoMenuContainer;
	private View _providerLogo;
	private FrameLayout _webviewContainerFrameLayout;

	// background dim, for overlay
	private View _backgroundMask;

	// last progress of the animation. The animation may be cancelled, so we neeed to store the last rendered value
	private float _lastMenuProgress;

	// running menu animation, if any
	private ValueAnimator _menuAnimation;

	private FFContent content;

	/**
	 * Set only by an overlay tap and consumed when the close animation ends.
	 */
	private boolean _removeSettingsFragments;

	/**
	 * False when built with the single-argument constructor, which gives the default home menu.
	 */
	private boolean _isShowPageMenu;

	public TabletMenuController(View view, boolean isShowPage) {
		super(view);
		this._isShowPageMenu = isShowPage;
	}

	public TabletMenuController(View view) {
		super(view);
	}

	public void setContent(FFContent content) {
		this.content = content;
	}

	@Override
	public void setupMenu(int orientation) {
		super.setupMenu(orientation);
		// Inflating replaces the stub in the hierarchy, so a second setupMenu call would not find
		// it again.
		_backgroundMask = ((ViewStub)findViewById(R.id.menu_background_color_stub)).inflate();
		_backgroundMask.setVisibility(View.GONE);
		// A tap anywhere on the dim overlay, outside the menu, closes the menu through _hideMenu.
		_backgroundMask.setOnClickListener(_hideMenu);

		_webviewContainerFrameLayout = (FrameLayout)findViewById(R.id.menu_webview_container);
		if(_webviewContainerFrameLayout != null){
			_webviewContainerFrameLayout.setVisibility(View.GONE);
		}

		if(_menuLive != null){
			_menuLive.setImageResource(R.drawable.ic_live);
		}

		// fetch provider logo containers
		ViewGroup rootContainerView = (ViewGroup)_view;
		View menuLogoButton = rootContainerView.findViewById(R.id.home_provider_logo_stub);
		if(menuLogoButton != null)
		{
			_providerLogoHomeContainer = (ViewGroup)menuLogoButton.getParent();
			_providerLogoMenuContainer = (ViewGroup)_menu.findViewById(R.id.bottom_menu_signed_in_container);
		}

		// Putting the menu right after the mask makes it draw above the overlay, so only taps
		// outside the menu reach the mask.
		rootContainerView.addView(_menu, rootContainerView.indexOfChild(_backgroundMask)+1);

		_menuWidth = (int)Display.toPixels(Resource.dimension(R.dimen.menu_width));

		// Starting at 0 makes the first open slide in from fully off-screen.
		_lastMenuProgress = 0;

		_menu.setVisibility(View.INVISIBLE);

		//For show page menu
		if(_isShowPageMenu) {
			_menuBurger.setImageResource(R.drawable.ui_icon_menu_shadow);
			// On a show page the inflated home button serves as the close control and is left
			// untinted.
			_menuButtonsContainer = (RelativeLayout)((ViewStub)_menu.findViewById(R.id.home_menu_home_stub)).inflate();
			_menuClose = (ImageView)_menuButtonsContainer.findViewById(R.id.home_menu_home_tablet_button);
		} else { //default menu behaviour
			_menuBurger.setImageResource(R.drawable.ui_icon_menu);
			_menuButtonsContainer = (RelativeLayout)((ViewStub)_menu.findViewById(R.id.home_menu_close_stub)).inflate();
			_menuClose = (ImageView)_menuButtonsContainer.findViewById(R.id.home_menu_close_tablet_button);
			_menuClose.setColorFilter(Resource.integer(R.color.primary_color), PorterDuff.Mode.MULTIPLY);
		}

		_menuSearchTabletButton = (ImageView)_menuButtonsContainer.findViewById(R.id.iv_search_menu);
		_menuSearchTabletButton.setColorFilter(Resource.integer(R.color.primary_color), PorterDuff.Mode.MULTIPLY);
		_menuSearchTabletButton.setOnClickListener(searchClickListener);

		// Whichever button was inflated, close or home, is wired to the base class's menu toggle.
		_menuClose.setOnClickListener(_activateMenuClick);
	}

	@Override
	protected ViewGroup getMenuParent() {
		return (ViewGroup)getView();
	}

	@Override
	protected void openMenuAnimate(boolean animate, float endProgress) {
		// Restored to clickable in closeMenuAnimate.
		getView().setClickable(false);
		_menu.setVisibility(View.VISIBLE);
		if(!_isShowPageMenu){
			setBarIconsOnTabletVisibility(false);
		}
		_backgroundMask.setVisibility(View.VISIBLE);
		_webviewContainerFrameLayout.setVisibility(View.VISIBLE);
		// Always animates to fully open, whatever animate and endProgress hold.
		animateMenu(true);
		// track analytics
		TelemetryManager.getInstance().addToQueue(new EventPage("click", content, _isShowPageMenu ? "Show" : "Home").setClick("button", "Menu"));
	}

	@Override
	protected void closeMenuAnimate() {
		getView().setClickable(true);
		// The menu stays locked while it slides out and is unlocked only when an open animation
		// completes.
		_menu.setLocked(true);
		if(!_isShowPageMenu) {
			setBarIconsOnTabletVisibility(true);
		}
		// attach provider logo back to home
		if(_providerLogoHomeContainer != null)
		{
			// The logo goes back before the slide starts, so the home screen shows it during the
			// close.
			attachLogoToHome();
		}
		animateMenu(false);
	}

	private void animateMenu(boolean show) {
		// animate menu position
		float start = _lastMenuProgress;
		float end = show ? 1 : 0;
		// Cancelling makes the old listener skip its end work, so only the newest animation
		// finalizes state.
		cancelAnimation();
		_menuAnimation = Utility.animate(
				ValueAnimator.ofFloat(start, end),
				250,
				new DecelerateInterpolator(),
				createAnimationListener(show)
		);
	}

	private void cancelAnimation() {
		if(_menuAnimation != null) {
			_menuAnimation.cancel();
		}
	}

	private void dimBackground(float progress) {
		// background thiness, progress should be in range [0,+1], 0 is fully transparent (view is not shown)
		float max_alpha = 0.75f;
		// Alpha is progress × 0.75 × 255, clamped to 0..255; progress 1 gives 191 and progress 0.5
		// gives 95.
		int argb = Math.max(0, Math.min(255, (int)(progress * max_alpha * 255)));
		// Shifting into the top byte with zero RGB yields black at that alpha.
		_backgroundMask.setBackgroundColor(argb << 24);
	}

	private AnimationListener createAnimationListener(final boolean show) {
		return new AnimationListener() {
			@Override
			public void update(Object value)
			{
				_lastMenuProgress = (Float)value;
				// Progress 1 gives offset 0 and progress 0 gives -_menuWidth; with a width of 400,
				// progress 0.5 puts the menu at -200.
				float pos = (_lastMenuProgress - 1) * _menuWidth;
				_menu.setTranslationX(pos);
				dimBackground(_lastMenuProgress);
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				if (wasCancelled()) {
					// this listener no longer applyes as new animation has started.
					return;
				}
				_menuAnimation = null;
				if (show) {
					// Snaps to the exact end position in case the last update frame fell short.
					_menu.setTranslationX(0);
					_menu.setLocked(false);
					// attached provider logo to menu
					if(_providerLogoHomeContainer != null)
					{
						attachLogoToMenu();
					}
				} else {
					// fully closed, make menu inactive and hidden
					_backgroundMask.setVisibility(View.GONE);
					_webviewContainerFrameLayout.setVisibility(View.GONE);
					_menu.setTranslationX(-_menu.getWidth());
					_menu.setVisibility(View.INVISIBLE);
					if (_removeSettingsFragments) {
						// Cleared before closeSettings so that later closes do not repeat it.
						_removeSettingsFragments = false;
						closeSettings();
					}
				}
			}
		};
	}

	@Override
	protected boolean checkAndCloseSettings() {
		// The base result is discarded and false is always returned, so closeSettings runs one
		// pass without reposting.
		super.checkAndCloseSettings();

		FragmentManager fm = ((Activity)getContext()).getFragmentManager();
		// An open fragment tagged "MODAL" is reported to the modal close listener as "Settings".
		if(fm.findFragmentByTag("MODAL")!=null){
			_modalCloseListener.onCloseModal("Settings");
		}
		return false;
	}

	// retries on the next frame while settings report they are still open
	private void closeSettings(){
		if(checkAndCloseSettings()){
			TimerUtility.post(new Runnable(){
				@Override
				public void run() {
					closeSettings();
				}
			});
		}
	}

	@Override
	public boolean isAnimating() {
		// True from the start of an animation until an uncancelled end clears _menuAnimation.
		return _menuAnimation != null;
	}

	public void presentPreferences() {
		activateMenu();
	}

	@Override
	protected void closeMenuOrFinishActivity(){
		// On a show page the back action ends the activity instead of closing the menu.
		if(_isShowPageMenu){
			((Activity)getContext()).finish();
		}else{
			closeMenu();
		}
	}


	private void attachLogoToMenu() {
		// The logo is looked up lazily on first use, and the move is silently skipped if it is not
		// found.
		if(_providerLogo == null)
		{
			_providerLogo = findViewById(R.id.home_provider_logo);
			if(_providerLogo == null)
			{
				return;
			}
		}
		ViewGroup currentContainer = (ViewGroup)_providerLogo.getParent();
		// A view can have only one parent, so it is detached before it is added elsewhere.
		currentContainer.removeView(_providerLogo);
		// The logo is kept hidden while it sits in the menu; attachLogoToHome makes it visible
		// again.
		_providerLogo.setVisibility(View.GONE);
		_providerLogoMenuContainer.addView(_providerLogo);
	}

	private void attachLogoToHome() {
		if(_providerLogo == null)
		{
			_providerLogo = findViewById(R.id.home_provider_logo);
			if(_providerLogo == null)
			{
				return;
			}
		}
		ViewGroup currentContainer = (ViewGroup)_providerLogo.getParent();
		currentContainer.removeView(_providerLogo);
		_providerLogo.setVisibility(View.VISIBLE);
		_providerLogoHomeContainer.addView(_providerLogo);
	}

	@Override
	public float getMenuTop() {
		return Float.POSITIVE_INFINITY;
	}

	private View.OnClickListener _hideMenu = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clears _menuOpen itself before starting the close, and flags the settings fragments
			// for closing once the slide ends.
			if(_menuOpen) {
				_removeSettingsFragments = true;
				_menu.setClickable(false);
				_menuOpen = false;
				closeMenuAnimate();
			}
		}
	};
}

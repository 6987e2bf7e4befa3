/*
 * Hosts the home screen's hero and promo lists and turns vertical drags into paging between feed
 * items, with a menu that is pulled up past the bottom or opened by a tap. Both touch entry points
 * feed processTouch, which tracks one gesture from ACTION_DOWN to ACTION_UP. It converts pixels to
 * item progress through PromoView, dampens that progress, and moves hero, promo and menu together;
 * on release it snaps back or pages by one item and updates _currentShowIndex. setFeedData must
 * run after inflation before paging works, and destroy removes the authentication listener added
 * in onFinishInflate.
 */
package co.dorrilia.abc.view.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.feed.Feed;
import co.dorrilia.abc.view.authentication.MvpdLogoViewController;
import co.dorrilia.abc.view.home.menu.BaseMenuController;
import co.dorrilia.abc.view.home.menu.MenuView;
import co.dorrilia.abc.view.home.menu.PhoneMenuController;
import co.dorrilia.abc.view.home.menu.TabletMenuController;
import co.dorrilia.animation.AnimationListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.events.Event;
import co.dorrilia.utility.events.EventListener;

import com.go.freeform.models.api.FFFeed;
import com.go.freeform.models.api.FFFeedItem;

public class HomeView extends RelativeLayout {
	/**
	 * Distance in dp, converted by Display.toPixels, that a finger must travel before a drag
	 * counts; it also bounds a tap's horizontal drift and scales the rubber-band translation in
	 * translateContent.
	 */
	private static final float CLICK_THRESHOLD = 10f;
	/**
	 * Minimum dampened progress, in item heights, that pages to the neighbouring item on release;
	 * smaller drags snap back.
	 */
	private static final float THRESHOLD = 0.4f;

	private HeroView _hero;
	private PromoView _promo;

	private MvpdLogoViewController _providerController;

	private float _startX;
	private float _startY;
	/**
	 * Vertical fling velocity from the gesture detector, reset on each ACTION_DOWN; positive means
	 * downward, and a matching fling shortens the paging animation in getAnimationDuration.
	 */
	private float _flingVelocity;
	/**
	 * Set on ACTION_UP so any later MOVE or UP of the same gesture returns false without acting,
	 * until the next ACTION_DOWN clears it.
	 */
	private boolean _dragFinished;
	private boolean _thresholdMet;
	/**
	 * Index of the feed item now shown; it changes by one per paging release and is set to the
	 * last item when a drag ends past the bottom.
	 */
	private int _currentShowIndex;

	/** @deprecated */
	@Deprecated
	private Feed _feedData;

	FFFeed mFeed;
	/**
	 * Item count used as the paging bound; on tablets it is Integer.MAX_VALUE, so the bottom and
	 * provider-logo cases never match and paging is unbounded.
	 */
	private int _totalFeedItems;

	private final GestureDetector _gd;

	private BaseMenuController _menuController;

	/**
	 * Refreshes promo rows and hero lock state when authentication changes; the work is posted
	 * through TimerUtility and skipped until a feed has been set, and moveContent after the reload
	 * restores the current item.
	 */
	private EventListener _onAuthenticationChangedListener = new EventListener() {
		@Override
		public void notifyEvent(final Event event) {
			TimerUtility.post(new Runnable() {
				@Override
				public void run() {
					if (mFeed != null) {
						_promo.setFeedData(mFeed.getItems());
						_promo.moveContent(_currentShowIndex, 0);

						_hero.heroSetupLockedItems();
					}
				}
			});
		}
	};

	public HomeView(Context context) {
		this(context, null);
	}

	public HomeView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public HomeView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		if (isInEditMode()) {
			Utility.initialize(context);
		}

		// Only onFling does work here, recording velocityY for the release animation; every
		// callback returns false so the detector never consumes events.
		_gd = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				_flingVelocity = velocityY;
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
		});

		_currentShowIndex = 0;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		_hero = (HeroView) findViewById(R.id.home_hero);
		_promo = (PromoView) findViewById(R.id.home_promo);

		// Stays non-clickable until setFeedData supplies items.
		setClickable(false);

		// Edit-mode previews stop here, so in that mode no menu controller, provider logo or event
		// listener exists.
		if (isInEditMode()) {
			return;
		}

		if (Display.isTablet()) {
			_menuController = new TabletMenuController(this);
		} else {
			_menuController = new PhoneMenuController(this);
		}
		_menuController.setupMenu(R.layout.home_menu);

		_providerController = new MvpdLogoViewController(((ViewStub)findViewById(R.id.home_provider_logo_stub)).inflate(), 0.66f);
		_providerController.atHome = true;

		// Stays registered until destroy() removes it.
		ABCFamily
				.get()
				.getEventDispatcher()
				.addEventListener("AuthenticationChangedEvent",
						_onAuthenticationChangedListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return processTouch(e);
	}

	/**
	 * Touches are observed before children see them, but whether to intercept is left to
	 * RelativeLayout.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		processTouch(event);
        return super.onInterceptTouchEvent(event);
	}

	public boolean processTouch(MotionEvent e) {
		// While the menu is open or animating, touches are ignored and reported as not consumed.
		if (this._menuController.isAnimating() || this._menuController.isMenuOpen()) {
			return false;
		}

		// Pass the event off to the gesture detector
		this._gd.onTouchEvent(e);

		float rawY, touchProgress, dampenedTouchProgress;
		float originalTouchProgress, dampenedOriginalTouchProgress;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			_flingVelocity = 0;

			// Store the starting position
			_startX = e.getRawX();
			_startY = e.getRawY();

			// Reset state flags
			_dragFinished = false;
			_thresholdMet = false;

			break;
		case MotionEvent.ACTION_MOVE:
			if (_dragFinished) {
				return false;
			}

            rawY = e.getRawY();
			float dragAmount = rawY - _startY;
			
			// On phones, at the third-to-last item the provider logo is hidden while dragging up
			// and shown again while dragging down.
			if (rawY < _startY
					&& this._currentShowIndex == this._totalFeedItems - 3 && !Display.isTablet()) {
				this._providerController.getView().setAlpha(0);
			}
			else if (rawY > _startY
					&& this._currentShowIndex == this._totalFeedItems - 3 && !Display.isTablet()) {
				this._providerController.getView().setAlpha(1);
			}

			// Shifting _startY by the threshold makes progress start from zero rather than jump:
			// with a 30-pixel threshold and a 35-pixel downward drag, _startY moves down 30 and
			// dragAmount becomes 5.
			if (!_thresholdMet) {
				// Making sure the threshold is met before moving anything
				if (Math.abs(dragAmount) < Display
						.toPixels(HomeView.CLICK_THRESHOLD)) {
					break;
				}

				// Control how slowly things start to pull after the threshold
				// is met
				_thresholdMet = true;
				_startY += Math.signum(dragAmount)
						* Display.toPixels(HomeView.CLICK_THRESHOLD);
				dragAmount = rawY - _startY;
			}

			// Progress is drag distance in item heights, positive when dragging down towards
			// earlier items; the dampened value grows as a cube root, so a raw -0.7 becomes about
			// -0.44 and a raw 1.0 about 0.54.
			touchProgress = this._promo.getProgress(dragAmount);
			dampenedTouchProgress = getDampenedProgress(touchProgress);

			// The case comes from the item the drag would reach, current index minus dampened
			// progress: at item 0 dragging down only the rubber-band offset moves; past the top
			// from a later item, content pins to item 0 and the excess translates; inside the list
			// content follows progress; past the last item content pins there and the extra pull
			// moves the menu.
			if (this._currentShowIndex == 0 && dragAmount >= 0) {
				// Top
				_promo.moveContent(_currentShowIndex, 0);
				_hero.moveContent(_currentShowIndex, 0);
				translateContent(dampenedTouchProgress, false);
			} else if (this._currentShowIndex - dampenedTouchProgress < 0) {
				// Overscrolling off the top
				_promo.moveContent(_currentShowIndex, _currentShowIndex);
				_hero.moveContent(_currentShowIndex, _currentShowIndex);
				translateContent(dampenedTouchProgress
						- this._currentShowIndex, false);
			} else if (this._currentShowIndex - dampenedTouchProgress < this._totalFeedItems - 1) {
				// Normal dragging
				_promo.moveContent(_currentShowIndex, dampenedTouchProgress);
				_hero.moveContent(_currentShowIndex, dampenedTouchProgress);
				_menuController.moveMenu(0);
			} else {
				// Bottom
				originalTouchProgress = -(this._totalFeedItems
						- this._currentShowIndex - 1);
				_promo.moveContent(_currentShowIndex, originalTouchProgress);
				_hero.moveContent(_currentShowIndex, originalTouchProgress);
				dampenedOriginalTouchProgress = this
						.getOriginalProgress(originalTouchProgress);
				_menuController.moveMenu(this._promo
						.getProgressPixels(dampenedOriginalTouchProgress
								- touchProgress));
			}

            break;

		case MotionEvent.ACTION_UP:
			if (_dragFinished) {
				return false;
			}

			// Update the drag amount with the current position
			float dragDistance = (e.getRawY() - _startY);

			if (_thresholdMet) {
				touchProgress = _promo.getProgress(dragDistance);
				dampenedTouchProgress = getDampenedProgress(touchProgress);

				// Bottom
				if (this._currentShowIndex - dampenedTouchProgress >= this._totalFeedItems - 1) {
					originalTouchProgress = -(	this._totalFeedItems
												- this._currentShowIndex
												- 1	);

					if (this.getOriginalProgress(originalTouchProgress) - touchProgress > 0.75) {
						_menuController.activateMenu(false);
					} else {
						_menuController.unmoveMenu();
					}

					_currentShowIndex = Math.max(0, _totalFeedItems - 1);
				} else {
					// Overscrolling off the top
					if (_currentShowIndex - dampenedTouchProgress < 0) {
						translateContent(dampenedTouchProgress - _currentShowIndex, true);
						dampenedTouchProgress = _currentShowIndex;
					}
						
					// If threshold met
					if (THRESHOLD <= Math.abs(dampenedTouchProgress)) {
						float newIndex = Math.signum(dampenedTouchProgress);
						int duration = getAnimationDuration(	dampenedTouchProgress
																- _currentShowIndex,
																newIndex
																- _currentShowIndex,
																_flingVelocity);
						_hero.animateItem(_currentShowIndex, dampenedTouchProgress, duration, newIndex);
						_promo.animateItem(	_currentShowIndex,
											dampenedTouchProgress,
											duration, newIndex);

						_currentShowIndex += (-Math.signum(dampenedTouchProgress));
					} else {
						// Below the threshold the content eases back to the current item over 250
						// ms.
						_promo.animateItem(	_currentShowIndex,
											dampenedTouchProgress,
											250, 0);
						_hero.animateItem(_currentShowIndex,
											dampenedTouchProgress,
											250, 0);
					}

					// On phones the provider logo is shown again once the index lands on the
					// third- or fourth-to-last item.
					if (_currentShowIndex == _totalFeedItems - 3 && !Display.isTablet()) {
						_providerController.getView().setAlpha(1);
					}

					if (_currentShowIndex == _totalFeedItems - 4 && !Display.isTablet()) {
						_providerController.getView().setAlpha(1);
					}

					_menuController.moveMenu(0);
				}
				// If it's tapped
			} else if (	e.getY() >= _menuController.getMenuTop()
						&& Math.abs(e.getRawX() - _startX) < Display
								.toPixels(HomeView.CLICK_THRESHOLD)) {
				_menuController.activateMenu(true, 0);
			}

			_dragFinished = true;
			break;
		}

		// Any action reaching here, including ACTION_DOWN and actions with no case, is reported as
		// consumed.
		return true;
	}
	
	/**
	 * Shifts hero and promo by contentProgress times CLICK_THRESHOLD pixels as a small rubber-band
	 * offset; when animate is true it eases that offset to zero over 100 ms by calling itself
	 * unanimated on each frame.
	 */
	private void translateContent(float contentProgress, boolean animate) {
		if (animate) {
			ValueAnimator animator = ValueAnimator.ofFloat(contentProgress, 0);
			Utility.animate(animator, 100, new DecelerateInterpolator(),
					new AnimationListener() {
						@Override
						public void update(Object value) {
							translateContent((Float) value, false);
						}
					});
		} else {
			float pixels = Display.toPixels(CLICK_THRESHOLD);
			_promo.setTranslationY(contentProgress * pixels);
			_hero.setTranslationY(contentProgress * pixels);
		}
	}

	/**
	 * Returns 250 ms unless the fling runs the same way as the remaining movement; then it scales
	 * by sqrt(5000 / |velocity|), capped at 250. A 20000 px/s fling gives 125 ms, while any fling
	 * under 5000 px/s, or none, keeps 250.
	 */
	private int getAnimationDuration(	float startProgress, float endProgress,
										float flingVelocity	) {
		int minDuration = 250;

		float dp = Math.signum(endProgress - startProgress);
		float dv = Math.signum(flingVelocity);

		if (dp == dv) {
			minDuration = Math.min(	minDuration, (int) (minDuration * Math
									.sqrt(5000f / Math.abs(flingVelocity))));
		}

		return minDuration;
	}

	/**
	 * The 0.125 offset maps zero to zero, since its cube root is 0.5, so progress stays continuous
	 * as the drag crosses its start point.
	 */
	private float getDampenedProgress(float progress) {
		return Math.signum(progress)
				* ((float) Math.pow(Math.abs(progress) + 0.125, 0.333333) - 0.5f);
	}

	/**
	 * Exact inverse of getDampenedProgress: a dampened 0.54 returns about 1.0, letting the bottom
	 * case measure pull in undampened units.
	 */
	private float getOriginalProgress(float progress) {
		return Math.signum(progress)
				* ((float) Math.pow(Math.abs(progress) + 0.5, 3) - 0.125f);
	}

	/**
	 * Lets Back close an open menu; returns true only when it did.
	 */
	public boolean processBack() {
		if (_menuController.isMenuOpen()) {
			_menuController.closeMenu();
			return true;
		}

		return false;
	}

	public interface FeedItemLauncher {
		void selectFeedItem(FFFeedItem item);
	}

	/********************************************************
	 * PUBLIC API
	 ********************************************************/

	public void toggleVideo(boolean animate) {
		_hero.toggleVideo(animate);
	}

	/**
	 * One launcher is shared by hero, promo and menu; it uses the menu controller, so it needs to
	 * run after inflation.
	 */
	public void setShowPageLauncher(FeedItemLauncher callback) {
		_hero.setClickCallback(callback);
		_promo.setClickCallback(callback);
		_menuController.setClickCallback(callback);
	}

	/**
	 * Needs a non-null feed; it reloads hero and promo, starts the hero video unless suppressed,
	 * enables clicks and initializes the menu controller.
	 */
	public void setFeedData(FFFeed feed, boolean suppressVideo) {
		mFeed = feed;

		_totalFeedItems = (Display.isTablet() ? Integer.MAX_VALUE : mFeed
				.getItems().size());

		_hero.setFeedData(mFeed.getItems());
		_promo.setFeedData(mFeed.getItems());
		if (!suppressVideo) {
			this.toggleVideo(true);
		}
		setClickable(true);

		_menuController.initialize();
	}

	/** @deprecated */
	@Deprecated
	public void setData(Feed feedData, boolean suppressAnimation) {
		// Always throws; setFeedData with an FFFeed is the loading path.
		throw new RuntimeException("This method shouldn't be called");
	}

	public MenuView getMenu() {
		return _menuController.getMenu();
	}

	public boolean isMenuOpen() {
		return _menuController != null && _menuController.isMenuOpen();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The controller is null in edit mode, so its size update is skipped there.
		if (_menuController != null)
			_menuController.setMenuDimensions(getMeasuredWidth(),
					getMeasuredHeight());
	}

	public void presentPreferences() {
		// Only the tablet controller offers preferences; on phones this does nothing.
		if (_menuController instanceof TabletMenuController
				&& _menuController != null) {
			((TabletMenuController) _menuController).presentPreferences();
		}
	}

	/**
	 * Without this call the authentication listener stays registered with the dispatcher.
	 */
	public void destroy() {
		ABCFamily
				.get()
				.getEventDispatcher()
				.removeEventListener("AuthenticationChangedEvent",
						_onAuthenticationChangedListener);
	}

	/**
	 * INVISIBLE keeps the logo's layout space, so neighbouring views do not shift.
	 */
	public void showProviderLogo(boolean show) {
		if (show) {
			_providerController.getView().setVisibility(View.VISIBLE);
		} else {
			_providerController.getView().setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Ignored if called before inflation has found the hero view.
	 */
	public void setResumeWatchingListener(final BaseMenuController.ResumeWatchingListener listener) {
		if (_hero != null) {
			_hero.setResumeWatchingListener(listener);
		}
	}
}

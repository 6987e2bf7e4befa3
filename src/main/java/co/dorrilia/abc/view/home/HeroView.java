/*
 * A fixed-height header that cycles through feed items with three reusable entries and a parallax
 * transition driven by a float progress. positionContent splits the progress into an item index
 * and a fraction, places the two visible entries by top margin and sets their overlay and
 * parallax. It then reorders them so the front one draws on top and the third is hidden.
 * animateItem animates that progress and, at the end, moves video playback to the new current
 * entry. onFinishInflate must run before setFeedData or any positioning, since it creates the
 * entries.
 */
package co.dorrilia.abc.view.home;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.feed.items.base.FeedItem;
import co.dorrilia.abc.view.home.menu.BaseMenuController;
import co.dorrilia.animation.AnimationListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.FixedRatioImageView;

import com.go.freeform.models.api.FFFeedItem;

import java.util.List;

public class HeroView extends FrameLayout {

	@Deprecated
	private Object[] _feedItems;
	List<FFFeedItem> mFeedItems;
	/**
	 * Derived from the screen width and the hero_image ratio; onMeasure forces it and each entry
	 * view uses it.
	 */
	private int _fullHeight;
	private ShowHeroEntry[] _entry;
	private ValueAnimator _animator;
	private boolean _animating = false;
	private int _current;
	private int _currentFront;
	private int _currentSecondary;
	private int _currentHidden;
	private BaseMenuController.ResumeWatchingListener _resumeWatchingListener;

	public HeroView(Context context) {
		this(context, null);
	}

	public HeroView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (isInEditMode()) {
			Utility.initialize(context);
		}
	}
	@Deprecated
	private FeedItem getFeedItem(int position) {
		throw new RuntimeException("This method shouldn't be called");
	}
	private FFFeedItem getItem(int position) {
		// Wraps the index around the list; e.g. with 5 items, position 7 gives item 2. Returns
		// null for a null or empty list.
		return (mFeedItems!=null && !mFeedItems.isEmpty()) ? mFeedItems.get(position % mFeedItems.size()) : null;
	}
	public void setFeedData(List<FFFeedItem> feed) {
		mFeedItems = feed;
		// Fills the three entries with items 0 to 2 before placing item 0 in front.
		for (int i = 0; i < _entry.length; i++) {
			_entry[i].update(getItem(i));
		}
		positionContent(0, 0.0f);
	}
	
	/** This should no longer be used */
	@Deprecated
	public void setData(Object[] feedItems) {
		throw new RuntimeException("This method shouldn't be called");
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (isInEditMode()) {
			Utility.initialize(getContext());
		}

		_fullHeight = FixedRatioImageView.calculateHeight(Display.getScreenWidth(), Resource.floatingPoint(R.dimen.hero_image));
		_entry = new ShowHeroEntry[3];
		View view = null;
		for (int i = 0; i < 3; i++) {
			view = Resource.inflate(R.layout.home_heroview_show, this, true);
			view.getLayoutParams().height = _fullHeight;
			_entry[i] = new ShowHeroEntry(view);
		}
		_current = 0;
		
	}

	public void setClickCallback(HomeView.FeedItemLauncher listener){
		for (ShowHeroEntry v:_entry){
			v.setClickCallback(listener);
		}
	}

	public void moveContent(int itemId, float value) {
		cancelAnimation();
		positionContent(itemId, value);
	}

	private void setPosition(View entry, int top) {
		MarginLayoutParams lp = (MarginLayoutParams) entry.getLayoutParams();
		lp.topMargin = top;
		entry.setLayoutParams(lp);
	}

	private View getEntryView(int id) {
		return getEntry(id).getView();
	}

	// entries are reused cyclically; only non-negative ids refresh the entry's content
	private ShowHeroEntry getEntry(int id) {
		// Adding the length keeps the slot non-negative for ids down to -3; e.g. id -1 maps to
		// slot 2 and id 4 to slot 1.
		ShowHeroEntry entry = _entry[(id + _entry.length) % _entry.length];
				
		if (id >=0){
			entry.update(getItem(id));
		}
		
		return entry;
	}

	private void sortEntries(int front, int second, int hidden) {
		_currentFront = front;
		_currentSecondary = second;
		_currentHidden = hidden;
		getEntry(_currentHidden).hide();
		getEntry(_currentFront).show();
		getEntry(_currentSecondary).show();

		
		// Secondary is raised first, so the front entry ends up on top.
		getEntryView(_currentSecondary).bringToFront();
		getEntryView(_currentFront).bringToFront();
	}

	private void positionContent(int current, float dy) {
		// fold whole steps of progress into the current index
		if (Math.abs(dy) > 1) {
			int sign = (int) Math.signum(dy);
			int faults = (int) Math.floor(Math.abs(dy));
			dy -= (sign * faults);
			current -= (sign * faults);
		}

		// The current entry moves up at half speed while the next one comes in from below; e.g. dy
		// = -0.5 places current at -0.25 of the height and current + 1 at 0.5 of it.
		if (dy <= 0) {// going up, _current is in the back
			ABCFamilyLog.d("HeroView", "Progress is: " + dy + "while going up.");
			// positioning @the moment
			setPosition(getEntryView(current), (int) (dy * _fullHeight * 0.5f));
			// positioning 2nd one
			setPosition(getEntryView(current + 1), (int) ((1.0f + dy) * _fullHeight));
			
			getEntry(current).showOverlay(-dy);			
			getEntry(current + 1).parallaxContent(dy);
			
			sortEntries(current + 1, current, current - 1);
				

		} else { //dy>0 -> going down, _current is in front
			// The current entry is pushed down by dy of the height while the previous one moves at
			// half speed above it; e.g. dy = 0.5 places current at 0.5 of the height and current -
			// 1 at -0.25 of it.
			ABCFamilyLog.d("HeroView", "Progress is: " + dy + "while going down");
			// positioning @the moment
			setPosition(getEntryView(current), (int) (dy * _fullHeight));
			// positioning 2nd one
			setPosition(getEntryView(current - 1), (int) ((-_fullHeight * (1.0f - dy)) * 0.5f));
			
			getEntry(current - 1).showOverlay(1.0f - dy);
			getEntry(current).parallaxContent(dy);
			getEntry(current - 1).parallaxContent(0.0f);
			sortEntries(current, current - 1, current + 1);
			
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The requested height is replaced with the computed full height.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(_fullHeight, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void cancelAnimation() {
		if (_animator != null) {
			_animator.cancel();
		}
	}

	public void animateItem(final int currentShowIndex, float start, int duration, final float target) {
		// A move back to 0 is ignored while an animation runs; any other call cancels the running
		// one and jumps to start first.
		if (target == 0.0f && _animating) return;
		if (_animating) {
			cancelAnimation();
		}
		positionContent(currentShowIndex, start);

		_animating = true;
		_animator = Utility.animate(ValueAnimator.ofFloat(start, target), duration, new DecelerateInterpolator(), new AnimationListener() {
			@Override
			public void update(Object value) {
				positionContent(currentShowIndex, (Float) value);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// The new current item is currentShowIndex minus target, truncated; e.g. index 3
				// with target 1 gives 2. Video is switched only when that differs from _current.
				if ((int) (currentShowIndex - target) != _current) {
					
					getEntry(currentShowIndex - 1).showOverlay(0f);
					Utility.log("Stopping " + _current);
					getEntry(_current).videoStop(true);
					getEntry(_current).hide();

					_current = (int) (currentShowIndex - target);

					getEntry(_current).videoStart();
					getEntry(_current).show();
					Utility.log("Starting " + _current);
				}
				
				resumeWatchingVisibility(_current);
				
				cancelAnimation();
				_animating = false;
			}
		});
	}
	
	/**
	 * Acts on the entry for _current; enabling shows the image before starting video.
	 */
	public void toggleVideo(boolean enabled) {
		ShowHeroEntry currentEntry = getEntry(_current);
		if (currentEntry == null) {
			return;
		}
		
		if (enabled) {
			currentEntry.showImage();
			currentEntry.videoStart();
		} else {
			currentEntry.videoStop(false);
		}
		
	}

	public void heroSetupLockedItems() {
		for (int i = 0; i < _entry.length; i++) {
		}
	}
	
	private void resumeWatchingVisibility(int index) {
		if (_resumeWatchingListener != null && !Display.isTablet()) {
			// The header is shown only on the first item, and only with a listener set on a
			// non-tablet.
			if (index == 0) {
				_resumeWatchingListener.setHeaderVisibility(true);
			} else {
				_resumeWatchingListener.setHeaderVisibility(false);
			}
		}
	}

	public void setResumeWatchingListener(BaseMenuController.ResumeWatchingListener resumeWatchingListener) {
		this._resumeWatchingListener = resumeWatchingListener;
	}
}

/*
 * Shows promo rows as a list whose scroll position is set directly from a fractional item
 * position. HomeView drives it with moveContent during drags and animateItem for snaps, both as
 * progress relative to the current index, and converts pixels to progress with getProgress; one
 * row height, _fullHeight, links the two units. setFeedData builds the adapter from the feed minus
 * its first item, looping on tablets.
 */
package co.dorrilia.abc.view.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import co.dorrilia.abc.R;
import co.dorrilia.animation.AnimationListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.FixedRatioImageView;
import co.dorrilia.widgets.LockableListView;
import co.dorrilia.widgets.listview.LoopingArrayAdapter;
import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

import com.go.freeform.models.api.FFFeedItem;

import java.util.ArrayList;
import java.util.List;

public class PromoView extends LockableListView {
	@Deprecated
	private ViewHolderArrayAdapter<?> _feedItems;
	private HomeView.FeedItemLauncher _clickCallback;
	/**
	 * Height of one promo row from screen width and the promo_image ratio; recomputed on
	 * configuration change because rotation can change the width.
	 */
	private float _fullHeight;
	private ViewHolderArrayAdapter<FFFeedItem> mFeedItems;
	/**
	 * Running snap animation, kept so the next drag or snap cancels it first.
	 */
	private ValueAnimator _animator;

	public PromoView(Context context) {
		this(context, null);
	}

	public PromoView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public PromoView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		if (isInEditMode()) {
			Utility.initialize(context);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		calculateItemHeight();
		// Locking is applied once inflated; the position then comes only from setSelectionFromTop
		// calls made here.
		setLocked(true);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		calculateItemHeight();
	}

	private void calculateItemHeight() {
		_fullHeight = FixedRatioImageView.calculateHeight(Display.getScreenWidth(), Resource.floatingPoint(R.dimen.promo_image));
	}

	public void setClickCallback(HomeView.FeedItemLauncher callback) {
		_clickCallback = callback;
	}

	/**
	 * Cancels any running snap so the drag takes over, then shows the item at currentIndex shifted
	 * by progress.
	 */
	public void moveContent(int currentIndex, float progress) {
		cancelAnimation();
		setContentPosition(progress - currentIndex);
	}

	/**
	 * Splits a position at or below zero into a row and a pixel offset: -1.25 with 600-pixel rows
	 * gives row 1 at -150 pixels, a quarter scrolled through. HomeView's calls keep the position
	 * at or below zero.
	 */
	private void setContentPosition(float relativePosition) {
		int pos = (int) Math.floor(-relativePosition);
		int offset = (int) ((relativePosition + pos) * _fullHeight);
		setSelectionFromTop(pos, offset);
	}

	/**
	 * Pixels to item heights: with 600-pixel rows a 420-pixel drag is 0.7.
	 */
	public float getProgress(float pixels) {
		float dragDistance = pixels;

		// Determine the relative progress
		float touchProgress = (float) (dragDistance / _fullHeight);
		return touchProgress;
	}

	public float getProgressPixels(float progress) {
		return progress * _fullHeight;
	}

	private void cancelAnimation() {
		if (_animator != null) {
			_animator.cancel();
			_animator = null;
		}
	}

	/**
	 * Animates the relative position from progress - currentIndex to newIndex - currentIndex;
	 * newIndex is a progress target, 0 to stay or ±1 for one item, not an absolute index.
	 */
	public void animateItem(int currentIndex, float progress, int duration, float newIndex) {
		cancelAnimation();
		ValueAnimator animator = ValueAnimator.ofFloat(progress - currentIndex, newIndex - currentIndex);
		_animator = Utility.animate(animator, duration, new DecelerateInterpolator(), new AnimationListener() {
			@Override
			public void update(Object value) {
				setContentPosition((Float) value);
			}
		});
	}

	public void setFeedData(List<FFFeedItem> items) {
		// Works on a copy so the caller's list is not altered; an empty feed returns early and
		// leaves any previous adapter in place.
		List<FFFeedItem> dataCopy = new ArrayList<FFFeedItem>(items);
		if (dataCopy.isEmpty()) {
			return;
		}
		
		// The first item is left out of the promo list on phones; tablets move it to the end and
		// use a looping adapter, matching HomeView's unbounded tablet index.
		FFFeedItem firstInList = dataCopy.remove(0);

		if (Display.isTablet()) {
			dataCopy.add(firstInList);
			mFeedItems = new LoopingArrayAdapter<FFFeedItem>(getContext(), R.layout.home_promoview_show, dataCopy,
					new ViewHolderArrayAdapter.ViewHolderFactory<FFFeedItem>() {
						@Override
						public ViewHolderArrayAdapter.ViewHolder<FFFeedItem> createViewHolder(
								ViewHolderArrayAdapter<FFFeedItem> adapter, View view, int position) {
							ShowPromoEntry vh = new ShowPromoEntry(view);
							// The callback is read when each row holder is created, so holders
							// built before setClickCallback keep the older value.
							vh.setClickCallback(_clickCallback);
							return vh;
						}
					});
		} else {
			mFeedItems = new ViewHolderArrayAdapter<FFFeedItem>(getContext(), R.layout.home_promoview_show, dataCopy,
					new ViewHolderArrayAdapter.ViewHolderFactory<FFFeedItem>() {
						@Override
						public ViewHolderArrayAdapter.ViewHolder<FFFeedItem> createViewHolder(
								ViewHolderArrayAdapter<FFFeedItem> adapter,
								View view,
								int position
						) {
							ShowPromoEntry vh = new ShowPromoEntry(view);
							vh.setClickCallback(_clickCallback);
							return vh;
						}
					});
		}

		setAdapter(mFeedItems);
	}

	/** @deprecated */
	@Deprecated
	public void setData(Object[] feedData) {
		// Always throws; setFeedData with FFFeedItem lists is the loading path.
		throw new RuntimeException("This method shouldn't be called");
	}
}

/*
 * Drives a detail page for a show, movie or collection. It looks up the hero, action bar and tab
 * views from its root view and builds a FeedListFragment. It places that fragment in the tab
 * section through the activity's fragment manager and passes it content, flattened video lists and
 * click handlers. Construction and updateShowPageViewController always run setupViews, then
 * initializeViews, then displayContent, so the fragment exists before setFeedItems, setMoreTitles
 * or setVideoSelectListener touch it. On phones a one-shot pre-draw listener starts an entrance
 * animation, and when it ends a scroll listener begins moving the hero, feed background and
 * toolbar. On tablets setFeedItems builds tab buttons that switch the fragment's feed and send
 * analytics, and videoData is the state shared by the click listeners, the tab builder and
 * feedItemType.
 */
package co.dorrilia.abc.view.show;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.feed.Feed;
import co.dorrilia.abc.data.feed.content.Episode;
import co.dorrilia.abc.data.feed.content.base.VideoItem;
import co.dorrilia.abc.data.feed.items.base.FeedItemVideo;
import co.dorrilia.abc.data.feed.items.season.MovieItem;
import co.dorrilia.abc.data.feed.items.season.Season;
import co.dorrilia.abc.view.listing.CollectionListingFragment;
import co.dorrilia.abc.view.listing.movie.MovieListingFragment;
import co.dorrilia.abc.view.show.feed.FeedListAdapter;
import co.dorrilia.abc.view.show.feed.SelectFeedItemHandler;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.CollapsingStickyView;
import co.dorrilia.widgets.FixedRatioImageView;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.FFCollection;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFSeason;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFUnknown;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.FFVisualAsset;
import com.go.freeform.util.FFUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance owns one FeedListFragment, and every setupViews call replaces it with a new one.
 */
@Deprecated
public class ShowPageViewController extends ViewController {

	private static final String TAG = ShowPageViewController.class.getSimpleName();

	private static final String FEED_VIDEOS = "feed_videos";
	private static final String FEED_EXTRAS = "feed_extras";
	private static final String FEED_FEATURED = "feed_featured";

	ViewGroup announcementBar;

	private TextView _showTuneInTextView;

	private CollapsingStickyView _bar;
	private RelativeLayout _barBackgroundView;
	private TextView _barTitleTextView;

	private RelativeLayout _heroView;
	private FixedRatioImageView _heroViewMainImage;

	private View _feedBackgroundView;

	private Activity _activity;
	private String _title;
	@Deprecated
	private Object[] _guides;
	@Deprecated
	private FeedItemVideo<?> _videoData;
	/**
	 * Current content, replaced by updateShowPageViewController and setFeedItems, and read by the
	 * browse button, the tab builder, tab analytics and feedItemType.
	 */
	FFContent videoData;

	private ModalHandler _modalHandler;

	private Fragment _collectionEpisodesFrag;

	private VideoOnDemandActivity.VideoItemLauncher _videoLauncher;

	private FeedListFragment _feedFrag;

	private LinearLayout _sponsorSection;

	private FeedPageAnimationHandler _animationHandler;

	private FrameLayout _tabSectionContainer;

	/**
	 * Tab button views in display order, cleared and refilled by setupTabletTabButtons;
	 * _tabClickListener walks this list so that only the clicked tab is highlighted.
	 */
	private List<View> _tabs = new ArrayList<>();
	/**
	 * Resolved colour ints for unselected and selected tab labels, read once in the constructor.
	 */
	private int _lightGreyText;
	private int _darkText;

	/**
	 * Opens a modal listing. Movies and collections get a MovieListingFragment, shows get a
	 * CollectionListingFragment, and any other content type does nothing; null content only shows
	 * a toast.
	 */
	private View.OnClickListener _browseCollectionsClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (videoData != null) {
				if ((videoData instanceof FFMovie) || (videoData instanceof FFCollection)) {
					// The more-titles list from setMoreTitles wins whenever it is non-null, even
					// when it is empty; otherwise the list built in setFeedItems is used.
					List<FFVideo> list = (moreVideoList != null) ? moreVideoList : videoList;
					MovieListingFragment movieListingFrag = MovieListingFragment.newInstance(videoData, list, _videoLauncher);
					_modalHandler.displayModalFragment(movieListingFrag);
				} else if (videoData instanceof FFShow) {
					CollectionListingFragment collectionListingFrag = CollectionListingFragment.newInstance((FFShow) videoData, _videoLauncher, _title);
					_modalHandler.displayModalFragment(collectionListingFrag);
				}
			} else {
				Toast.makeText(getContext(), "An error occurred. Try again.", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Inflates one tablet tab button; each button gets layout weight 1 so the tabs split the
	 * container's weightSum equally.
	 */
	public static class ButtonTabGenerator {

		/**
		 * Applied to both the left and right margin, in the pixel units LayoutParams use.
		 */
		public static int DEFAULT_LEFT_MARGIN = 50;
		public ButtonTabGenerator() {}

		public View generateTabGroup(
				Context context,
				ViewGroup container,
				String title,
				boolean shouldIncludeMargin,
				boolean isDefault) {
			// Inflated with attachToRoot false, so the container's LayoutParams are created but
			// the caller still adds the view; the casts assume the container is a LinearLayout.
			LinearLayout buttonTabLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.show_page_tablet_tab_button, container, false);
			((LinearLayout.LayoutParams) buttonTabLayout.getLayoutParams()).weight = 1;
			if (shouldIncludeMargin) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonTabLayout.getLayoutParams();
				params.leftMargin = params.rightMargin = DEFAULT_LEFT_MARGIN;
				buttonTabLayout.setLayoutParams(params);
			}

			TextView tabLabel = (TextView) buttonTabLayout.findViewById(R.id.show_page_tablet_tab_button_label);
			tabLabel.setText(title);

			View tabUnderline = buttonTabLayout.findViewById(R.id.show_page_tablet_tab_button_underline);
			// Only the default tab is styled here; non-default tabs keep the underline visibility
			// and label colour the layout defines.
			if (isDefault) {
				tabUnderline.setVisibility(View.VISIBLE);
				tabLabel.setTextColor(context.getResources().getColor(R.color.dark_text));
			}
			return buttonTabLayout;
		}
	}

	/**
	 * videoList is filled by setFeedItems and moreVideoList by setMoreTitles.
	 */
	List<FFVideo> videoList, moreVideoList;


	/**
	 * The fragment only receives the name in setupViews, so a later call reaches the next rebuilt
	 * fragment and the tab analytics, not the current fragment.
	 */
	public void setShowName(String showName) {
		this.showName = showName;
	}

	private String showName;

	@Deprecated
	public ShowPageViewController(View v, Activity activity, FeedItemVideo<?> videoData) {
		super(v);
		_activity = activity;
		// The activity must implement ModalHandler, or this cast throws ClassCastException during
		// construction.
		_modalHandler = (ModalHandler)_activity;
		_videoData = videoData;
		_lightGreyText = getContext().getResources().getColor(R.color.light_grey_text);
		_darkText = getContext().getResources().getColor(R.color.dark_text);
		setupViews();
		initializeViews();
		displayContent(videoData);
	}

	public ShowPageViewController(View v, Activity activity, FFContent videoData, String showName) {
		super(v);
		_activity = activity;
		_modalHandler = (ModalHandler)_activity;
		this.videoData = videoData;
		_lightGreyText = getContext().getResources().getColor(R.color.light_grey_text);
		_darkText = getContext().getResources().getColor(R.color.dark_text);
		// Assigned before setupViews so the new fragment receives the name.
		this.showName = showName;
		// Order matters: setupViews creates _feedFrag and finds the views that initializeViews
		// then uses.
		setupViews();
		initializeViews();
		displayContent(videoData);
	}

	/**
	 * Rebuilds the fragment and view references for new content. The new fragment is not on screen
	 * until setFeedItems commits it, and on phones another one-shot entrance animation is
	 * registered.
	 */
	public void updateShowPageViewController(FFContent videoData){
		this.videoData = videoData;
		setupViews();
		initializeViews();
		displayContent(videoData);

	}

	@Deprecated
	private void displayContent(FeedItemVideo<?> videoData) {

	}
	private void displayContent(FFContent videoData) {

	}

	/**
	 * Finds the views and creates a fresh FeedListFragment configured with the show name, a feed
	 * item label argument and the browse action; it does not add the fragment.
	 */
	private void setupViews() {

		// action bar
		_bar = (CollapsingStickyView) findViewById(R.id.show_page_collapsing_sticky_view);
		_barBackgroundView = (RelativeLayout) findViewById(R.id.show_page_action_bar);
		_barTitleTextView = (TextView) findViewById(R.id.show_page_action_bar_title);

		// hero view
		_heroView = (RelativeLayout) findViewById(R.id.show_page_hero);
		_heroViewMainImage = (FixedRatioImageView) _heroView.findViewById(R.id.show_page_hero_main_image);

		_feedBackgroundView = findViewById(R.id.feed_background_view);

		// Looked up only on phones, so it stays null on tablets; initializeViews and the scroll
		// listener use it only on the phone path.
		if (!Display.isTablet()) {
			_showTuneInTextView = (TextView) _heroView.findViewById(R.id.show_tune_in_text_view);
		}

		_tabSectionContainer = (FrameLayout) findViewById(R.id.feed_tablet_tab_section);

		_feedFrag = new FeedListFragment();
		_feedFrag.setShowName(showName);

		Bundle bundle = new Bundle();
		// feedItemType reads videoData, which the deprecated constructor leaves null, giving
		// "Browse Collection".
		bundle.putString("feed_item", feedItemType());
		_feedFrag.setArguments(bundle);

		_feedFrag.setBrowseButtonAction(_browseCollectionsClick);
		// On first construction the launcher is still null; later rebuilds pass on the launcher
		// given to setVideoSelectListener.
		if (_videoLauncher != null) {
			_feedFrag.setVideoLauncher(_videoLauncher);
		}
	}

	private void initializeViews() {
		_bar.show();

		if (!Display.isTablet()) {
			// On phones the toolbar background starts one toolbar height above its place and the
			// tune-in text starts transparent; the scroll listener later slides and fades them.
			_barBackgroundView.setTranslationY(-Resource.dimension(R.dimen.toolbar_height));

			_showTuneInTextView.setAlpha(0);
		}

		setupListeners();
	}

	@Deprecated
	private void setEpisodeDetails(TextView sectionTitle, VideoItem videoData) {
		if (videoData == null || !(videoData instanceof Episode)) {
			sectionTitle.setVisibility(View.GONE);
		} else {
			Episode episodeData = (Episode)videoData;
			String episodeDetails = String.format("S%d E%d", episodeData.getSeason(), episodeData.getEpisode());
			sectionTitle.setText(episodeDetails);
		}
	}

	/**
	 * Chooses the tablet or phone poster and asks FFUtil for a URL sized to the image view; before
	 * layout the width is still 0, so the screen width is used.
	 */
	public void updateHero(FFContent videoData) {

		// image
		FFVisualAsset asset = Display.isTablet() ?
				videoData.poster_tablet_image : videoData.poster_phone_image;

		int widthToUse = (_heroViewMainImage.getWidth() != 0) ?
				_heroViewMainImage.getWidth() : Display.getScreenWidth();

		_heroViewMainImage.setImageUrl(
				FFUtil.getURLFromVisualAssetForWidth(
						widthToUse, asset));
	}

	/**
	 * Waits for the first layout pass and removes itself so it runs once, then splits the
	 * container between hero and feed by weights.
	 */
	private void adjustViewsToFit() {
		final View container = findViewById(R.id.show_page_hero_feed_container);

		ViewTreeObserver vto = container.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver obs = container.getViewTreeObserver();
				obs.removeOnGlobalLayoutListener(this);

				// Fetch the height and width of the container.
				int containerHeight = container.getHeight();
				int containerWidth = container.getWidth();

				// Container height without the announcement bar.
				int commonHeight = containerHeight - (int)Resource.dimension(R.dimen.show_page_announcement_bar_height);

				// Apply the heights as weights relative to the container width.
				((LinearLayout.LayoutParams)findViewById(R.id.show_page_hero_container).getLayoutParams()).weight = commonHeight / (float)containerWidth;
				((LinearLayout.LayoutParams)findViewById(R.id.show_page_feed_container).getLayoutParams()).weight = (containerWidth - commonHeight) / (float)containerWidth;
			}
		});
	}

	/**
	 * Returns early unless the fragment is attached to its activity.
	 */
	private void showAnnouncementBar() {
		if (_feedFrag == null || (_feedFrag != null && !_feedFrag.isAdded())) {
			return;
		}

		final View feedListHeader = _feedFrag.getFeedListHeader();
		if (feedListHeader != null) {
			// Animates the header's bottom padding from its current value to the sponsor section's
			// height over 250 ms and fades the sponsor section alongside; from 0 to 120, a value
			// of 60 gives alpha 0.5.
			final int initialValue = feedListHeader.getPaddingBottom();
			final int finalValue = _sponsorSection.getHeight();
			ValueAnimator animator = ValueAnimator.ofInt(initialValue, finalValue);
			animator.setDuration(250);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					int animatedValue = (Integer) animator.getAnimatedValue();
					_sponsorSection.setAlpha((float) animatedValue / (float)(finalValue - initialValue));
					feedListHeader.setPadding(0, 0, 0, animatedValue);
				}
			});
			animator.start();
		}
	}

	/**
	 * Stores the content, refreshes the hero and, on tablets, rebuilds the tab buttons before
	 * swapping the fragment in and handing it the flattened video list.
	 */
	public void setFeedItems(FFContent videoData, SelectFeedItemHandler handler) {

		this.videoData = videoData;

		updateHero(this.videoData);

		if (Display.isTablet()) {
			setupTabletTabButtons();
		}
		// commitAllowingStateLoss lets this run after the activity has saved its state, but then
		// the transaction is not kept if that state is restored; the commit is scheduled, so the
		// fragment may receive items before it is attached.
		_activity.getFragmentManager()
				.beginTransaction()
				.replace(R.id.feed_tablet_tab_section, _feedFrag, "FRAGMENT_TABS")
				.commitAllowingStateLoss();

		this.videoList = generateVideoList(this.videoData);
		_feedFrag.setFeedItems(this.videoData, videoList, handler);
	}

	public void setMoreTitles(FFMovie movie, FFCollection collection) {

		// update hero if movie does not have specific images available
		if (movie.poster_phone_image == null || movie.poster_tablet_image == null)
			updateHero(collection);

		// Replaced, not appended, on each call, with every collection item's content cast to
		// FFVideo.
		this.moreVideoList = new ArrayList<>();
		for (FFFeedItem feedItem : collection.getItems()) {
			this.moreVideoList.add((FFVideo) feedItem.content);
		}

		if (_feedFrag != null) {
			_feedFrag.setMovieList(this.moreVideoList);
		}
	}

	/**
	 * A show needs at least one season, any movie counts, and a collection needs at least one
	 * item; null and other types return false.
	 */
	public static boolean hasVideos(FFContent ffContent) {
		if (ffContent instanceof FFShow) {
			final FFShow videoData = (FFShow) ffContent;
			return (videoData.seasons != null && videoData.seasons.size() > 0) ? true : false;
		} else if ((ffContent instanceof FFMovie) || ((ffContent instanceof FFCollection) && (((FFCollection) ffContent).getItems().size() > 0))) {
			return true;
		}

		return false;
	}

	/**
	 * True for a show with shortform videos, or for any content whose social feed still has
	 * entries after null and FFUnknown entries are dropped. The dropping edits the content's own
	 * social feed list, so calling this changes the content.
	 */
	public static boolean hasExtras(FFContent ffContent) {
		if (ffContent == null) return false;
		if (ffContent instanceof FFShow) {
			final FFShow videoData = (FFShow) ffContent;

			// shortform
			if (videoData.shortform != null && videoData.shortform.videos != null && videoData.shortform.videos.size() > 0) {
				return true;
			}
		}

		if (ffContent.getSocialFeed() != null){
			// Bad entries are gathered first and removed afterwards with a single removeAll,
			// rather than during the for-each loop.
			List<FFContent> invalidVideoList = new ArrayList<>();
			for(FFContent video : ffContent.getSocialFeed()){
				if (video == null || video instanceof FFUnknown)
					invalidVideoList.add(video);
			}

			if (invalidVideoList.size() > 0)
				ffContent.getSocialFeed().removeAll(invalidVideoList);
		}

		// social
		return ((ffContent.getSocialFeed() != null && ffContent.getSocialFeed().size() > 0)) ? true : false;
	}


	/**
	 * A show yields every episode of every season in order, so seasons of 3 and 4 episodes give 7
	 * entries. A movie yields itself, and a collection yields only its movie items; null or other
	 * types give an empty list.
	 */
	private List<FFVideo> generateVideoList(FFContent videoData) {
		List<FFVideo> data = new ArrayList<>();
		if (videoData instanceof FFShow) {
			if (((FFShow) videoData).seasons != null) {
				for (FFSeason season : ((FFShow) videoData).seasons) {
					data.addAll(season.getEpisodes());
				}
			}
		} else if (videoData instanceof FFMovie) {
			data.add((FFMovie)videoData);
		} else if (videoData instanceof FFCollection) {
			FFCollection collection = (FFCollection)videoData;
			for (FFFeedItem item : collection.getItems()) {
				if (item.isMovie()) {
					data.add((FFVideo)item.content);
				}
			}
		}
		return data;
	}

	@Deprecated
	public void setFeedItems(Feed feed, Object[] feedData, SelectFeedItemHandler handler) {
		_guides = feedData;

		_activity.getFragmentManager()
				.beginTransaction()
				.replace(R.id.feed_tablet_tab_section, _feedFrag, "FRAGMENT_TABS")
				.commitAllowingStateLoss();

		// For a movie page with movie guides, the feed is narrowed to a one-element array holding
		// the guide whose title matches ignoring case. If several titles match, the last one wins,
		// and if none match the element stays null.
		if ((_videoData.getIsMovie() || _videoData.getType().contains("movie")) && _guides instanceof MovieItem[]) {
			final MovieItem[] movieList = (MovieItem[]) _guides;
			Object[] tempMovieList = new Object[1];

			for (MovieItem aMovieList : movieList) {
				if (aMovieList.getTitle().equalsIgnoreCase(_videoData.getTitle()))
					tempMovieList[0] = aMovieList;
			}

			feedData = tempMovieList;
		}

		_feedFrag.setFeedItems(feed, feedData, handler);

		// tablet
		LinearLayout tabLayout = (LinearLayout)findViewById(R.id.show_page_tablet_tab_container);
		View feedSectionView = findViewById(R.id.feed_tablet_tab_section);
		int playerHeaderHeight =  _activity.getResources().getDimensionPixelOffset(R.dimen.player_header_item);
		// Hides the tab row and pads the feed down by one player header height when the original
		// guides hold 5 or fewer items in total. Seasons of 2 and 3 episodes give 5 and hide it,
		// while 6 keeps it.
		if (_guides instanceof Season[]) {
			final Season[] seasons = (Season[])_guides;
			int totalItemsCount = 0;
			for (Season season : seasons) {
				totalItemsCount += season.getEpisodeList().size();
			}
			if (totalItemsCount <= 5) {
				tabLayout.setVisibility(View.GONE);
				feedSectionView.setPadding(0, playerHeaderHeight, 0, 0);
			}
		} else if (_guides instanceof MovieItem[]) {
			final MovieItem[] movieItems = (MovieItem[])_guides;
			if (movieItems.length <= 5) {
				tabLayout.setVisibility(View.GONE);
				feedSectionView.setPadding(0, playerHeaderHeight, 0, 0);
			}
		}
	}

	/**
	 * Runs from the pre-draw listener, so the hero height and tab margin are already measured. The
	 * scroll listener is attached only when the animation finishes, so scroll-driven translations
	 * start after the entrance ends.
	 */
	private void startEntranceAnimation() {
		// Generate the animation.
		final int heroShowPosition = -_heroView.getHeight();
		final int isHidden = Display.getScreenHeight();
		final int fromPosition = ((ViewGroup.MarginLayoutParams) _tabSectionContainer.getLayoutParams()).topMargin;
		_animationHandler = new FeedPageAnimationHandler(getContext(), _heroView, _feedBackgroundView, _tabSectionContainer, _showTuneInTextView, heroShowPosition, isHidden, fromPosition);
		_animationHandler.setAnimationFinishedListener(new FeedPageAnimationHandler.FeedPageAnimationListener() {
			@Override
			public void animationFinished() {
				_feedFrag.setFeedScrollListener(_feedListListener);
			}
		});
		_animationHandler.startVerticalTransitionAnimation(true);
	}

	public FeedPageAnimationHandler getAnimationHandler() {
		return _animationHandler;
	}

	/**
	 * top is the feed's scroll offset. The hero moves up by it, and the feed background stays just
	 * below the hero's bottom edge but never above 0.
	 */
	FeedListFragment.FeedScrollListener _feedListListener = new FeedListFragment.FeedScrollListener() {
		@Override
		public void onScroll(int top) {
			final int scrollDelta = -top;
			ABCFamilyLog.d("SCROLL", "" + scrollDelta);

			// scroll hero
			_heroView.setTranslationY((float)scrollDelta);

			// scroll feed
			_feedBackgroundView.setTranslationY(
					Math.max(_heroView.getHeight() - top, 0));

			// With a hero of 600 and a toolbar of 100, top 250 gives alpha 0.5 and a toolbar
			// translation of -250, keeping it hidden. The toolbar starts sliding in at top 400 and
			// is fully in place from top 500, where alpha reaches 0.
			final float toolbarHeight = Resource.dimension(R.dimen.toolbar_height);
			final float heroHeightLessToolbar = _heroView.getHeight() - toolbarHeight;

			final float alpha = 1.0f - (float)top / heroHeightLessToolbar;

			// fade out hero image
			_heroViewMainImage.setAlpha(alpha);

			_showTuneInTextView.setAlpha(alpha);

			// setup offset
			float adjustedHeroOffset = (float)top - (_heroView.getHeight() - (2.0f * toolbarHeight));

			// slide toolbar in
			_barBackgroundView.setTranslationY(Math.min(-toolbarHeight + adjustedHeroOffset, 0));

		}
	};

	/**
	 * Phones only: the listener removes itself and starts the entrance animation once the tab
	 * section is measured, and returning true lets that frame draw.
	 */
	private void setupListeners() {
		if (!Display.isTablet())
			_tabSectionContainer.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {
						@SuppressWarnings("deprecation")
						@Override
						public boolean onPreDraw() {
							_tabSectionContainer.getViewTreeObserver().removeOnPreDrawListener(this);
							startEntranceAnimation();
							return true;
						}
					});
	}

	/**
	 * Underlines and darkens only the clicked tab, then switches the fragment's feed by the
	 * integer tag that setupTabletTabButtons set.
	 */
	private View.OnClickListener _tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (View tab : _tabs) {
				tab.findViewById(R.id.show_page_tablet_tab_button_underline).setVisibility(tab == v ? View.VISIBLE : View.INVISIBLE);
				((TextView)tab.findViewById(R.id.show_page_tablet_tab_button_label)).setTextColor(tab == v ? _darkText : _lightGreyText);
			}
			// An unknown tag changes no feed and leaves the label empty, so analytics run with an
			// empty tab name.
			String articleType = "";
			switch ((int) v.getTag()) {
				case FeedListAdapter.FEED_TYPE_LATEST:
					articleType = "Latest";
					_feedFrag.setLatestFeed();
					break;
				case FeedListAdapter.FEED_TYPE_VIDEOS:
					articleType = "Episodes";
					_feedFrag.setTitlesFeed();
					break;
				case FeedListAdapter.FEED_TYPE_EXTRAS:
					articleType = "Extras";
					_feedFrag.setExtrasFeed();
					break;
			}

			TelemetryManager.getInstance().addToQueue(new EventPage("click", videoData, "Show").setClick("tab", articleType));

			// The Latest tab logs the landing page constant, while other tabs append their label
			// to the show page constant, for example "Extras"; telemetry is the same in both
			// branches.
			if (articleType.equalsIgnoreCase("Latest")) {
				TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageShowLanding, showName);
				AnalyticsManager.trackPageAppeared("Show", AnalyticsManager.nameFormater(showName));
				TelemetryManager.getInstance().addToQueue(new EventPage("page_view", videoData, "Show", articleType));
			} else {
				TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageShow + articleType, showName);
				AnalyticsManager.trackPageAppeared("Show", AnalyticsManager.nameFormater(showName), articleType);
				TelemetryManager.getInstance().addToQueue(new EventPage("page_view", videoData, "Show", articleType));
			}
		}
	};

	/**
	 * Latest is always the first tab when the row shows. There are 3 tabs with videos and extras,
	 * and 2 with videos only; without videos the whole row is hidden and the feed padded down,
	 * even if extras exist.
	 */
	private void setupTabletTabButtons() {

		boolean showVideos = hasVideos(videoData);
		// hasExtras may remove null and unknown entries from the content's social feed.
		boolean showExtras = hasExtras(videoData);

		LinearLayout tabContainer = (LinearLayout)findViewById(R.id.show_page_tablet_tab_container);
		tabContainer.removeAllViews();
		_tabs.clear();

		int tabCount;

		if (showVideos && showExtras)
			tabCount = 3;
		else if (showVideos)
			tabCount = 2;
		else {
			View feedSectionView = findViewById(R.id.feed_tablet_tab_section);
			int playerHeaderHeight = _activity.getResources().getDimensionPixelOffset(R.dimen.player_header_item);
			tabContainer.setVisibility(View.GONE);
			feedSectionView.setPadding(0, playerHeaderHeight, 0, 0);
			return;
		}

		// weightSum equals the tab count, so each weight-1 button takes an equal share.
		tabContainer.setWeightSum(tabCount);

		ButtonTabGenerator tabGenerator = new ButtonTabGenerator();

		View buttonTab;
		buttonTab = tabGenerator.generateTabGroup(getContext(), tabContainer, getContext().getString(R.string.feed_featured_tab_title), false, true);
		buttonTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.apptentive_material_white));
		buttonTab.setTag(FeedListAdapter.FEED_TYPE_LATEST);
		buttonTab.setOnClickListener(_tabClickListener);
		tabContainer.addView(buttonTab);
		_tabs.add(buttonTab);

		// Defaults to the collection title, with shows and movies, or movie collections, getting
		// their own labels.
		String title = getContext().getString(R.string.feed_collection_tab_title);
		if (videoData instanceof FFShow)
			title = getContext().getString(R.string.feed_show_tab_title);
		else if (videoData instanceof FFMovie)
			title = getContext().getString(R.string.feed_movies_tab_title);
		else if (videoData instanceof FFCollection && ((FFCollection) videoData).is_movies_collection)
			title = getContext().getString(R.string.feed_movies_tab_title);

		if (showVideos) {
			buttonTab = tabGenerator.generateTabGroup(getContext(), tabContainer, title, false, false);
			buttonTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.apptentive_material_white));
			buttonTab.setTag(FeedListAdapter.FEED_TYPE_VIDEOS);
			buttonTab.setOnClickListener(_tabClickListener);
			tabContainer.addView(buttonTab);
			_tabs.add(buttonTab);
		}

		if (showExtras) {
			buttonTab = tabGenerator.generateTabGroup(getContext(), tabContainer, getContext().getString(R.string.feed_extras_tab_title), false, false);
			buttonTab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.apptentive_material_white));
			buttonTab.setTag(FeedListAdapter.FEED_TYPE_EXTRAS);
			buttonTab.setOnClickListener(_tabClickListener);
			tabContainer.addView(buttonTab);
			_tabs.add(buttonTab);
		}

		// The fragment gets the same list instance that the click listener walks.
		if (_feedFrag != null) {
			_feedFrag.setTabArray(_tabs);
		}
	}

	/**
	 * Also used as the fragment's "feed_item" argument, so it depends on videoData being set
	 * before setupViews.
	 */
	private String feedItemType() {
		return videoData instanceof FFShow ? "All Episodes" : "Browse Collection";
	}

	/**
	 * Requires the fragment from construction; the launcher is also kept so a rebuilt fragment
	 * receives it.
	 */
	public void setVideoSelectListener(VideoOnDemandActivity.VideoItemLauncher selectListener) {
		_videoLauncher = selectListener;
		_feedFrag.setVideoLauncher(selectListener);
	}

	public void resume() {
		if (_feedFrag != null) _feedFrag.refreshAdapter();
	}

	/**
	 * Only clears this controller's reference; the fragment keeps the launcher it was given.
	 */
	public void destroy() {
		_videoLauncher = null;
	}

	@Deprecated
	public void setShortformatList(List<FFVideo> shortformatList) {
		_feedFrag.setShortformatFeedItems(shortformatList);
	}

	public static interface PlayVideoHandler {
		void onPlayVideo();
	}

	/**
	 * Returns null when there is no fragment.
	 */
	public String getSelectedTabName() {
		return (_feedFrag != null) ? _feedFrag.getSelectedTabName() : null;
	}
}

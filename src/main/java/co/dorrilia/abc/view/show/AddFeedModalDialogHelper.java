/*
 * Routes taps on feed item views to a modal or straight to an action. selectFeedItem reads the
 * ModalDataSource stored in the tapped view's tag. It then either measures the view and shows a
 * FeedModalFragment through the ModalHandler, or asks the data source to deliver its data to one
 * of three callbacks. Those callbacks open links, hand videos, content and sign-in requests to the
 * VideoItemLauncher, and queue telemetry events. The handler's isModalShowing check keeps a second
 * modal from opening while one is up. setShowName should be called before the storm-idea callback
 * runs, or that callback formats a null show name.
 */
package co.dorrilia.abc.view.show;

import android.app.Activity;
import android.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.data.feed.items.season.Episode;
import co.dorrilia.abc.data.feed.items.season.MovieItem;
import co.dorrilia.abc.utility.PageStarter;
import co.dorrilia.abc.view.show.feed.ModalDataSource;
import co.dorrilia.abc.view.show.feed.SelectFeedItemHandler;
import co.dorrilia.abc.view.show.feed.SignInFeedView;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.FFCollection;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFPromo;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFStormIdeasItem;
import com.go.freeform.models.api.FFVideo;

/**
 * A helper that acts as a broker between the main screen and the modal.  It will determine
 * whether the modal is already showing.  It also will grab the correct modal data source
 * and add the default callback.
 *  
 */
public class AddFeedModalDialogHelper implements SelectFeedItemHandler {
	
	/**
	 * The constructor sets these three fields; the handler both reports whether a modal is up and
	 * displays new modal fragments.
	 */
	ModalHandler _handler;
	Activity _activity;
	/**
	 * May be null; every callback branch tests it before launching, so a null launcher turns those
	 * taps into log lines only.
	 */
	VideoOnDemandActivity.VideoItemLauncher _feedItemLauncher;
    private String showName;
	
	/**
	 * Runs for data type ModalDataSource.TYPE_PROMO and casts the data to FFPromo, so that data
	 * source must deliver an FFPromo or a ClassCastException is thrown.
	 */
	private ModalDataSource.Callback _promoSocialFeedCallback = new ModalDataSource.Callback() {

		@Override
		public void setData(Object data) {
			FFPromo item = (FFPromo) data;
            // Opens the promo link together with its API endpoint, then queues a click event for
            // the Show extras section labelled with the promo title.
            PageStarter.openLink(_activity, item.getPromoLink(), item.link_api_endpoint, true);
			TelemetryManager.getInstance().addToQueue(new EventPage("click",
					"Show", "extras").setClick(
					"cell", item.title));
			
		}
		
	};
	
	/**
	 * Read only by the storm-idea callback, where it names the analytics page.
	 */
	public void setShowName(String name){
		this.showName = name;
	}
	
	/**
	 * Runs for data type 4: it opens the item's embed URL with an empty endpoint, then records a
	 * click on the cell and a page view both with AnalyticsManager and as a telemetry page_view.
	 */
	private ModalDataSource.Callback _stormIdeaCallback = new ModalDataSource.Callback() {

		@Override
		public void setData(Object data) {
			FFStormIdeasItem item = (FFStormIdeasItem) data;
			PageStarter.openLink(_activity, item.embedUrl, "", true);
			AnalyticsManager.trackPageAppeared("Show",
					AnalyticsManager.nameFormater(showName),
					AppEventConstants.kFFExtraDetail);
			TelemetryManager.getInstance().addToQueue(new EventPage("click", "Show").setClick("cell", item.parsedTitle));
			TelemetryManager.getInstance().addToQueue(
					new EventPage("page_view", "Show",
							AnalyticsManager.nameFormater(showName),
							AppEventConstants.kFFExtraDetail));
        }
		
	};
	
	/**
	 * Runs when no modal fragment is shown (data type -1, or type 5). It dispatches on the runtime
	 * class, and data of any other class does nothing.
	 */
	private ModalDataSource.Callback _noModalFragmentFeedItemCallback = new ModalDataSource.Callback() {

		@Override
		public void setData(Object data) {
			if (data instanceof Episode) {
                if (_feedItemLauncher != null) {
                    Episode episode = (Episode) data;
                    // Episode and MovieItem launch by video id with no endpoint and differ only in
                    // the movie flag.
                    _feedItemLauncher.onVideoSelected(null, episode.getVideoId(), false);
                }
                Log.i("TelemetryManager", "4");
            }
            else if (data instanceof FFVideo) {
                if (_feedItemLauncher != null) {
                    FFVideo item = (FFVideo) data;
                    // This is an exact, case-sensitive match, so any other feed type value is
                    // launched as a non-movie.
                    boolean isMovie = item.type_for_feed.equals("Movie");
                    _feedItemLauncher.onVideoSelected(item.api_endpoint, item.partner_api_id, isMovie);
                    TelemetryManager.getInstance().addToQueue(new EventPage("click", item, "Show").setClick(
                            "cell", item.name));
                }
                Log.i("TelemetryManager", "5");
            }
            else if (data instanceof MovieItem) {
                if (_feedItemLauncher != null) {
                	MovieItem movieItem = (MovieItem) data;
                    _feedItemLauncher.onVideoSelected(null, movieItem.getVideoId(), true);
                }
                Log.i("TelemetryManager", "6");
            }
			else if (data instanceof FFShow || data instanceof FFCollection){
				if (_feedItemLauncher != null) {
					_feedItemLauncher.onFFContentSelected((FFContent) data);
				}
				Log.i("TelemetryManager", "7");
			}
            else if (data instanceof SignInFeedView) {
                if (_feedItemLauncher != null) {
                    _feedItemLauncher.onSignInSelected();
                }
                Log.i("TelemetryManager", "8");
            }
        }
		
	};

	public AddFeedModalDialogHelper(Activity acitivy, ModalHandler handler, VideoOnDemandActivity.VideoItemLauncher feedItemLauncher) {
		_handler = handler;
		_activity = acitivy;
		_feedItemLauncher = feedItemLauncher;
	}
	
	/**
	 * Does nothing when a modal is already showing, the view is null, or the view's tag is not a
	 * ModalDataSource.
	 */
	@Override
	public void selectFeedItem(View view) {
		// only allow one at a time
		if (_handler.isModalShowing()) {
			return;
		}
		if(view == null) {
            Log.e("FIX", "View is null");
			return;
		}
		
		// get the ModalDataSource
		ModalDataSource modalDataSource = null;
		if (view.getTag() instanceof ModalDataSource) {
			modalDataSource = (ModalDataSource) view.getTag();
		}
		if (modalDataSource == null) {
			return;
		}
		
		// a data type of -1 means no modal: the data goes straight to the callback
		if (modalDataSource.getDataType() != -1) {
			displayModalFragment(view);
		} else {
			modalDataSource.requestData(_noModalFragmentFeedItemCallback);
		}
	}
	
	/**
	 * Measures the tapped view's window position and size, then builds and shows a
	 * FeedModalFragment. For TYPE_PROMO and types 4 and 5 no fragment is built, and the data goes
	 * straight to a callback instead.
	 */
	private void displayModalFragment(View view) {
		
		// Filled with the x and y of the view's top-left corner in window coordinates.
		int[] location = new int[2];
		view.getLocationInWindow(location);
		Fragment modalFragment = null;
		int height, width;
		
		ModalDataSource modalDataSource = (ModalDataSource) view.getTag();
		int dataType = modalDataSource.getDataType();
		switch (dataType) {
			case 2:
				// size the modal from the promo image
				ImageView imageView = (ImageView) view.findViewById(R.id.show_page_promo_feed_image);
				// Type 2 takes its size from the promo image inside the view rather than from the
				// whole view.
				height = imageView.getHeight();
				width = imageView.getWidth();
				break;
			case ModalDataSource.TYPE_PROMO:
				modalDataSource.requestData(_promoSocialFeedCallback);
				return;
			case 4:
				modalDataSource.requestData(_stormIdeaCallback);
				return;
			case 5:
				modalDataSource.requestData(_noModalFragmentFeedItemCallback);
				return;
			default:
				height = view.getHeight();
				width =  view.getWidth();
		}
	
		// For type 2 the x origin moves right by the image width before padding is added; a view
		// at x=40 with a 300 px image and 16 px left padding gives 40+300+16 = 356.
		if (dataType == 2) {
			location[0] += width;
		}

		// offset by padding
		location[0] += view.getPaddingLeft();

		// Receives the adjusted x, the unadjusted y, and the measured width and height.
		modalFragment = FeedModalFragment.newInstance(modalDataSource, location[0], location[1], width, height);
		if(modalFragment != null) {
			_handler.displayModalFragment(modalFragment);
		}
	}
}

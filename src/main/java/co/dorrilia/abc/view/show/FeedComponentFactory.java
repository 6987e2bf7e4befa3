/*
 * Builds and refreshes feed item views. createFeedView picks a ViewController subclass from the
 * data's runtime class, tags the controller's view with that controller, and attaches one shared
 * touch listener. updateFeedView reads the tag back and casts it to the controller class that
 * matches the new data, so a view must only be updated with the same kind of data it was created
 * for. The touch listener reports actions through fireAction, which forwards the touched view to
 * the SelectFeedItemHandler.
 */
package co.dorrilia.abc.view.show;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.abc.view.show.feed.AboutShowFeedView;
import co.dorrilia.abc.view.show.feed.CollectionFeedView;
import co.dorrilia.abc.view.show.feed.FeaturedVideoViewController;
import co.dorrilia.abc.view.show.feed.GalleryFeedViewController;
import co.dorrilia.abc.view.show.feed.InstagramFeedViewController;
import co.dorrilia.abc.view.show.feed.PromoFeedViewController;
import co.dorrilia.abc.view.show.feed.SelectFeedItemHandler;
import co.dorrilia.abc.view.show.feed.ShortformViewController;
import co.dorrilia.abc.view.show.feed.SignInFeedView;
import co.dorrilia.abc.view.show.feed.StormIdeaFeedView;
import co.dorrilia.abc.view.show.feed.TwitterFeedViewController;
import co.dorrilia.animation.ViewClickFeedbackAnimation;
import co.dorrilia.utility.ViewController;

import com.go.freeform.models.api.FFCollection;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFGallery;
import com.go.freeform.models.api.FFInstagram;
import com.go.freeform.models.api.FFPromo;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFStormIdea;
import com.go.freeform.models.api.FFStormIdeasItem;
import com.go.freeform.models.api.FFTweet;
import com.go.freeform.models.api.FFVideo;

/**
 * Creates ViewControllers with their assigned Views based on the FFObject type
 *  
 */
public class FeedComponentFactory {

	public static final String TAG = "FeedComponentFactory";

	/**
	 * Passed to every controller as its parent; the factory itself never adds views to it.
	 */
	private ViewGroup _parent;
	private View.OnTouchListener _itemTouchListener;
    private SelectFeedItemHandler _handler;
	
	/**
	 * Forwards the actioned view unchanged; AddFeedModalDialogHelper, as a handler, acts only if
	 * the view's tag is a ModalDataSource.
	 */
	private ViewClickFeedbackAnimation.ClickFeedbackActionListener _actionListener = 
			new ViewClickFeedbackAnimation.ClickFeedbackActionListener() {		
		@Override
		public void fireAction(View actionedView) {
			_handler.selectFeedItem(actionedView);				
		}
	};
	
	public FeedComponentFactory(ViewGroup parent, SelectFeedItemHandler handler) {
		_parent = parent;
		_handler = handler;
		// This one listener instance is shared by every view the factory creates.
		_itemTouchListener = new ViewClickFeedbackAnimation(null, _actionListener );
	}
	
	/**
	 * Creates a view for the given data and tags it with its ViewController.
	 * @param data The something that needs a view
	 * @return The view of the created ViewController, or null if the data has no view
	 */
	public View createFeedView(Object data, boolean scrolling) {
		// Stays null for unmatched types, in which case createFeedView returns null and nothing is
		// tagged.
		ViewController viewController = null;
		
		if (data instanceof FFVideo) {
			// updateFeedView repeats this isShortform test to choose its cast, so the flag must be
			// the same when the view is created and when it is updated.
			if (((FFVideo) data).isShortform) {
				viewController = new ShortformViewController(_parent, (FFVideo) data);
			} else {
				viewController = new FeaturedVideoViewController(_parent, (FFVideo) data);
			}
		} else if (data instanceof FFGallery) {
			viewController = new GalleryFeedViewController(_parent, (FFGallery) data, scrolling);
		} else if (data instanceof FFInstagram) {
			viewController = new InstagramFeedViewController(_parent, (FFInstagram) data, scrolling);
		} else if (data instanceof FFPromo) {
			viewController = new PromoFeedViewController(_parent, (FFPromo) data);
		} else if (data instanceof FFTweet) {
            viewController = new TwitterFeedViewController(_parent, (FFTweet) data, scrolling);
        } else if (data instanceof FFStormIdea) {
        	// FFStormIdea gets a StormIdeaFeedView built without an item, while FFStormIdeasItem
        	// gets one built with its item; updateFeedView handles only the item form.
        	viewController = new StormIdeaFeedView(_parent);
        } else if (data instanceof FFStormIdeasItem) {
        	viewController = new StormIdeaFeedView(_parent, (FFStormIdeasItem) data);
        } else if (data instanceof FFCollection || data instanceof FFShow) {
        	viewController = new CollectionFeedView(_parent, (FFContent) data);
        } else if (data instanceof Pair) {
            Pair p = (Pair) data;
            if (p.second instanceof FFContent) {
                viewController = new AboutShowFeedView(_parent, (FFContent)((Pair) data).second);
            }
            else if (p.second instanceof String) {
            	viewController = new SignInFeedView(_parent, (String) p.second);
            }
        }
		
		View feedView = null;
		if (viewController != null) {
			feedView = viewController.getView();
			// This tag is what updateFeedView casts back to a controller and what
			// AddFeedModalDialogHelper tests for a ModalDataSource.
			feedView.setTag(viewController);
			feedView.setOnTouchListener(_itemTouchListener);
		}
		
		return feedView;
	}

	/**
	 * Updates the current view setting the new data
	 * @param currentView The current view to update
	 * @param data The new data to replace
	 */
	public void updateFeedView(View currentView, Object data, boolean scrolling) {
		
		// A null tag or a controller of a different class than the data implies throws on the
		// cast. Pair, FFStormIdea and unmatched data leave the view unchanged.
		ViewController viewController = (ViewController) currentView.getTag();
		if (data instanceof FFVideo) {
            if (((FFVideo) data).isShortform) {
                ((ShortformViewController)viewController).update((FFVideo) data);
            } else {
                ((FeaturedVideoViewController)viewController).update((FFVideo)data);
            }
		} else if (data instanceof FFGallery) {
            ((GalleryFeedViewController)viewController).update((FFGallery) data, scrolling);
		} else if (data instanceof FFInstagram) {
            ((InstagramFeedViewController)viewController).update((FFInstagram) data, scrolling);
        } else if (data instanceof FFPromo) {
            ((PromoFeedViewController)viewController).update((FFPromo) data);
        } else if (data instanceof FFTweet) {
            ((TwitterFeedViewController)viewController).update((FFTweet) data, scrolling);
        } else if (data instanceof FFStormIdeasItem) {
            ((StormIdeaFeedView)viewController).update((FFStormIdeasItem) data);
        } else if (data instanceof FFCollection || data instanceof FFShow) {
            ((CollectionFeedView)viewController).update((FFContent) data);
        }
	}
}

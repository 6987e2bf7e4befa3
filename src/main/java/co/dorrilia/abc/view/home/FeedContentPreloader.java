package co.dorrilia.abc.view.home;

import android.graphics.Bitmap;
import android.view.View;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.feed.Feed;
import co.dorrilia.abc.data.feed.items.base.FeedItem;

import com.go.freeform.models.api.FFFeed;
import com.go.freeform.models.api.FFFeedItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Loads the images the splash screen waits for, then queues the rest without a listener.
 */
public class FeedContentPreloader {
	
	private ArrayList<String> _priorityContent;
	private ArrayList<String> _secondaryContent;
	private int _preloadedItems;
	private SplashScreen.SplashScreenListener _listener;
	
	/** This should no longer be used */
	@Deprecated
	public void preloadFeedContent(Feed feed, SplashScreen.SplashScreenListener listener) {
		throw new RuntimeException("This method shouldn't be called");
	}
	
	public void preloadFeedContent(FFFeed feed, SplashScreen.SplashScreenListener listener) {
		_listener = listener;
		// Resetting the counter and lists lets one instance preload a new feed.
		_preloadedItems = 0;
		_priorityContent = new ArrayList<String>();
		_secondaryContent = new ArrayList<String>();
		
		// Any exception while splitting or starting loads is printed and not rethrown.
		try {
			//split up content which needs to be loaded now and
			//the content which can be loaded in the background
			for(int i=0;i<feed.getItems().size();i++) {
				// Item 0 puts its hero URL in priority and its list URL in secondary. Items 1 to 3
				// put their list URL in priority and hero URL in secondary, and later items go
				// wholly to secondary. A 5-item feed gives 4 priority and 6 secondary URLs.
				boolean isHero = (i==0);
				boolean isVisible = (i >= 1 && i <= 3);
				FFFeedItem item = (FFFeedItem) feed.getItems().get(i);
				(isHero ? _priorityContent : _secondaryContent).add(getHeroUrl(item));
				(isVisible ? _priorityContent : _secondaryContent).add(getListUrl(item));
			}
			//load priority items
			preloadPriorityContent();
		} catch(Exception e) {
			e.printStackTrace();
			_listener.dismissSplashScreen();
		}
	}
	
	/** This should no longer be used */
	@Deprecated
	private String getHeroUrl(FeedItem item) {
		throw new RuntimeException("This method shouldn't be called");
	}
	
	private String getHeroUrl(FFFeedItem item) {
		return item.feature_video;
	}
	
	/** This should no longer be used */
	@Deprecated
	private String getListUrl(FeedItem item) {
		throw new RuntimeException("This method shouldn't be called");
	}
	
	private String getListUrl(FFFeedItem item) {
		return item.feature_image.getImageURL();
	}
	
	private void preloadPriorityContent() {
		if(_priorityContent.isEmpty()) {
			_listener.dismissSplashScreen();
			preloadSecondaryContent();
			return;
		}
		for(int i=0;i<_priorityContent.size();i++) {
			ABCFamily.get().getRequestManager().preloadImage(_priorityContent.get(i), true, _onLoadPriorityContent);
		}
	}
	
	private void preloadSecondaryContent() {
		for(int i=0;i<_secondaryContent.size();i++) {
			ABCFamily.get().getRequestManager().preloadImage(_secondaryContent.get(i), false, null);
		}
	}
	
	private void onPriorityItemDone() {
		_preloadedItems++;
		
		if(_preloadedItems == _priorityContent.size()) {
			_listener.dismissSplashScreen();
			preloadSecondaryContent();
		}
	}
	
	private ImageLoadingListener _onLoadPriorityContent = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			onPriorityItemDone();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			// Completed, failed and cancelled loads all count. The splash is dismissed
			// and secondary loads start once the count equals the number of priority URLs. An
			// empty feed starts no priority load; preloadPriorityContent dismisses it at once.
			onPriorityItemDone();
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			onPriorityItemDone();
		}
	};	
}

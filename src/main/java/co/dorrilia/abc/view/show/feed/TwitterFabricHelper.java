/*
 * Keeps either a tweet or an older feed item together with the controller that created it; cancel
 * drops the controller reference.
 */
package co.dorrilia.abc.view.show.feed;

import co.dorrilia.abc.data.feed.items.FeedItemTwitter;

import com.go.freeform.models.api.FFTweet;

public class TwitterFabricHelper {

    FFTweet tweet;

    @Deprecated
    private FeedItemTwitter _feedItem;

    @Deprecated
    public TwitterFabricHelper (FeedItemTwitter item, TwitterFeedViewController vc) {
        _feedItem = item;
        _vc = vc;
    }

    public TwitterFabricHelper(FFTweet item, TwitterFeedViewController vc) {
        tweet = item;
        _vc = vc;
    }

    private static String TAG = "TwitterFabricHelper";
    private TwitterFeedViewController _vc;

    public void cancel() {
        // After this the helper holds no controller reference.
        _vc = null;
    }

    // Does nothing; no tweet is fetched.
    public void getTweet() {
    }

}

/*
 * A two-pane feed card for a tweet, which also serves a TweetFeedModel as modal data. Each
 * constructor or update makes a fresh helper and calls getTweet. tweetLoaded stores the model,
 * fills the signature line and answers any request that came in before the model was there.
 */
package co.dorrilia.abc.view.show.feed;

import android.view.ViewGroup;

import co.dorrilia.abc.data.feed.items.FeedItemTwitter;
import co.dorrilia.abc.model.TweetFeedModel;

import com.go.freeform.models.api.FFTweet;

public class TwitterFeedViewController extends TwoPaneViewController implements ModalDataSource
{

    private TwitterFabricHelper _helper;
    private TweetFeedModel _model;
    /**
     * Holds at most one pending request; a second requestData before the model arrives replaces
     * the first.
     */
    private Callback _callback;

    FFTweet tweet;

    @Deprecated
    public TwitterFeedViewController(ViewGroup parent, FeedItemTwitter item, boolean isEvenPosition)
    {
        super(parent, isEvenPosition);
        _feedItem = item;
        _helper = new TwitterFabricHelper(_feedItem, this);
        _helper.getTweet();
    }

    @Deprecated
    private FeedItemTwitter _feedItem;

    public TwitterFeedViewController(ViewGroup parent, FFTweet tweet, boolean isEvenPosition) {
        super(parent, isEvenPosition);
        this.tweet = tweet;
        _helper = new TwitterFabricHelper(this.tweet, this);
        _helper.getTweet();
    }

    public void tweetLoaded(TweetFeedModel model) {
        _model = model;

        // Example: a screen name "abc" becomes "@abc" in bold, with the display name in light
        // text.
        String messageBold = "@" + _model.getScreenName();
        showSignatureText(messageBold, _model.getName());

        if (_callback != null) {
            _callback.setData(_model);
            // Cleared so the pending callback gets the model only once.
            _callback = null;
        }
    }

    @Override
    public int getDataType()
    {
        return 0;
    }

    @Override public void requestData(Callback callback){
        // With a model already loaded the answer is synchronous; otherwise it waits for
        // tweetLoaded.
        if(_model != null) {
            callback.setData(_model);
        } else {
            _callback = callback;
        }
    }

    @Deprecated
    public void update(FeedItemTwitter item, boolean isEven) {
        super.update(isEven);
        clearContent();
        _feedItem = item;
        _helper = new TwitterFabricHelper(_feedItem, this);
        _helper.getTweet();
    }

    public void update(FFTweet item, boolean isEven) {
        // Moves the text pane for the new parity and blanks the old text before the new helper
        // starts.
        super.update(isEven);
        clearContent();
        tweet = item;
        _helper = new TwitterFabricHelper(tweet, this);
        _helper.getTweet();
    }
}

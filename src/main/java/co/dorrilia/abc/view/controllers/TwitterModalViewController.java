/*
 * Shows one tweet in a modal sheet. It follows the same flow as the Instagram modal: the
 * constructor caches the action bar, body and open-in-app views, setAnimationParameters creates a
 * DefaultFeedModalAnimationTask and plays the opening animation, and setData fills the views from
 * a TweetFeedModel. Unlike the Instagram modal, initNavigation runs at the end of setData instead
 * of in the constructor, and no close listener is attached in this class.
 */
package co.dorrilia.abc.view.controllers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.model.TweetFeedModel;
import co.dorrilia.abc.view.show.DefaultFeedModalAnimationTask;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;

public class TwitterModalViewController extends FeedModalViewController {

    /**
     * Open-in-app button; each setData call rebinds its listener to that call's tweet.
     */
    private View _open;

    public TwitterModalViewController(LayoutInflater inflater, ViewGroup root) {
        super(inflater, root, R.layout.show_page_tweet_modal, "twitter");
        _actionBar = _view.findViewById(R.id.general_actionbar_container);
        _body = _view.findViewById(R.id.tweet_modal_content_body);
        _open = findViewById(R.id.tweet_modal_open_in_app);
    }

    @Override
    public void setAnimationParameters(int primeColor, int x, int y,
                                       int intitialFeedItemHeight) {
        super.setAnimationParameters(primeColor, x, y, intitialFeedItemHeight);
        setAnimationTask(new DefaultFeedModalAnimationTask(getContext(), _body,
                _actionBar, _transparency, _x, _y, _intitialFeedItemHeight));
        startModalAnimation(true);
    }

    @Override
    public void setData(Object data) {
        // Throws ClassCastException for anything other than a TweetFeedModel.
        final TweetFeedModel tweetModel = (TweetFeedModel) data;

        ClearableImageView image = (ClearableImageView) _view.findViewById(R.id.tweet_modal_thumbnail);
        TextView handle = (TextView) _view.findViewById(R.id.tweet_modal_handle_text);
        TextView name = (TextView) _view.findViewById(R.id.tweet_modal_name_text);
        TextView main = (TextView) _view.findViewById(R.id.tweet_model_content);
        TextView follow = (TextView) _view.findViewById(R.id.tweet_modal_follow_text);
        _open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on each tap from the base URL resource, screen name and tweet id; base B,
                // name "jane" and id "123" give "B/jane/status/123".
                String twitterUrl =
                        String.format("%s/%s/status/%s", Resource.string(R.string.twitter_url),
                                tweetModel.getScreenName(), tweetModel.getTweetId());
                // Requires the view's context to be an Activity, or the cast fails at tap time.
                Utility.openWebUrl(((Activity) _view.getContext()), twitterUrl);
            }
        });

        // Tablets get a fixed body width; the float pixel dimension is truncated by the int cast.
        if (Display.isTablet()) {
            ViewGroup.LayoutParams lp = _body.getLayoutParams();
            lp.width = (int)
                    getContext().getResources()
                            .getDimension(R.dimen.twitter_modal_fixed_width);
            _body.setLayoutParams(lp);
        }

        image.setImageUrl(tweetModel.getProfileImageUrl());
        // Screen name "jane" shows as "@jane" here and "Follow @jane" below.
        handle.setText("@" + tweetModel.getScreenName());
        name.setText(tweetModel.getName());
        main.setText(tweetModel.getTweetContent());
        follow.setText("Follow @" + tweetModel.getScreenName());

        // Runs on every setData call, after the views are filled.
        initNavigation();
    }
}

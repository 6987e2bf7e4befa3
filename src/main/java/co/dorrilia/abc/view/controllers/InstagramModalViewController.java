/*
 * Shows one Instagram post in a modal sheet. The constructor inflates the layout and caches the
 * action bar, body and open-in-app views, then calls initNavigation. setAnimationParameters builds
 * a DefaultFeedModalAnimationTask from the inherited position fields and starts the opening
 * animation. setData fills the views from an InstagramFeedModel and wires the open and close taps.
 * The close tap calls startModalAnimation with false, so one task drives both directions.
 */
package co.dorrilia.abc.view.controllers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.model.InstagramFeedModel;
import co.dorrilia.abc.model.InstagramModel;
import co.dorrilia.abc.utility.DateUtility;
import co.dorrilia.abc.view.show.DefaultFeedModalAnimationTask;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;

import java.util.Date;

public class InstagramModalViewController extends FeedModalViewController {

    /**
     * Open-in-app button; each setData call replaces its click listener with one bound to that
     * call's model.
     */
    private View _open;

    public InstagramModalViewController(LayoutInflater inflater, ViewGroup root) {
        super(inflater, root, R.layout.show_page_instagram_modal, "Instagram");
        _actionBar = findViewById(R.id.general_actionbar_container);
        _body = findViewById(R.id.instagram_modal_content_body);
        _open = findViewById(R.id.insta_modal_open_in_app);
        // Runs only after the action bar, body and open views above have been looked up.
        initNavigation();
    }

    @Override
    public void setAnimationParameters(int primeColor, int x, int y,
                                       int intitialFeedItemHeight) {
        super.setAnimationParameters(primeColor, x, y, intitialFeedItemHeight);
        setAnimationTask(new DefaultFeedModalAnimationTask(getContext(), _body,
                _actionBar, _transparency, _x, _y, _intitialFeedItemHeight));
        // Passing true here plays the opening direction; the close handler in setData passes
        // false.
        startModalAnimation(true);
    }

    @Override
    public void setData(Object data) {
        // Throws ClassCastException if the data is anything other than an InstagramFeedModel.
        final InstagramFeedModel model = (InstagramFeedModel) data;

        ClearableImageView image = (ClearableImageView) findViewById(R.id.insta_modal_image);
        TextView handle = (TextView) findViewById(R.id.insta_modal_handle_text);
        TextView name = (TextView) findViewById(R.id.insta_modal_name_text);
        TextView main = (TextView) findViewById(R.id.insta_model_content);
        TextView follow = (TextView) findViewById(R.id.insta_modal_follow_text);

        _open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string resource is a format pattern whose placeholder gets the post URL
                // value; it is read on each tap, not when setData runs.
                String postUrl = Resource.string(R.string.instagram_image_url);
                String instagramUrl =
                        String.format(postUrl, model.getPostUrl());
                // The inflated view's context must be an Activity, or this cast fails when the
                // button is tapped.
                Utility.openWebUrl(((Activity) _view.getContext()), instagramUrl);
            }
        });

        // On tablets the body is pinned to a fixed width; getDimension gives float pixels and the
        // int cast truncates, so 480.7 becomes 480.
        if (Display.isTablet()) {
            ViewGroup.LayoutParams lp = _body.getLayoutParams();
            lp.width = (int) getContext().getResources()
                    .getDimension(R.dimen.instagram_modal_fixed_width);
            _body.setLayoutParams(lp);
        }

        InstagramModel instagramModel = model.getModel();
        // For author "jane" this gives "@jane", which is reused below for the follow label "Follow
        // @jane".
        String handleString = "@" + instagramModel.getAuthorName();
        image.setImageUrl(instagramModel.getThumbnailUrl());
        handle.setText(handleString);

        // The parsed time can be null; the label then gets an empty string, so text from an
        // earlier post does not stay on screen.
        Date time = null;
        time = instagramModel.getParsedTime();
        if (time != null) {
            name.setText(DateUtility.getActivityTime(time));
        } else {
            name.setText("");
        }
        main.setText(instagramModel.getTitle());
        follow.setText("Follow " + handleString);

        // A tap on this view closes the modal by running the animation task with false.
        _view.findViewById(R.id.instagram_feed_modal_click_close_hack)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startModalAnimation(false);
                            }
                        });
    }
}

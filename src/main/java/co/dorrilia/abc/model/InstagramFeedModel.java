/*
 * Wraps one Instagram post for a feed, built from either a deprecated FeedItemInstagram or an
 * FFInstagram. The post and image URLs are derived at construction. The full InstagramModel is
 * fetched lazily. A getModel call with nothing cached queues an InstagramRequest and returns null,
 * and the response is cached and handed to the callback. Once a model is cached, getModel returns
 * it and calls the callback at once.
 */
package co.dorrilia.abc.model;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.feed.items.FeedItemInstagram;
import co.dorrilia.abc.service.requests.InstagramRequest;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.utility.Resource;

import com.go.freeform.models.api.FFInstagram;

import java.util.Locale;

public class InstagramFeedModel implements ABCModel {

    /**
     * Set only by the deprecated constructor. loadModel uses its href when data is null.
     */
    @Deprecated
    private FeedItemInstagram _data;
    private InstagramModel _model;

    private String _postUrl, _imageUrl;
    /**
     * Set only by the FFInstagram constructor. When present, it takes priority in loadModel.
     */
    FFInstagram data;

    @Deprecated
    public InstagramFeedModel(FeedItemInstagram data) {
        _imageUrl = getCorrectImageUrl(data);
        _postUrl = data.getHref();

        _data = data;
    }

    public InstagramFeedModel(FFInstagram data) {
        _imageUrl = getCorrectImageUrl(data);
        _postUrl = data.full_url;

        this.data = data;
    }

    @Deprecated
    private String getCorrectImageUrl(FeedItemInstagram data) {
        // Joins two resource strings into a format, then fills in the href using the US locale.
        String format = Resource.string(R.string.instagram_image_url) + Resource.string(R.string.instagram_image_media_path);

        return String.format(Locale.US, format, data.getHref());
    }

    private String getCorrectImageUrl(FFInstagram data) {
        // Avoids a doubled slash. A URL ending in "/" gets the media path appended directly; any
        // other URL gets "/" first.
        if (data.full_url.endsWith("/")) {
            return data.full_url + Resource.string(R.string.instagram_image_media_path);
        }
        return data.full_url + "/"+ Resource.string(R.string.instagram_image_media_path);
    }

    public InstagramModel getModel() {
        return getModel(null);
    }

    public InstagramModel getModel(InstagramModelCallback discoverListener) {
        // Every call made before a response arrives queues another request.
        if (_model == null) {
            loadModel(discoverListener);
            return null;
        }

        if (discoverListener != null) {
            discoverListener.loaded(_model);
        }

        return _model;
    }

    private void loadModel(final InstagramModelCallback discoverListener) {
        // An FFInstagram post is looked up by its url_id, a deprecated feed item by its href.
        InstagramRequest request = new InstagramRequest(data != null ? data.url_id : _data.getHref(), new SimpleResponseListener<InstagramModel>(InstagramModel.class) {
            @Override
            public void process(InstagramModel response) {
                // A null response is ignored. The callback is not called and _model stays null, so
                // the next getModel call tries again.
                if (response != null) {
                    // The lock here is the anonymous listener object, not the feed model.
                    synchronized (this) {
                        _model = response;

                        if (discoverListener != null) {
                            discoverListener.loaded(_model);
                        }
                    }
                }
            }
        });

        // Sent through the application's request manager, and the response arrives later through
        // process.
        ABCFamily.get().getRequestManager().add(request);
    }

    public String getImageUrl() {
        return _imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        _imageUrl = imageUrl;
    }

    public String getPostUrl() {
        return _postUrl;
    }

    public void setPostUrl(String postUrl) {
        _postUrl = postUrl;
    }

    public interface InstagramModelCallback {

        void loaded(InstagramModel model);

    }

}

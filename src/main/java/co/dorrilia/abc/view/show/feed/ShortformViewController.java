/*
 * Builds a feed card for a short-form video: it fills a title, a description and a thumbnail from
 * the FFVideo it holds, and offers that video as modal data through ModalDataSource. The
 * constructor finds the three views and fills them at once, and update swaps in a new video and
 * refills the same views. A second image routine picks a URL from a VisualAsset's format list by
 * the view's measured size, waiting for a pre-draw pass when the view has no width yet.
 */
package co.dorrilia.abc.view.show.feed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.utility.VisualAssetProcessor;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;

import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.FFVisualAsset;
import com.go.freeform.util.FFUtil;

public class ShortformViewController extends ViewController implements ModalDataSource{
    private FFVideo _featuredVideoItem;
    private ClearableImageView _image;
    private TextView _descriptionTextView;
    private TextView _titleTextView;

    public ShortformViewController(ViewGroup parent, FFVideo featuredVideoItem) {
        super(parent.getContext(), parent, R.layout.show_page_shortformat);
        _featuredVideoItem = featuredVideoItem;
        _image = (ClearableImageView)findViewById(R.id.show_page_shortform_item_image);
        _descriptionTextView = (TextView) findViewById(R.id.show_page_shortform_description);
        _titleTextView = (TextView) findViewById(R.id.show_page_shortform_title);
        setupContent();
    }

    private void setupContent() {
        _titleTextView.setText(_featuredVideoItem.name);
        _descriptionTextView.setText(_featuredVideoItem.description);
        FFVisualAsset videoImageAssets = _featuredVideoItem.thumbnail;
        // The width is read when this runs, and a view that has not been laid out yet reports 0,
        // which is then the width passed to the pick.
        String videoImageLink = FFUtil.getURLFromVisualAssetForWidth(_image.getWidth(), videoImageAssets);
        _image.setImageUrl(videoImageLink);
    }

    private void setFeaturedVideoImage(final VisualAsset homepageVisualAssets, final ClearableImageView imageView) {
        // A null or empty format list clears the bitmap instead of loading a URL.
        if(homepageVisualAssets.getFormatsList() != null && homepageVisualAssets.getFormatsList().length > 0) {
            if (imageView.getWidth() == 0) {
                ViewTreeObserver observer = imageView.getViewTreeObserver();
                // With no width yet, the pick is deferred to the next pre-draw pass, when the size
                // is known; the listener removes itself first so the load happens once, and
                // returning true lets that frame draw.
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        imageView.setImageUrl(VisualAssetProcessor.findBestVideoAsset(homepageVisualAssets.getFormatsList(),
                                imageView.getWidth(),
                                imageView.getHeight()));
                        return true;
                    }
                });
            } else {
                imageView.setImageUrl(VisualAssetProcessor.findBestVideoAsset(homepageVisualAssets.getFormatsList(),
                        imageView.getWidth(),
                        imageView.getHeight()));
            }
        } else {
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public int getDataType() {
        return -1;
    }

    @Override
    public void requestData(ModalDataSource.Callback callback) {
        // The video is handed over at once, since it is set in the constructor or by update.
        callback.setData(_featuredVideoItem);
    }

    public void update(FFVideo newFeaturedItem) {
        _featuredVideoItem = newFeaturedItem;
        setupContent();
    }
}

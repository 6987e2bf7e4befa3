/*
 * Inflates a collection tile for the show page feed, shows the collection's image and name, and
 * hands the collection to a ModalDataSource callback on request. update swaps in new content and
 * fills the tile again. The image uses the thumbnail when present, otherwise the phone poster, and
 * loads a URL chosen for the image view's width.
 */
package co.dorrilia.abc.view.show.feed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;

import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFVisualAsset;
import com.go.freeform.util.FFUtil;

public class CollectionFeedView extends ViewController implements ModalDataSource {

    ClearableImageView _image;
    TextView _title;
    FFContent _content;

    public CollectionFeedView(ViewGroup parent, FFContent collection)
    {
        super(parent.getContext(), parent, R.layout.show_page_collection_feed_item);

        _image = (ClearableImageView)findViewById(R.id.collection_feed_item_image);
        _title = (TextView)findViewById(R.id.collection_feed_item_title);
        _content = collection;

        setupContent();
    }

    private void setupContent()
    {
        if (_content != null) {
            setMainImage(_content.thumbnail != null ? _content.thumbnail : _content.poster_phone_image, _image);

            _title.setText(_content.name);
        }
    }

    public void update(FFContent collection) {
        _content = collection;
        setupContent();
    }

    @Override
    public void requestData(ModalDataSource.Callback callback) {
        callback.setData(_content);
    }

    private void setMainImage(final FFVisualAsset asset, final ClearableImageView image){
        if(asset!=null){
            // A width of 0 means the view has not been laid out, so the URL lookup waits until
            // just before the first draw, when the real width is known.
            if (image.getWidth() == 0) {
                final ViewTreeObserver observer = image.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself first so the URL is looked up once rather than on every
                        // later draw.
                        image.getViewTreeObserver().removeOnPreDrawListener(this);
                        String imageUrl = FFUtil.getURLFromVisualAssetForWidth(image.getWidth(), asset);
                        image.setImageUrl(imageUrl);
                        return true;
                    }
                });
            } else {
                String imageUrl = FFUtil.getURLFromVisualAssetForWidth(image.getWidth(), asset);
                image.setImageUrl(imageUrl);
            }
        } else {
            // With no asset the image is cleared, so updating to a collection without images does
            // not leave the earlier picture showing.
            image.setImageBitmap(null);
        }
    }

    @Override
    public int getDataType() {
        return 5;
    }
}

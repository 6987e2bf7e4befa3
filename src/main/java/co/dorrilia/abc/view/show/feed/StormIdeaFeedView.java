/*
 * Shows a feed card for an FFStormIdeasItem: a title, a description and an image, which update
 * refills for a new item. A second constructor inflates a progress layout instead, looks up no
 * views and sets no item, so its requestData passes null.
 */
package co.dorrilia.abc.view.show.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;

import com.go.freeform.models.api.FFStormIdeasItem;

public class StormIdeaFeedView extends ViewController implements ModalDataSource {
    public ClearableImageView _image;
    public TextView _title;
    public TextView _description;
    public FFStormIdeasItem _stormIdeasItem;

    public StormIdeaFeedView(ViewGroup parent, FFStormIdeasItem stormIdeasItem) {
        super(parent.getContext(), parent, R.layout.show_page_storm_idea_feed_item);
        _image = (ClearableImageView)findViewById(R.id.storm_idea_feed_item_image);
        _title = (TextView) findViewById(R.id.storm_idea_feed_item_title);
        _description = (TextView)findViewById(R.id.storm_idea_feed_item_description);
        _stormIdeasItem = stormIdeasItem;
        setupContent();
    }

    public StormIdeaFeedView(ViewGroup parent) {
        super(parent.getContext(), parent, R.layout.show_page_progress_feed_item);

    }

    private void setupContent() {
        // With no item the views keep whatever they showed before.
        if (_stormIdeasItem != null) {
            String defaultTitle = getContext().getString(R.string.storm_idea_default_title);
            // A null contentType falls back to the default title string, so the title is never set
            // to null.
            String titleText = _stormIdeasItem.contentType != null ?
                    _stormIdeasItem.contentType :
                    defaultTitle;
            _title.setText(titleText);
            _description.setText(_stormIdeasItem.parsedTitle);
            _image.setImageUrl(_stormIdeasItem.thumbnailImageUrl);
        }
    }

    public void update(FFStormIdeasItem stormIdeasItem) {
        _stormIdeasItem = stormIdeasItem;
        setupContent();
    }

    @Override
    public int getDataType() {
        // Returns 4, unlike the -1 of the sign-in and short-form cards.
        return 4;
    }

    @Override
    public void requestData(Callback callback) {
        callback.setData(_stormIdeasItem);
    }

}

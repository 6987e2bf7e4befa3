/*
 * Binds one feed item to a list cell: the shared factory builds a holder per cell view, the
 * constructor looks up the image, title, meta, lock and play-icon views once, and the adapter then
 * calls setData for each item the cell shows. Video content gets a visible play icon and a meta
 * line built from the air-date year and rating, while other content clears the meta line and hides
 * the icon. Title and image come from the item's content whatever its type, and the lock views end
 * up hidden in both branches.
 */
package co.dorrilia.abc.view.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.utility.DateUtility;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;
import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.FFVisualAsset;
import com.go.freeform.util.FFUtil;

import java.util.Date;

public class CollectionTitlesViewHolder extends ViewController implements ViewHolderArrayAdapter.ViewHolder<FFFeedItem>{

    /**
     * Handed to ViewHolderArrayAdapter so it can create a holder for each cell view; the holder
     * needs neither the adapter nor the position.
     */
    public static ViewHolderArrayAdapter.ViewHolderFactory<FFFeedItem> Factory = new ViewHolderArrayAdapter.ViewHolderFactory<FFFeedItem>() {
        @Override
        public CollectionTitlesViewHolder createViewHolder(ViewHolderArrayAdapter<FFFeedItem> adapter, View view, int position) {
            return new CollectionTitlesViewHolder(view);
        }
    };

    private ClearableImageView _image;
    private TextView _titleText;
    private TextView _metaText;
    private ImageView _lockedImage;
    private TextView _lockedText;
    private ImageView _playIcon;

    /**
     * Child views are resolved once here so that setData does not search the view tree on every
     * bind.
     */
    public CollectionTitlesViewHolder(View view) {
        super(view);

        _image = (ClearableImageView) findViewById(R.id.movie_listing_list_cell_image);
        _titleText = (TextView) findViewById(R.id.movie_listing_list_cell_title);
        _metaText = (TextView) findViewById(R.id.movie_listing_list_cell_meta);
        _lockedImage = (ImageView) findViewById(R.id.movie_listing_list_locked_image);
        _lockedText = (TextView) findViewById(R.id.movie_listing_list_locked_text);
        _playIcon = (ImageView) findViewById(R.id.movie_play_icon);
    }

    @Override
    public void setData(final FFFeedItem feedItem, int position) {

        // An item with null content is skipped entirely, and the cell keeps whatever it showed
        // before.
        if (feedItem.content != null) {

            if (feedItem.content instanceof FFVideo) {
                FFVideo tempContent = (FFVideo) feedItem.content;
                FFVideo content = tempContent;

                _playIcon.setVisibility(View.VISIBLE);

                String meta = null;

                // With both an air date and a rating, the meta reads the DateUtility year string,
                // then " | ", then the rating; a rating without a date is dropped, because it is
                // only appended inside the date check.
                Date date = content.getFormattedAirdate();
                if (date != null) {
                    meta = DateUtility.getDateYYYY(date);

                    if (content.tvrating != null) {
                        meta = meta + " | " + content.tvrating;
                    }
                }
                // Setting empty text explicitly clears meta left over from the previous item bound
                // to this cell.
                if (meta != null) {
                    _metaText.setText(meta);
                } else {
                    _metaText.setText("");
                }

                setupLockedItems(feedItem.content.accesslevel);

            } else {
                // INVISIBLE rather than GONE keeps the space the icon takes in the layout.
                _playIcon.setVisibility(View.INVISIBLE);
                _metaText.setText("");
                setLockedViewsVisibility(false);
            }

            // The thumbnail is preferred, and the phone poster image is used when there is no
            // thumbnail.
            FFVisualAsset image = (feedItem.content.thumbnail != null) ? feedItem.content.thumbnail : feedItem.content.poster_phone_image;

            _titleText.setText(feedItem.content.name);
            // The URL is chosen for the image view's current width, which Android reports as 0
            // until the view has been laid out.
            _image.setImageUrl(FFUtil.getURLFromVisualAssetForWidth(_image.getWidth(), image));

        }
    }

    /**
     * Hides the lock image and text whatever access level is passed in.
     */
    private void setupLockedItems(String accessLevel) {

        setLockedViewsVisibility(false);

    }//setupLockedItems()

    private void setupLockedResourcesItems(String accessLevel) {

        if (accessLevel != null && !"".equals(accessLevel)) {

//			1 Authentication required (Locked) 0 No authentication required
            if ("0".equals(accessLevel)) {
                _lockedImage.setImageResource(R.drawable.ui_icon_android_unlocked_grey);
                _lockedText.setText(Resource.string(R.string.unlocked_access));
                setLockedViewsVisibility(false);
            } else if("1".equals(accessLevel)) {
                _lockedImage.setImageResource(R.drawable.ui_icon_android_locked_grey);
                _lockedText.setText(Resource.string(R.string.locked_access));
            } else {
                setLockedViewsVisibility(false);
            }

        }//if accessLevel is valid
    }//setupLockedResourcesItems()

    /**
     * True shows both lock views; false sets them GONE so they also give up their layout space.
     */
    private void setLockedViewsVisibility(boolean locked) {
        if(locked) {
            _lockedImage.setVisibility(View.VISIBLE);
            _lockedText.setVisibility(View.VISIBLE);
        } else {
            _lockedImage.setVisibility(View.GONE);
            _lockedText.setVisibility(View.GONE);
        }
    }

}

/*
 * Binds one FFVideo to a movie list cell: the static factory builds a controller per cell view,
 * the constructor looks up its child views, and the adapter calls setData to fill the title,
 * image, meta line and lock badge. The badge depends on two inputs: whether MvpdAuthUtility
 * reports an authenticated user, and the video's access-level string. Authenticated users see no
 * badge. Otherwise the badge is first shown, and then the access level decides whether it stays on
 * screen or is hidden again.
 */
package co.dorrilia.abc.view.listing.movie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.utility.DateUtility;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;
import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

import com.go.freeform.models.api.FFVideo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFUtil;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MovieItemViewController extends ViewController implements ViewHolderArrayAdapter.ViewHolder<FFVideo> {

    /**
     * Given to ViewHolderArrayAdapter, which uses it to create a controller for each cell view;
     * the adapter and position arguments are not needed.
     */
    public static ViewHolderArrayAdapter.ViewHolderFactory<FFVideo> Factory = new ViewHolderArrayAdapter.ViewHolderFactory<FFVideo>() {
        @Override
        public MovieItemViewController createViewHolder(ViewHolderArrayAdapter<FFVideo> adapter, View view, int position) {
            return new MovieItemViewController(view);
        }
    };

    private ClearableImageView _image;
    private TextView _titleText;
    private TextView _metaText;
    private ImageView _lockedImage;
    private TextView _lockedText;

    /**
     * Looks up the title, meta, image and lock views once, so each later setData call reuses the
     * same references.
     */
    public MovieItemViewController(View view) {
        super(view);

        _image = (ClearableImageView) findViewById(R.id.movie_listing_list_cell_image);
        _titleText = (TextView) findViewById(R.id.movie_listing_list_cell_title);
        _metaText = (TextView) findViewById(R.id.movie_listing_list_cell_meta);
        _lockedImage = (ImageView) findViewById(R.id.movie_listing_list_locked_image);
        _lockedText = (TextView) findViewById(R.id.movie_listing_list_locked_text);

    }

    @Override
    public void setData(FFVideo video, int position) {

        FFVideo item = video;

        _titleText.setText(item.name);
        // Only the thumbnail asset is used, sized for the image view's current width, which is 0
        // before the first layout.
        _image.setImageUrl(FFUtil.getURLFromVisualAssetForWidth(_image.getWidth(), item.thumbnail));

        String meta = null;

        // The meta reads the year string, then " | ", then the rating when both a date and a
        // rating exist; a rating with no air date is left out, because it is only appended inside
        // the date check.
        Date date = item.getFormattedAirdate();
        if (date != null) {
            meta = DateUtility.getDateYYYY(date);

            if (item.tvrating != null) {
                meta = meta + " | " + item.tvrating;
            }
        }

        // Writing an empty string, rather than leaving the text alone, clears meta from the item
        // this cell showed before.
        if(meta != null) {
            _metaText.setText(meta);
        } else {
            _metaText.setText("");
        }

        setupLockedItems(item.accesslevel);

    }

    private static String resolveDates(String input) {
        StringBuilder dates = new StringBuilder();
        Date expiresDate = DateUtility.parseDate(input, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        dates.append(resolveExpiresDate(expiresDate));
        return dates.toString();
    }

    private static String resolveExpiresDate(Date expiresDate) {
        Date now = new Date();

        StringBuilder dates = new StringBuilder();

        if(now.after(expiresDate)) {
            dates.append("");
        } else {
            long differenceMillis = Math.abs(expiresDate.getTime() - now.getTime());

            if(TimeUnit.DAYS.convert(differenceMillis, TimeUnit.MILLISECONDS) > 0) {
                long days = TimeUnit.DAYS.convert(differenceMillis, TimeUnit.MILLISECONDS);
                dates.append("");
                dates.append(String.format(Locale.US, "Expires in %d day%s", days, days > 1 ? "s" : ""));
            } else {
                dates.append("");
                dates.append("expires today");
            }
        }

        return dates.toString();
    }

    private void setupLockedItems(String accessLevel) {

        // Authentication is checked on every bind, so a change in sign-in state shows up once the
        // row is bound again. The badge is made visible first, so setupLockedResourcesItems only
        // has to hide it for levels that should not show one.
        if (!MvpdAuthUtility.isAuthenticated()) {
            //if user is not authenticated
            setLockedViewsVisibility(true);
            setupLockedResourcesItems(accessLevel);

        } else {
            setLockedViewsVisibility(false);
        }

    }//setupLockedItems()

    private void setupLockedResourcesItems(String accessLevel) {

        // A null or empty level changes nothing, so the badge stays visible with whatever icon and
        // text it last held.
        if (accessLevel != null && !"".equals(accessLevel)) {

            // "0" sets the unlocked icon and text but then hides the badge, and any other
            // unrecognised value also hides it; among non-empty values, only "1" leaves the badge
            // on screen.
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
     * GONE, unlike INVISIBLE, also frees the layout space both lock views take.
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

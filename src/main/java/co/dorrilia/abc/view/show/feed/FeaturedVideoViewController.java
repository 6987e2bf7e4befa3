/*
 * Inflates and fills a featured video tile on the show page: title, air date with TV rating,
 * thumbnail, lock badge and watch progress bar. Both constructors and update(FFVideo) end in
 * setupContent, which reads the current FFVideo and pushes its fields into the views, so the same
 * tile can be refilled with another video. The lock badge depends on whether MvpdAuthUtility
 * reports the user as authenticated and on the video's access level. The progress bar depends on
 * saved playback data looked up by partner ID. setViolator and setAirDate overwrite the copy label
 * and the date line after setup.
 */
package co.dorrilia.abc.view.show.feed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.utility.VisualAssetProcessor;
import co.dorrilia.abc.utility.DateUtility;
import co.dorrilia.abc.utility.VideoDataInfo;
import co.dorrilia.abc.utility.VideoDataManager;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;

import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.FFVisualAsset;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFUtil;

/**
 * Functionality for the featured video view
 */

public class FeaturedVideoViewController extends ViewController implements ModalDataSource
{
    private TextView _copyTextView;             // Copy Label
    private TextView _titleTextView;            // Title
    private TextView _ratingTextView;           // Air date and rating
    private ClearableImageView _image;                // Image

    private ImageView _lockedImage;
    private TextView _lockedTextView;
    /**
     * Holds whatever the deprecated constructor or update(Object) received; only _videoItem is
     * read when the views are filled.
     */
    @Deprecated
    private Object _featuredVideoItem;
    /**
     * The video on display. setupContent and setViolator read it without a null check, so it must
     * be set before either runs.
     */
    FFVideo _videoItem;
    private ProgressBar _watchProgress;

    @Deprecated
    public FeaturedVideoViewController(ViewGroup root, Object videoItem)
    {
        super(root.getContext(), root, R.layout.show_page_featured_video_item);

        _featuredVideoItem = videoItem;
        // Only an FFVideo is kept; any other object leaves _videoItem null, setupContent is
        // skipped, and the layout keeps its default content.
        if (videoItem instanceof FFVideo) {
            _videoItem = (FFVideo) videoItem;
        }

        // Get View Items
        _image = (ClearableImageView)findViewById(R.id.show_page_featured_feed_item_image);
        _copyTextView = (TextView)findViewById(R.id.show_page_featured_feed_item_label_copy);
        _titleTextView = (TextView)findViewById(R.id.show_page_featured_feed_item_title_bold);
        _ratingTextView = (TextView)findViewById(R.id.show_page_featured_feed_item_date_rating);

        _lockedImage = (ImageView) _view.findViewById(R.id.show_page_featured_feed_item_locked_image);
        _lockedTextView = (TextView) _view.findViewById(R.id.show_page_featured_feed_item_locked_text);

        _watchProgress = (ProgressBar) findViewById(R.id.show_page_feed_item_progress);
        if (_videoItem != null) {
            setupContent();
        }
    }

    public FeaturedVideoViewController(ViewGroup root, FFVideo videoItem){
        super(root.getContext(), root, R.layout.show_page_featured_video_item);

        _videoItem = videoItem;

        // Get View Items
        _image = (ClearableImageView)findViewById(R.id.show_page_featured_feed_item_image);
        _copyTextView = (TextView)findViewById(R.id.show_page_featured_feed_item_label_copy);
        _titleTextView = (TextView)findViewById(R.id.show_page_featured_feed_item_title_bold);
        _ratingTextView = (TextView)findViewById(R.id.show_page_featured_feed_item_date_rating);

        _lockedImage = (ImageView) _view.findViewById(R.id.show_page_featured_feed_item_locked_image);
        _lockedTextView = (TextView) _view.findViewById(R.id.show_page_featured_feed_item_locked_text);

        _watchProgress = (ProgressBar) findViewById(R.id.show_page_feed_item_progress);
        setupContent();
    }

    private void setupContent(){
        _titleTextView.setText(_videoItem.name);

        String date = DateUtility.getDateMMDDYY(_videoItem.getFormattedAirdate());

        // Null and empty ratings both fall back to the date alone; otherwise a rating such as
        // TV-PG gives the date followed by " | TV-PG".
        if (_videoItem.tvrating != null && !_videoItem.tvrating.equals("")) {
            _ratingTextView.setText(date + " | " + _videoItem.tvrating);
        } else {
            _ratingTextView.setText(date);
        }

        setFeaturedVideoImage(_videoItem.thumbnail, _image);

        setupLockedItems(_videoItem.accesslevel);
        // Saved playback data is keyed by the partner API id; no saved data hides the progress
        // bar.
        setProgress(VideoDataManager.getVideoData(_videoItem.partner_api_id));
    }

    @Deprecated
    private void setFeaturedVideoImage(VisualAsset asset, final ClearableImageView image){
        // Requires at least one format, and a null or empty format list clears the image. The best
        // format is chosen by both width and height, unlike the FFVisualAsset overload, which uses
        // width only.
        if(asset.getFormatsList()!=null&&asset.getFormatsList().length>0){
            final VisualAsset a = asset;
            // Zero width means layout has not happened yet, so selection waits for the first
            // pre-draw pass, and the listener removes itself so it runs only once.
            if (image.getWidth() == 0) {
                final ViewTreeObserver observer = image.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        image.getViewTreeObserver().removeOnPreDrawListener(this);
                        String imageUrl = VisualAssetProcessor.findBestVideoAsset(a.getFormatsList(), image.getWidth(), image.getHeight());
                        image.setImageUrl(imageUrl);
                        return true;
                    }
                });
            } else {
                String imageUrl = VisualAssetProcessor.findBestVideoAsset(a.getFormatsList(), image.getWidth(), image.getHeight());
                image.setImageUrl(imageUrl);
            }

        } else {
            image.setImageBitmap(null);
        }
    }

    /**
     * Uses the same deferral as above, but FFUtil picks the URL from the view width alone; a null
     * asset clears the image.
     */
    private void setFeaturedVideoImage(final FFVisualAsset asset, final ClearableImageView image){
        if(asset!=null){
            if (image.getWidth() == 0) {
                final ViewTreeObserver observer = image.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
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
            image.setImageBitmap(null);
        }
    }

    @Override
    public void requestData(Callback callback) {
        callback.setData(_videoItem);
    }

    public void setViolator(String violator)
    {
        // Movies show only the violator text, or an empty string when it is null. Anything else
        // gets a season and episode line: violator "New", season 2 and episode 5 give "New - S2
        // E5", and a null violator gives "S2 E5".
        if (_videoItem instanceof FFMovie || (_videoItem.type_for_feed != null && _videoItem.type_for_feed.equalsIgnoreCase("Movie")))
        {
            _copyTextView.setText(violator == null ? "" : violator);
        }
        else
        {
            String seasonEpisode = String.format("%sS%s E%s", violator != null ? violator + " - "  : "", _videoItem.season_num, _videoItem.num);
            _copyTextView.setText(seasonEpisode);
        }
    }

    public void setAirDate()
    {
        // Unlike setupContent, this uses the raw air date string and leaves the line untouched
        // when that string is null.
        String airdate = _videoItem.getStringAirDate();
        String rating = _videoItem.tvrating;

        if (airdate != null)
        {
            if (rating != null)
            {
                String value = airdate + " | " + rating;
                _ratingTextView.setText(value);
            }
            else
            {
                _ratingTextView.setText(airdate);
            }
        }
    }

    private void setProgress(VideoDataInfo videoDataInfo){
        if(videoDataInfo == null) {
            _watchProgress.setVisibility(View.GONE);
            return;
        }
        int position = videoDataInfo.videoPosition;
        int duration = videoDataInfo.videoDuration;
        boolean finished = videoDataInfo.videoFinished;

        ABCFamilyLog.d("Helper", "ID:" + videoDataInfo.videoId + "P: " + position + " TOTAL:" + duration + " FINISHED: " + finished);

         _watchProgress.setVisibility(View.VISIBLE);

        // A finished video shows a full bar, with progress equal to max, and the done drawable,
        // whatever the saved position.
        if(finished){
            _watchProgress.setMax(duration);
            _watchProgress.setProgress(duration);
            _watchProgress.setProgressDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.progress_bar_done, null));
        }else{
            // An unfinished video with a zero duration or position is hidden; otherwise, for
            // example, position 300 of 1200 fills a quarter of the bar.
            if(duration == 0 || position == 0) {
                _watchProgress.setVisibility(View.GONE);
                return;
            }
            _watchProgress.setMax(duration);
            _watchProgress.setProgress(position);
            _watchProgress.setProgressDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.progress_bar, null));
        }
    }

    /**
     * Badges are made visible only for users who are not authenticated; for authenticated users
     * they are always hidden.
     */
    public void setupLockedItems(String accessLevel){
        if( !MvpdAuthUtility.isAuthenticated() ){
            setLockedViewsVisibility(true);
            setupLockedResourcesItems(accessLevel);
        } else {
            setLockedViewsVisibility(false);
        }
    }

    /**
     * Only access level "1" leaves the badge as it is, with the locked icon and text. "0" sets the
     * unlocked icon and text but hides them, and null, empty or any other value hides the badge.
     * This method never makes the views visible, so calling it directly can only restyle or hide
     * them.
     */
    public void setupLockedResourcesItems(String accessLevel){
        if(accessLevel == null || "".equals(accessLevel) ){
            setLockedViewsVisibility(false);
        } else if("0".equals(accessLevel)){
            _lockedImage.setImageResource(R.drawable.ui_icon_android_unlocked_shadow);
            _lockedTextView.setText(getContext().getString(R.string.unlocked_access));
            setLockedViewsVisibility(false);
        } else if("1".equals(accessLevel)){
            _lockedImage.setImageResource(R.drawable.ui_icon_android_locked_shadow);
            _lockedTextView.setText(getContext().getString(R.string.locked_access));
        } else {
            setLockedViewsVisibility(false);
        }
    }

    private void setLockedViewsVisibility(boolean show){
        if(show){
            _lockedImage.setVisibility(View.VISIBLE);
            _lockedTextView.setVisibility(View.VISIBLE);
        } else {
            _lockedImage.setVisibility(View.GONE);
            _lockedTextView.setVisibility(View.GONE);
        }
    }

    @Deprecated
    public void update(Object video){
        // Values that are not FFVideo are stored but change nothing on screen.
        _featuredVideoItem = video;
        if (video instanceof FFVideo) {
            update((FFVideo) video);
        }
    }

    public void update(FFVideo video) {
        _videoItem = video;
        setupContent();
    }

    @Override
    public int getDataType() {
        return -1;
    }
}

/*
 * Binds FFFeedItem entries into video_image_list_item rows, taking most row data from each item's
 * content.promoted_video. During binding, the first row's countdown maximum is chosen from the
 * promo's shortform flag. Watch progress comes from VideoDataManager, keyed by the promo's
 * partner_api_id. Clicks map the row tag back to the list, notify the optional endslateCallback,
 * and request playback only when a promo video exists. startNextEpisode starts item 0 and chooses
 * the endpoint and movie flag from the runtime type of its content.
 */
package co.dorrilia.abc.view.video.endslate;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.feed.items.base.FeedItemVideo;
import co.dorrilia.abc.data.utility.VisualAssetProcessor;
import co.dorrilia.abc.utility.VideoDataInfo;
import co.dorrilia.abc.utility.VideoDataManager;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;
import co.dorrilia.abc.view.video.VodEndslateViewController;
import co.dorrilia.widgets.ClearableImageView;

import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.FFVisualAsset;
import com.go.freeform.ui.authentication.MvpdAuthUtility;

import java.util.List;
import java.util.Locale;

@Deprecated
public class EndSlateVideoListAdapter extends RecyclerView.Adapter<EndSlateVideoListAdapter.ViewHolder> {

    @Deprecated
    private List<FeedItemVideo> _list;
    /**
     * The list actually read by binding, clicks and startNextEpisode; row tags are indexes into
     * it.
     */
    List<FFFeedItem> list;

    private VideoOnDemandActivity.EndslateVideoItemClickListener _endslateVideoItemClickListener;

    private Context _context;

    public VodEndslateViewController.EndslateCallback endslateCallback;

    public EndSlateVideoListAdapter(List<FFFeedItem> list, VideoOnDemandActivity.EndslateVideoItemClickListener endslateVideoItemClickListener, Context context) {

        super();
        this.list = list;
        _endslateVideoItemClickListener = endslateVideoItemClickListener;
        _context = context;
    }

    @Override
    public EndSlateVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        Log.d("Adapter", "Calling onCreateViewHolder");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_image_list_item, viewGroup, false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {

                    FFFeedItem clickedItem = list.get((int) v.getTag());
                    // The endpoint check also marks items as movies when isMovie() is false.
                    boolean isMovie = clickedItem.isMovie() || (clickedItem.content.promoted_video != null && clickedItem.content.promoted_video.api_endpoint.contains("movie"));
                    if (endslateCallback != null) {
                        endslateCallback.contentSelect(clickedItem.content, (int) v.getTag());
                    }
                    // An item without a promoted video still fires the callback, but no playback
                    // is requested.
                    if (clickedItem.content.promoted_video != null) {
                        _endslateVideoItemClickListener.clicked(clickedItem.content.promoted_video.api_endpoint, clickedItem.content.promoted_video.partner_api_id, isMovie, true);
                    }
                    Log.i("OmnitureAnalyticsManager", "12");
                }
            }
        });

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EndSlateVideoListAdapter.ViewHolder holder, int loc) {
        Log.d("Adapter", "Running onBinViewHolder");
        FFFeedItem object = list.get(loc);
        FFVideo mPromo = object.content.promoted_video;

        // Only the first row sets its countdown: a shortform promo gets a maximum of 10, and any
        // other item, including one with no promo, gets 30.
        if (loc == 0) {
            holder.countdownProgress.setProgress(0);
            if (mPromo != null && mPromo.isShortform) {
                holder.countdownProgress.setMax(10);
            } else {
                holder.countdownProgress.setMax(30);
            }
        }

        // Empty defaults make the later isEmpty and equalsIgnoreCase calls work with no promo: the
        // info line is hidden and the lock badge goes to its hidden branch.
        String info = "";
        String rating = "";
        String accessLevel = "";
        VideoDataInfo videoData = null;
        if (mPromo != null) {
            setFeaturedVideoImage(mPromo.thumbnail, holder.image);
            // For example, season_num 2 and num 5 give "S2 E5"; Locale.US keeps the format
            // independent of the device locale. Movies and other non-show items get no info line.
            if (object.isShow())
                info = String.format(Locale.US, "S%s E%s", mPromo.season_num, mPromo.num);
            rating = mPromo.tvrating;
            // When a promo exists its accesslevel must be non-null, since equalsIgnoreCase is
            // called on it below.
            accessLevel = mPromo.accesslevel;
            // if there is a promo video, get the video data info for progress bar
            videoData = VideoDataManager.getVideoData(mPromo.partner_api_id);
        }

        holder.titleTextView.setText(object.content.name);
        if (info.isEmpty()) {
            holder.infoTextView.setVisibility(View.GONE);
        } else {
            holder.infoTextView.setVisibility(View.VISIBLE);
            holder.infoTextView.setText(info);
        }
        // Unlike the rating in the other adapter, this view stays visible even when the rating is
        // empty.
        holder.ratingTextView.setText(rating);

        holder.itemView.setTag(loc);

        // The badge is visible only for an unauthenticated user with access level "1"; "0", an
        // empty string or any other value leaves it hidden.
        if (!MvpdAuthUtility.isAuthenticated()) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.lockTextView.setVisibility(View.VISIBLE);
            if (accessLevel.equalsIgnoreCase("1")) {
                // Locked
                holder.lockIcon.setImageResource(R.drawable.ui_icon_android_locked);
                holder.lockTextView.setText(ABCFamily.get().getString(R.string.locked_access));
            } else if (accessLevel.equalsIgnoreCase("0")) {
                // Unlocked
                holder.lockIcon.setImageResource(R.drawable.ui_icon_android_unlocked);
                holder.lockTextView.setText(ABCFamily.get().getString(R.string.unlocked_access));
                holder.lockIcon.setVisibility(View.INVISIBLE);
                holder.lockTextView.setVisibility(View.INVISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.INVISIBLE);
                holder.lockTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.lockIcon.setVisibility(View.INVISIBLE);
            holder.lockTextView.setVisibility(View.INVISIBLE);
        }

        // Progress is measured in the stored duration units: a duration of 1200 and a position of
        // 300 fill a quarter of the bar. A finished video is forced to full with the done
        // drawable.
        if (videoData != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax(videoData.videoDuration);
            holder.progressBar.setProgress(videoData.videoPosition);
            holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(_context.getResources(), R.drawable.progress_bar, null));
            if (videoData.videoFinished) {
                holder.progressBar.setProgress(videoData.videoDuration);
                holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(_context.getResources(), R.drawable.progress_bar_done, null));
            }
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        Log.d("Adapter", "length is " + list.size());
        return list.size();
    }

    @Deprecated
    private void setFeaturedVideoImage(VisualAsset visualAsset, final ClearableImageView imageView) {
        // A null or empty format list clears the image. If the view has not been measured yet
        // (width 0), the URL choice waits for a pre-draw listener, which removes itself so it runs
        // once, and then picks the best asset for the measured size.
        if (visualAsset.getFormatsList() != null && visualAsset.getFormatsList().length > 0) {
            if (imageView.getWidth() == 0) {
                final ViewTreeObserver vto = imageView.getViewTreeObserver();

                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        imageView.setImageUrl(VisualAssetProcessor.findBestVideoAsset(visualAsset.getFormatsList(), imageView.getWidth(), imageView.getHeight()));
                        return true;
                    }
                });
            } else {
                imageView.setImageUrl(VisualAssetProcessor.findBestVideoAsset(visualAsset.getFormatsList(), imageView.getWidth(), imageView.getHeight()));
            }
        } else {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * The overload used by onBindViewHolder, since holder.image is declared as an ImageView. It
     * clears the image only when the asset is null.
     */
    private void setFeaturedVideoImage(FFVisualAsset visualAsset, ImageView imageView) {
        if (visualAsset == null) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Replaces only the reference; existing row tags then index the new list.
     */
    public void setFeedList(List<FFFeedItem> _list) {
        list = _list;
    }


    /**
     * Order matters: an FFMovie is checked first and starts with the movie flag set, then an
     * FFVideo, then any promoted video. Unlike a click, the flag here comes from the content type,
     * not the endpoint. Content matching none of these starts nothing.
     */
    public void startNextEpisode() {

        if (list == null || list.isEmpty())
            return;

        FFFeedItem object = list.get(0);
        if (object.content == null)
            return;

        ABCFamilyLog.d("PROG", "Starting: " + object.content.name);


        if (object.content instanceof FFMovie) {
            FFMovie mov = (FFMovie) object.content;
            _endslateVideoItemClickListener.clicked(mov.api_endpoint, mov.partner_api_id, true, false);
        } else if (object.content instanceof FFVideo) {
            FFVideo vid = (FFVideo) object.content;
            _endslateVideoItemClickListener.clicked(vid.api_endpoint, vid.partner_api_id,  false, false);
        } else if (object.content.promoted_video != null) {
            FFVideo mPromo = object.content.promoted_video;
            _endslateVideoItemClickListener.clicked(mPromo.api_endpoint, mPromo.partner_api_id, false, false);
        }

    }


    /**
     * Same view lookups as the other adapter's holder; each ID must exist in
     * video_image_list_item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView, infoTextView, ratingTextView, lockTextView;
        public ImageView image, lockIcon;
        public ProgressBar progressBar, countdownProgress;

        public ViewHolder(View v) {
            super(v);

            image = v.findViewById(R.id.horizontal_video_image_list_item_image);
            titleTextView = v.findViewById(R.id.horizontal_video_image_list_item_title);
            infoTextView = v.findViewById(R.id.horizontal_video_image_list_item_meta_info);
            ratingTextView = v.findViewById(R.id.horizontal_video_image_list_item_meta_rating);
            lockTextView = v.findViewById(R.id.horizontal_video_image_list_item_locked_text);
            lockIcon = v.findViewById(R.id.horizontal_video_image_list_item_locked_image);
            progressBar = v.findViewById(R.id.horizontal_video_item_progress);
            countdownProgress = v.findViewById(R.id.time_left_progress);
        }
    }
}

/*
 * Binds a list of MoreOfWrapper items into video_image_list_item rows, showing title, rating,
 * episode number, lock badge and watch progress. Each row's position is stored as its view tag in
 * onBindViewHolder. The click handler set in onCreateViewHolder reads that tag to find the item,
 * then notifies the optional endslateCallback and the click listener. startNextEpisode plays item
 * 0 without a tap, and only row 0 has its countdown bar set up. setList replaces the list
 * reference and does not itself call any notify method.
 */
package co.dorrilia.abc.view.video.endslate;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;
import co.dorrilia.abc.view.video.VodEndslateViewController;

import com.go.freeform.models.api.FFVisualAsset;
import com.go.freeform.ui.authentication.MvpdAuthUtility;

import java.util.List;

@Deprecated
public class EndSlateMoreOfListAdapter
        extends RecyclerView.Adapter<EndSlateMoreOfListAdapter.ViewHolder> {

    /**
     * Row tags are indexes into this list, so a list swapped in by setList is indexed by tags from
     * earlier binds until the rows are bound again.
     */
    private List<MoreOfWrapper> _list;
    private Context _context;

    /**
     * Public and assigned after construction; it may stay null, and it is null-checked before each
     * use.
     */
    public VodEndslateViewController.EndslateCallback endslateCallback;

    /**
     * Called on every tagged click and by startNextEpisode with no null check, so it must be
     * non-null.
     */
    private VideoOnDemandActivity.EndslateVideoItemClickListener _endslateVideoItemClickListener;


    public EndSlateMoreOfListAdapter(List<MoreOfWrapper> data, VideoOnDemandActivity.EndslateVideoItemClickListener endslateVideoItemClickListener, Context context) {

        super();
        _list = data;
        _endslateVideoItemClickListener = endslateVideoItemClickListener;
        _context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        Log.d("Adapter", "Calling onCreateViewHolder");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_image_list_item, viewGroup, false);

        // The listener is attached once per created view, not per bind, so a recycled view
        // resolves to whichever item was bound to it last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag stays null until the view has been bound once, so such clicks are
                // ignored.
                if (v.getTag() != null) {
                    MoreOfWrapper clickedItem = _list.get((int) v.getTag());
                    boolean isMovie = clickedItem.isMovie;

                    if (endslateCallback != null) {
                        // The callback gets the content and position before playback is requested
                        // through the click listener below.
                        endslateCallback.contentSelect(clickedItem.content, (int) v.getTag());
                    }
                    // The last argument is true for a tap; startNextEpisode passes false for the
                    // automatic start.
                    _endslateVideoItemClickListener.clicked(clickedItem.api_endpoint, clickedItem.videoId, isMovie, true);

                    Log.i("OmnitureAnalyticsManager", "11");
                }
            }
        });

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int loc) {

        MoreOfWrapper object = _list.get(loc);

        // Only the first row resets its countdown bar; with the default countdownMax of 30 it runs
        // from 0 to 30. Other rows leave their countdownProgress as it is.
        if (loc == 0) {
            holder.countdownProgress.setProgress(0);
            holder.countdownProgress.setMax(object.countdownMax);
        }

        holder.titleTextView.setText(object.title);
        // rating must not be null, since isEmpty is called on it directly.
        if (!object.rating.isEmpty()) {
            holder.ratingTextView.setText(object.rating);
            holder.ratingTextView.setVisibility(View.VISIBLE);
        } else
            holder.ratingTextView.setVisibility(View.GONE);

        // hide the episode number text if the video is a movie
        if (object.isMovie) {
            holder.infoTextView.setVisibility(View.GONE);
        } else {
            holder.infoTextView.setVisibility(View.VISIBLE);
            holder.infoTextView.setText(object.number);
        }

        // The tag written here is the position the click handler above looks up.
        holder.itemView.setTag(loc);

        // The image is only cleared when the asset is null; a non-null asset is passed through
        // without changing the view.
        setFeaturedVideoImage(object.asset, holder.image);

        String accessLevel = object.accessLevel;
        // The badge is shown only when the user is not authenticated and the access level is "1".
        // A null level or an authenticated user hides it. "0" sets the unlocked icon and text but
        // then hides both, and any other value hides them too.
        if (accessLevel == null || MvpdAuthUtility.isAuthenticated()) {
            holder.lockIcon.setVisibility(View.INVISIBLE);
            holder.lockTextView.setVisibility(View.INVISIBLE);
        } else {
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
        }

        // percentComplete is read against a fixed maximum of 100, so 45 fills 45 of 100; zero or
        // below hides the bar. When finished is set, the done drawable replaces the normal one set
        // just before it.
        if (object.percentComplete > 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(object.percentComplete);
            holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(_context.getResources(), R.drawable.progress_bar, null));

            if (object.finished) {
                holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(_context.getResources(), R.drawable.progress_bar_done, null));
            }
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        Log.d("Adapter", "length is " + _list.size());
        return _list.size();
    }

    private void setFeaturedVideoImage(FFVisualAsset visualAsset, ImageView imageView) {
        if (visualAsset == null) {
            imageView.setImageBitmap(null);
        }
    }

    public void setList(List<MoreOfWrapper> list) {
        _list = list;
    }


    /**
     * Plays the first item, the same one whose countdown the first row shows; a null or empty list
     * does nothing.
     */
    public void startNextEpisode() {

        if (_list == null || _list.isEmpty())
            return;

        final MoreOfWrapper object = _list.get(0);
        ABCFamilyLog.d("PROG", "Starting: " + object.videoId);
        _endslateVideoItemClickListener.clicked(object.api_endpoint, object.videoId, object.isMovie, false);
    }


    /**
     * Looks up every child view once per created row; all these IDs must exist in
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

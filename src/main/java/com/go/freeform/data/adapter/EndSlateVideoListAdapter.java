/*
 * RecyclerView adapter for an end slate's list of video cards. Each card shows the title, the
 * rating, the episode number for non-movies, a landscape image, a lock notice and a
 * continue-watching bar. A tap finds its video through the adapter position stored in the card
 * view's tag and reports it to the EndSlateListener with the flag false. startNextVideo reports
 * the first video with the flag true. setList only swaps the list reference, so the caller must
 * notify the adapter afterwards for the change to show.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.player.FFEndSlateFragment;

import java.util.List;

public class EndSlateVideoListAdapter extends RecyclerView.Adapter<EndSlateVideoListAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView lockIcon;
        public TextView titleTextView;
        public TextView infoTextView;
        public TextView ratingTextView;
        public TextView lockTextView;
        public ProgressBar progressBar;
        public ProgressBar countdownProgress;


        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.horizontal_video_image_list_item_image);
            titleTextView = (TextView) view.findViewById(R.id.horizontal_video_image_list_item_title);
            infoTextView = (TextView) view.findViewById(R.id.horizontal_video_image_list_item_meta_info);
            ratingTextView = (TextView) view.findViewById(R.id.horizontal_video_image_list_item_meta_rating);
            lockTextView = (TextView) view.findViewById(R.id.horizontal_video_image_list_item_locked_text);
            lockIcon = (ImageView) view.findViewById(R.id.horizontal_video_image_list_item_locked_image);
            progressBar = (ProgressBar) view.findViewById(R.id.horizontal_video_item_progress);
            countdownProgress = (ProgressBar) view.findViewById(R.id.time_left_progress);
        }
    }

    /**
     * Kept by reference and read again at click time, so taps resolve against whatever list is
     * current, not the one present at bind time.
     */
    private List<FFStormIdeaVideo> _list;
    private FFEndSlateFragment.EndSlateListener itemClickListener;
    private Context _context;

    public EndSlateVideoListAdapter(List<FFStormIdeaVideo> list, FFEndSlateFragment.EndSlateListener itemClickListener, Context context) {
        super();
        this._list = list;
        this.itemClickListener = itemClickListener;
        this._context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_image_list_item, parent, false);
        // One listener is set per created view and never replaced. It depends on the tag written
        // in onBindViewHolder, so it follows the view through recycling. A view that has not been
        // bound yet has no tag, and taps on it are ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    // The tag holds the position boxed as an Integer by setTag(position). The
                    // false flag marks a user tap, as opposed to the automatic start in
                    // startNextVideo.
                    FFStormIdeaVideo video = _list.get((Integer) v.getTag());
                    itemClickListener.onItemClicked(video, false);
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FFStormIdeaVideo video = _list.get(position);
        if (video != null) {
            holder.titleTextView.setText(video.getTitle());
            holder.ratingTextView.setText(video.getRating());
            // The countdown bar in the shared layout is never used by this adapter, so it is
            // hidden on every bind.
            holder.countdownProgress.setVisibility(View.GONE);

            // Visibility is set in both branches because recycled views keep whatever state the
            // previous item left.
            if(video.isMovie()) {
                holder.infoTextView.setVisibility(View.GONE);
            } else {
                holder.infoTextView.setVisibility(View.VISIBLE);
                holder.infoTextView.setText(video.getFullEpisodeNumber());
            }

            // The click listener created in onCreateViewHolder reads this tag to pick the video.
            holder.itemView.setTag(position);
            // The image load is skipped when no context was supplied, so the card keeps whatever
            // image it showed before.
            if (holder.image != null && _context != null) {
                Glide.with(_context)
                        .load(video.getLandscapeImageUrl(0, 0))
                        .placeholder(R.color.image_cell_place_holder)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                        .error(R.color.image_cell_place_holder)
                        .into(holder.image);
            }

            // When signed out, the lock row is shown only for videos with requiresSignIn.
            // Otherwise the unlocked icon and text are set but then made INVISIBLE, so the space
            // stays reserved. When signed in, the row is always hidden.
            if (!MvpdAuthUtility.isAuthenticated()) {


                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockTextView.setVisibility(View.VISIBLE);
                if (video.requiresSignIn) {
                    holder.lockIcon.setImageResource(R.drawable.ui_icon_android_locked);
                    holder.lockTextView.setText(ABCFamily.get().getString(R.string.locked_access));
                } else {
                    holder.lockIcon.setImageResource(R.drawable.ui_icon_android_unlocked);
                    holder.lockTextView.setText(ABCFamily.get().getString(R.string.unlocked_access));
                    holder.lockIcon.setVisibility(View.INVISIBLE);
                    holder.lockTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.lockIcon.setVisibility(View.INVISIBLE);
                holder.lockTextView.setVisibility(View.INVISIBLE);

            }

            // Progress is a percent against a max of 100; for example, 45 fills 45% of the bar.
            // The drawable is set again on each bind.
            if (video.getContinueWatching() != null) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setMax(100);

                holder.progressBar.setProgress(video.getContinueWatching().getPercentComplete());

                holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(_context.getResources(), R.drawable.progress_bar, null));
                
            } else {
                holder.progressBar.setVisibility(View.INVISIBLE);

            }


        }
    }

    @Override
    public int getItemCount() {return _list.size();}

    public void setList(List<FFStormIdeaVideo> videoList) {
        this._list = videoList;
    }

    /**
     * Does nothing on a null or empty list. Otherwise it reports the first video with the flag
     * true, distinguishing it from a tap.
     */
    public void startNextVideo() {
        if (_list != null && (!_list.isEmpty())) {
            itemClickListener.onItemClicked(_list.get(0), true);
        }

    }
}

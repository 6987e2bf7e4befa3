/*
 * Drives a portrait info list that holds a current video at position 0, shown as on now, and at
 * most one up-next video after it, as long as only this adapter's methods change the list.
 * setCurrentVideo fills or replaces slot 0 and setupNext replaces whatever follows it, but neither
 * notifies the view; setCountdownInfo stores the up-next countdown and then rebinds every row, so
 * calling it after those setters is what makes their changes visible. Bound rows show titles,
 * rating, description and thumbnail, and the up-next row also shows either a countdown bar or a
 * play or lock icon, and forwards taps to the listener.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;

import java.util.ArrayList;
import java.util.List;

public class VodPortraitInfoAdapter extends RecyclerView.Adapter<VodPortraitInfoAdapter.VodPortraitItemRowViewHolder>  {

    private Context _context;

    private List<FFStormIdeaVideo> _list;

    private UpNextPortraitListener _callback;

    /**
     * These countdown values are set by setCountdownInfo and shared by all rows: toggle time is
     * the bar maximum and time left is the remaining part.
     */
    private int upNextToggleTime;
    private int upNextTimeLeft;
    private boolean isInEndslate;
    /**
     * When true, setupNext does nothing, so the list keeps only the current video.
     */
    private boolean isTrailer;

    public VodPortraitInfoAdapter(Context context, FFStormIdeaVideo currentVideo, UpNextPortraitListener callback, boolean isTrailer) {
        _context = context;
        _callback = callback;
        _list = new ArrayList<>();
        isInEndslate = false;
        this.isTrailer = isTrailer;
        // This call runs last because it needs the list created above; a null video leaves the
        // list empty.
        setCurrentVideo(currentVideo);
    }

    public void setCurrentVideo(FFStormIdeaVideo currentVideo){
        if(currentVideo!=null) {
            if (_list.isEmpty()) {
                _list.add(currentVideo);
            } else {
                _list.set(0, currentVideo);
            }
        }
    }

    /**
     * Drops any existing up-next entry at index 1 and appends the new one, which keeps the list at
     * two entries. If no current video was ever set, the cell lands at index 0 and is bound as the
     * on-now row. A null cell is stored, and its row shows nothing because onBindViewHolder
     * returns early on null.
     */
    public void setupNext(FFStormIdeaVideo cell) {
        if(_list != null && !isTrailer) {
            if(_list.size()>1) {
                _list.remove(1);
            }
            _list.add(cell);
        }

    }


    /**
     * Stores the countdown for the up-next row and rebinds all rows, which also publishes any list
     * change made by the setters.
     */
    public void setCountdownInfo(int timeLeft, int toggleTime, boolean isEndslate){
        this.isInEndslate = isEndslate;
        this.upNextTimeLeft = timeLeft;
        this.upNextToggleTime = toggleTime;
        notifyDataSetChanged();
    }

    @Override
    public @NonNull
    VodPortraitItemRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(co.dorrilia.abc.R.layout.cell_vod_portrait_info_cell, parent, false);
        return new VodPortraitItemRowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VodPortraitItemRowViewHolder holder, int position) {
        final FFStormIdeaVideo video = _list.get(position);

        if(video == null || holder==null || _context==null){ return; }

        String header;
        if(position==0){
            header = _context.getString(co.dorrilia.abc.R.string.schedule_on_now_title);
        }else{
            header = _context.getString(co.dorrilia.abc.R.string.up_next);
        }
        holder.itemHeader.setText(header);

        // Title choice: a video that is neither a movie nor shortform and has a show title uses
        // the show title. A shortform video with a non-empty section title uses that. Anything
        // else, movies included, uses the video's own title. The same text goes on the thumbnail
        // overlay, which appears when the image fails to load.
        if (!video.isMovie() && !video.isShortform() && video.getShowTitle() != null) {
            holder.itemTitle.setText(video.getShowTitle());
            holder.itemThumbnailTitle.setText(video.getShowTitle());
        } else if (video.isShortform() && video.getSectionTitle() != null && !video.getSectionTitle().equalsIgnoreCase("")){
            holder.itemTitle.setText(video.getSectionTitle());
            holder.itemThumbnailTitle.setText(video.getSectionTitle());
        } else {
            holder.itemTitle.setText(video.getTitle());
            holder.itemThumbnailTitle.setText(video.getTitle());
        }

        // Non-movies get a subtitle made of the episode number, a colon and the title when a
        // number is present; for example, number 12 and title Pilot give "12: Pilot". Without a
        // number, the subtitle is just the title.
        if (!video.isMovie()) {
            String subtitle="";
            if (video.getFullEpisodeNumber() != null && !video.getFullEpisodeNumber().equalsIgnoreCase("")) {
                subtitle = video.getFullEpisodeNumber() + ": ";
            }
            subtitle += video.getTitle();
            holder.itemSubTitle.setVisibility(View.VISIBLE);
            holder.itemSubTitle.setText(subtitle);
        } else {
            holder.itemSubTitle.setVisibility(View.GONE);
        }
        holder.itemDescription.setText(video.getDescription());


        // These calls act on the holder's own itemView field, the child view with id
        // portrait_video_item, not the row root. The on-now row clears its click listener so that
        // a recycled up-next holder does not keep forwarding taps.
        if(position == 0) {
            //No progress bar on first item
            holder.itemView.setBackgroundResource(co.dorrilia.abc.R.drawable.schedule_on_now_gradient);
            holder.countdownLayout.setVisibility(View.GONE);
            holder.countdownText.setVisibility(View.GONE);
            holder.itemLockIcon.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }else{
            //If up next has progress bar
            if(isInEndslate){
                //Hide play button
                holder.countdownText.setVisibility(View.VISIBLE);
                holder.countdownLayout.setVisibility(View.VISIBLE);
                holder.itemLockIcon.setVisibility(View.GONE);
            }else{
                //Show play button
                holder.countdownLayout.setVisibility(View.GONE);
                holder.countdownText.setVisibility(View.GONE);
                int lockDrawable;
                // The lock icon appears only when the video needs sign-in and gated content is not
                // authorized.
                if (video.requiresSignIn && !MvpdAuthUtility.isGatedContentAuthorized()) {
                    lockDrawable = co.dorrilia.abc.R.drawable.ui_card_lock_icon;
                } else {
                    lockDrawable = co.dorrilia.abc.R.drawable.icon_playcard_play_md;
                }
                holder.itemLockIcon.setImageResource(lockDrawable);
                holder.itemLockIcon.setVisibility(View.VISIBLE);
            }

            //Set click listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(_callback!=null){
                        _callback.onPortraitItemClick(video);
                    }
                }
            });
        }

        holder.itemRating.setText(video.getRating());


        // The bar fills as time runs out: with toggle time 10 and 3 left, progress is 7 of 10 and
        // the text reads "IN 3". These values are set on every row, but they are only visible on
        // the up-next row during the endslate.
        holder.countdownProgress.setMax(upNextToggleTime);
        holder.countdownProgress.setProgress(upNextToggleTime - upNextTimeLeft);
        String upNext = "IN "+upNextTimeLeft;
        holder.countdownText.setText(upNext);

        setThumbnail(holder, video.getLandscapeImageUrl(1000, 0));
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }


    /**
     * Loads the landscape image with a color placeholder, a one-second crossfade, and the same
     * color on error. The listener toggles the text title over the thumbnail: it is shown if
     * loading fails and hidden once an image is ready. Returning false in both callbacks leaves
     * Glide to put the error color or the image into the target as usual.
     */
    private void setThumbnail(final VodPortraitItemRowViewHolder holder, String imageUrl){
        Glide.with(_context)
                .load(imageUrl)
                .placeholder(co.dorrilia.abc.R.color.image_cell_place_holder)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .error(co.dorrilia.abc.R.color.image_cell_place_holder)
                .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                    @Override
                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                        if(holder.itemThumbnailTitle!= null) { holder.itemThumbnailTitle.setVisibility(View.VISIBLE); }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        if(holder.itemThumbnailTitle!= null) { holder.itemThumbnailTitle.setVisibility(View.GONE); }
                        return false;
                    }
                })
                .into(holder.itemThumbnail);
    }

    public class VodPortraitItemRowViewHolder extends RecyclerView.ViewHolder {

        /**
         * This field shadows ViewHolder.itemView with the child view found by id, so the
         * background and click handling in onBindViewHolder apply to that child.
         */
        View itemView;
        TextView itemHeader;
        ImageView itemLockIcon;
        ImageView itemThumbnail;
        TextView itemThumbnailTitle;
        TextView itemTitle;
        TextView itemRating;
        TextView itemSubTitle;
        TextView itemDescription;

        RelativeLayout countdownLayout;
        ImageView countdownPlayIcon;
        ProgressBar countdownProgress;
        TextView countdownText;

        public VodPortraitItemRowViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(co.dorrilia.abc.R.id.portrait_video_item);
            itemHeader = (TextView) itemView.findViewById(co.dorrilia.abc.R.id.portrait_item_header);
            itemRating = (TextView) itemView.findViewById(co.dorrilia.abc.R.id.portrait_item_tv_rating);
            itemLockIcon = (ImageView) itemView.findViewById(co.dorrilia.abc.R.id.episode_play_lock_icon);
            itemThumbnail = (ImageView) itemView.findViewById(co.dorrilia.abc.R.id.portrait_item_thumbnail);
            itemThumbnailTitle = (TextView) itemView.findViewById(co.dorrilia.abc.R.id.item__thumbnail_title);
            itemTitle = (TextView) itemView.findViewById(co.dorrilia.abc.R.id.show_title);
            itemSubTitle = (TextView) itemView.findViewById(co.dorrilia.abc.R.id.video_info);
            itemDescription = (TextView) itemView.findViewById(co.dorrilia.abc.R.id.video_description);

            countdownLayout = (RelativeLayout) itemView.findViewById(co.dorrilia.abc.R.id.progress_layout);
            countdownPlayIcon = (ImageView) itemView.findViewById(co.dorrilia.abc.R.id.up_next_play);
            countdownProgress = (ProgressBar) itemView.findViewById(co.dorrilia.abc.R.id.up_next_progress);
            countdownText = (TextView) itemView.findViewById(co.dorrilia.abc.R.id.portrait_item_header_countdown);

        }
    }


    /**
     * Receives the video of the tapped up-next row; the on-now row never calls it.
     */
    public interface UpNextPortraitListener {
        void onPortraitItemClick(FFStormIdeaVideo cell);
    }
}

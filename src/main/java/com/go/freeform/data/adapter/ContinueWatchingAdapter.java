/*
 * Lists videos that have stored playback progress. Each cell combines the FFVideo model with
 * playback data that VideoDataManager looks up by partner_api_id. Binding fills the thumbnail,
 * title, details, time left and a progress bar, and shows a delete icon while editing is on.
 * Delete removes the video's stored playback data and then reports the holder's current position
 * to the ClickListener, which is left to update the list and the adapter. Tapping the cell or the
 * thumbnail opens the video through FFUtil.presentEpisode. setEditing only changes the flag, so
 * cells show it the next time they are bound.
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

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.utility.DateUtility;
import co.dorrilia.abc.utility.VideoDataInfo;
import co.dorrilia.abc.utility.VideoDataManager;
import co.dorrilia.utility.Resource;
import co.dorrilia.widgets.ClearableImageView;

import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.util.FFUtil;

import java.util.ArrayList;

public class ContinueWatchingAdapter extends RecyclerView.Adapter<ContinueWatchingAdapter.ViewHolder> {

    Context context;
    ArrayList<FFVideo> list;
    ClickListener listener;
    boolean editing;

    public ContinueWatchingAdapter(Context context, ArrayList<FFVideo> list, ClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list is used without a null check, so it has to be non-null.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_continue_watching, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FFVideo item = list.get(position);
        // Playback position, duration and finished flag are looked up again on every bind, so the
        // cells reflect the latest stored progress.
        VideoDataInfo data = VideoDataManager.getVideoData(item.partner_api_id);

        if (item.thumbnail != null) {
            // The width is read at bind time, so a view that is not laid out yet passes 0 to the
            // URL selection.
            holder.ivThumbnail.setImageUrl(FFUtil.getURLFromVisualAssetForWidth(holder.ivThumbnail.getWidth(), item.thumbnail));
        }

        // Episodes that have a show display the show name as the title. Any other video, or an
        // episode without a show, displays its own name.
        if (item instanceof FFEpisode && ((FFEpisode) item).show != null) {
            final FFEpisode episode = (FFEpisode) item;
            holder.tvTitle.setText(episode.show.name);
        } else {
            holder.tvTitle.setText(item.name);
        }

        holder.tvContent.setText(item.getDetails(context));
        holder.tvTimeLef.setText(DateUtility.formatDuration(data.getTimeLeft()));

        // Made visible first because a recycled holder may still have it GONE from an earlier
        // bind.
        holder.progressBar.setVisibility(View.VISIBLE);
        // A finished video shows a full bar with the "done" drawable. Otherwise the bar shows
        // position against duration. For example, position 300 and duration 1200 fill a quarter of
        // the bar.
        if (data.videoFinished) {
            holder.progressBar.setMax(data.videoDuration);
            holder.progressBar.setProgress(data.videoDuration);
            holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(Resource.getResources(), R.drawable.progress_bar_done, null));
        } else if (data.videoDuration > 0 && data.videoPosition > 0) {
            holder.progressBar.setMax(data.videoDuration);
            holder.progressBar.setProgress(data.videoPosition);
            holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(Resource.getResources(), R.drawable.progress_bar, null));
        } else {
            // With no duration or no position yet, the bar is hidden.
            holder.progressBar.setVisibility(View.GONE);
        }

        if (editing) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is read at click time, not taken from the bound one, because
                // earlier deletions can shift rows. NO_POSITION means the holder is being removed
                // or not yet laid out, so the tap is ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Stored data is removed before the listener is told, so a rebind after the
                // listener acts reads the updated store.
                VideoDataManager.removeVideoData(item.partner_api_id, context);
                listener.onClickDelete(currentPosition);
            }

        });

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FFUtil.presentEpisode(context, item);
            }
        });

        holder.ivThumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FFUtil.presentEpisode(context, item);
            }

        });
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * The receiver is expected to remove the row at the given position from the list and notify
     * the adapter.
     */
    public interface ClickListener {
        void onClickDelete(int position);
    }

    /**
     * Looks up the child views once, when the holder is created, so binds can reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        ImageView ivDelete;
        ClearableImageView ivThumbnail;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTimeLef;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relative_layout);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            progressBar = itemView.findViewById(R.id.progress_bar);
            tvTitle = itemView.findViewById(R.id.cftv_title);
            tvContent = itemView.findViewById(R.id.cftv_content);
            tvTimeLef = itemView.findViewById(R.id.cftv_time_left);
        }
    }
}

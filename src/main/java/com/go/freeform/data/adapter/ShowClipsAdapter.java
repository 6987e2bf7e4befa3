/*
 * Backs a RecyclerView of video clip cells with an optional loading footer: a placeholder
 * FFStormIdeaVideo appended to _list, together with the isFooterAdded flag, makes the last
 * position a footer. Clip cells show title, description and duration and load a landscape image
 * sized for tablets. On click they report analytics and telemetry, then start on-demand playback.
 * addClips rebuilds the list in place from the kept existing clips plus a new batch. addFooter is
 * the only method here that notifies the adapter itself.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Display;

import com.bumptech.glide.Glide;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.util.FFGlobalData;

import java.util.ArrayList;

public class ShowClipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static int ITEM = 1;
    private static int FOOTER = 2;
    boolean isFooterAdded;
    /**
     * The placeholder row object; addClips reuses it once created instead of making another.
     */
    FFStormIdeaVideo progressItem;
    /**
     * Telemetry context, read by click listeners when the click happens, so later
     * setTelemetryInformation calls affect already-bound cells.
     */
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;
    Context _context;
    ArrayList<FFStormIdeaVideo> _list;

    public ShowClipsAdapter(Context context, ArrayList<FFStormIdeaVideo> clipsList, String pageTitle, String
            modTitle, String subModTitle) {
        _context = context;
        _list = clipsList;
        this.pageTile = pageTitle;
        this.moduleTitle = modTitle;
        this.subModuleTitle = subModTitle;
    }

    public void setTelemetryInformation(String pageTitle, String modTitle, String subModTitle ){
        this.pageTile = pageTitle;
        this.moduleTitle = modTitle;
        this.subModuleTitle = subModTitle;
    }
    /**
     * Swaps the list reference without notifying and without touching isFooterAdded. If the flag
     * is still set, the new list's last element is drawn as a footer.
     */
    public void setList(ArrayList<FFStormIdeaVideo> clipsList){
        _list = clipsList;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 11 entries with the footer added make position 10 a FOOTER; without the flag
        // all positions are ITEM.
        return (_list.size() - 1 == position && isFooterAdded) ? FOOTER : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_landing_extra_clips, parent, false);
            holder = new ClipsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_footer, parent, false);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null)
            return;

        if (holder instanceof ClipsViewHolder) {

            // The footer position is not a ClipsViewHolder, so it is never bound past the type
            // check.
            final FFStormIdeaVideo video = _list.get(position);
            ClipsViewHolder clipsViewHolder = (ClipsViewHolder) holder;
            clipsViewHolder.titleText.setText(video.getTitle());
            clipsViewHolder.description.setText(video.getDescription());
            clipsViewHolder.duration.setText(video.getDurationString());

            if (clipsViewHolder.image != null) {
                // Tablets request an image sized to 70% of the screen width
                String imgURL = video.getLandscapeImageUrl(Display.isTablet()
                        ? (int) (Display.getScreenWidth() * 0.7) : 0, 0);
                // Example: on a tablet 1600 px wide, the width passed above is (int) (1600 * 0.7)
                // = 1120. Phones pass 0. The placeholder colour shows while loading and on error.
                Glide.with(_context)
                        .load(imgURL)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                        .error(R.color.image_cell_place_holder)
                        .placeholder(R.color.image_cell_place_holder)
                        .into(clipsViewHolder.image);
            }



            // The listener captures this bind's video and position, so a recycled cell reports and
            // plays the clip last bound to it.
            clipsViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Analytics gets the 0-based position, while telemetry gets position + 1. For
                    // the third cell these are 2 and 3.
                    AnalyticsManager.trackVideoSelectedClick(FFVideo.stormIdeaVideoToFFVideo(video), pageTile, subModuleTitle, position);
                    TelemetryManager.getInstance().addToQueue(new EventPage("click", pageTile, moduleTitle, subModuleTitle)
                            .setClick("cell", video,video != null ? video.getTitle() : "", position+1, video.getLandscapeImageUrl(0,0)));
                    // Playback starts only after both events have been queued.
                    FFGlobalData.launchVideoOnDemand(_context,video);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    /**
     * This sets the flag, creates progressItem and adds it to the end of _list.
     * notifyDataSetChanged then shows it as the footer row, after the last clip.
     */
    public void addFooter() {
        if (!isFooterAdded) {
            isFooterAdded = true;
            progressItem = new FFStormIdeaVideo();
            _list.add(progressItem);
            this.notifyDataSetChanged();

        }
    }

    public void removeFooter() {
        isFooterAdded = false;
        // Removes the first element equal to progressItem; the flag is cleared even when nothing
        // is removed.
        if (_list != null && !_list.isEmpty() && progressItem != null) {
            _list.remove(progressItem);
        }
    }

    /**
     * Existing entries whose getShowMsId is empty are dropped, then the batch is appended, and the
     * placeholder is re-added for a batch of 10 or more. Example: 12 kept clips and a batch of 10
     * give 23 items with a footer; a batch of 6 gives 18 items and none. _list is cleared and
     * refilled rather than replaced, so the caller's ArrayList passed to the constructor or
     * setList sees the same contents.
     */
    public void addClips(ArrayList<FFStormIdeaVideo> videos) {
        isFooterAdded = false;
        // Keep only the existing videos that have a show id
        ArrayList<FFStormIdeaVideo> clipsList = new ArrayList<>();
        for(FFStormIdeaVideo ffvideo : _list){
            if(!ffvideo.getShowMsId().isEmpty())
                clipsList.add(ffvideo);
        }
        _list.clear();
        _list.addAll(clipsList);
        _list.addAll(videos);

        if (videos.size() >= 10) {
            isFooterAdded = true;
            // Creates the placeholder only if addFooter never did, so at most one instance is in
            // use.
            if (progressItem == null)
                progressItem = new FFStormIdeaVideo();
            _list.add(progressItem);
        }
    }

    class ClipsViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public ImageView image;
        public TextView titleText;
        public TextView duration;
        public TextView description;

        public ClipsViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.clip_layout);
            image = (ImageView) view.findViewById(R.id.clip_image);
            titleText = (TextView) view.findViewById(R.id.clip_title);
            duration = (TextView) view.findViewById(R.id.clip_duration);
            description = (TextView) view.findViewById(R.id.clip_description);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public ContentLoadingProgressBar progressBar;
        public Button retryButton;
        public TextView retryMessage;


        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.footer_progress);
            // Tints the footer spinner with primary_color using the outer adapter's _context,
            // which this inner class can reach.
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(_context, R.color.primary_color), PorterDuff.Mode.SRC_IN);
            retryButton = (Button) view.findViewById(R.id.reload_btn);
            retryMessage = (TextView) view.findViewById(R.id.error_tv);

        }
    }

}

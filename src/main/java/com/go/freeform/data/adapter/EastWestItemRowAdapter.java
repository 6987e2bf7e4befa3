/*
 * Lists live schedule entries for one time zone. Position 0 is the item on now, and later
 * positions are shown as up next with their live hour. Each bind fills titles, episode info,
 * description and rating, loads the thumbnail with Glide, and then lets setupSwitch and setupWatch
 * set up the two action areas. The switch button appears only on row 0, and only when this list is
 * not the current time zone. Its label names the west tab for "US/Pacific" and the east tab for
 * any other zone. The watch button depends on item type: shows open a show page built from the
 * live item, while movies and episodes open the item itself, each after logging an analytics and a
 * telemetry click. The setters change state without notifying, so the caller must refresh the
 * adapter.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.util.FFGlobalData;

import java.util.ArrayList;

public class EastWestItemRowAdapter extends RecyclerView.Adapter<EastWestItemRowAdapter.EastWestItemRowViewHolder> {

    private Context context;
    /**
     * May contain nulls; onBindViewHolder skips them.
     */
    private ArrayList<FFStormIdeaLive> _list;
    private boolean isCurrentTimeZone;
    private String timeZoneName;
    private View.OnClickListener switchClickListener;
    /**
     * Read only for row 0. When true, the on-now row gets the plain page background instead of the
     * gradient.
     */
    private boolean hideGradient;

    public EastWestItemRowAdapter(final Context context, ArrayList<FFStormIdeaLive> list, String timeZoneName, boolean isCurrentTimeZone, View.OnClickListener switchClickListener) {
        this.context = context;
        this._list = list;
        this.timeZoneName = timeZoneName;
        this.isCurrentTimeZone = isCurrentTimeZone;
        this.switchClickListener = switchClickListener;
    }

    public void hideGradient(boolean hideGradient) {
        this.hideGradient = hideGradient;
    }

    @Override
    public EastWestItemRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_east_west_item_row, parent, false);
        return new EastWestItemRowViewHolder(view);
    }

    /**
     * Replaces the list without notifying RecyclerView, so the caller must notify afterwards.
     */
    public void setList(ArrayList<FFStormIdeaLive> list) {
        this._list = list;
    }

    public void setIsCurrentTimeZone(boolean isCurrentTimeZone) {
        this.isCurrentTimeZone = isCurrentTimeZone;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    @Override
    public void onBindViewHolder(final EastWestItemRowViewHolder holder, int position) {
        final FFStormIdeaLive video = _list.get(position);

        // An early return leaves a recycled holder showing whatever it held from its previous
        // bind.
        if (video == null || holder == null || context == null) {
            return;
        }

        // Non-movies that have a show title use it for both text views. Movies, or items without a
        // show title, use the item title.
        if (video.getShowTitle() != null && !video.isMovie()) {
            holder.itemTitle.setText(video.getShowTitle());
            holder.showTile.setText(video.getShowTitle());
        } else {
            holder.itemTitle.setText(video.getTitle());
            holder.showTile.setText(video.getTitle());
        }

        // For non-movies the info line is "<episode number>: <title>", and the prefix is dropped
        // when the number is null or empty. For example, number "105" and title "Pilot" give "105:
        // Pilot", while an empty number gives just "Pilot".
        if (video.isMovie() == false) {
            String videoInfoString = "";
            if (video.getFullEpisodeNumber() != null && !video.getFullEpisodeNumber().equalsIgnoreCase(""))
                videoInfoString = video.getFullEpisodeNumber() + ": ";
            videoInfoString += video.getTitle();
            holder.videoInfo.setVisibility(View.VISIBLE);
            holder.videoInfo.setText(videoInfoString);
        } else {
            holder.videoInfo.setVisibility(View.GONE);
        }

        holder.description.setText(video.getDescription());

        // Row 0 is labelled as on now. Every other row gets the plain background and "up next"
        // followed by a space and its live hour.
        if (position == 0) {
            if (hideGradient) {
                holder.cellEastWestItemRow.setBackgroundResource(R.color.bg_pages);
            } else {
                holder.cellEastWestItemRow.setBackgroundResource(R.drawable.schedule_on_now_gradient);
            }
            holder.timeTitle.setText(this.context.getString(R.string.schedule_on_now_title));
        } else {
            holder.cellEastWestItemRow.setBackgroundResource(R.color.bg_pages);
            holder.timeTitle.setText(this.context.getString(R.string.schedule_up_next_title) + " " + video.getLiveHour());
        }

        holder.tvRating.setText(video.getRating());

        String thumbnail = video.getLandscapeImageUrl(1000, 0);
        setThumbnail(holder, thumbnail);

        // Reset to hidden so a recycled holder starts clean; setupWatch then sets the final
        // visibility on every path.
        holder.watchContainer.setVisibility(View.GONE);

        setupSwitch(holder, position);
        setupWatch(holder, video);
    }

    private void setThumbnail(final EastWestItemRowViewHolder holder, String url) {

        // The placeholder colour is shown while loading and again on error, and a loaded image
        // fades in over 1000 ms.
        Glide.with(this.context)
                .load(url)
                .placeholder(R.color.image_cell_place_holder)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .error(R.color.image_cell_place_holder)
                .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                    // If the image fails, the title text is shown over the placeholder. Returning
                    // false lets Glide still apply the error colour.
                    @Override
                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                        if (holder.itemTitle != null) {
                            holder.itemTitle.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }

                    // Once the image is loaded, the title overlay is hidden. Returning false lets
                    // Glide put the image into the target as usual.
                    @Override
                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        if (holder.itemTitle != null) {
                            holder.itemTitle.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(holder.thumbnail);
    }

    private void setupSwitch(final EastWestItemRowViewHolder holder, int position) {
        // There are three cases: row 0 in the current zone hides the switch, row 0 in the other
        // zone shows it, and every later row hides it.
        if (isCurrentTimeZone && position == 0) {
            holder.switchContainer.setVisibility(View.GONE);
        } else if (isCurrentTimeZone == false && position == 0) {
            holder.switchContainer.setVisibility(View.VISIBLE);

            String text = this.context.getString(R.string.schedule_switch_to_title);

            // The match ignores case, and a null zone name falls through to the east label.
            if (timeZoneName != null && timeZoneName.equalsIgnoreCase("US/Pacific")) {
                text += " " + this.context.getString(R.string.east_west_landing_west_tab);
            } else {
                text += " " + this.context.getString(R.string.east_west_landing_east_tab);
            }

            holder.switchText.setText(text);

            // With a null listener no click handler is set, so a recycled holder keeps any handler
            // it already had.
            if (switchClickListener != null)
                holder.switchContainer.setOnClickListener(switchClickListener);
        } else {
            holder.switchContainer.setVisibility(View.GONE);
        }
    }

    private void setupWatch(final EastWestItemRowViewHolder holder, final FFStormIdeaLive video) {
        // getPartnerApiId is called without a null check, so it has to return non-null. An empty
        // id hides the watch button.
        if (video == null || video.getPartnerApiId().equalsIgnoreCase("")) {
            holder.watchContainer.setVisibility(View.GONE);
            return;
        }

        // For a show, a new FFStormIdeaContent is built that carries only the show-level fields
        // and the show title, typed as SHOW. The click handler then receives this show instead of
        // the live item.
        if (video.getItemType() == FFContentType.SHOW) {
            holder.watchContainer.setVisibility(View.VISIBLE);
            holder.watchText.setText(this.context.getString(R.string.schedule_view_show_title));
            holder.watchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time, so the value sent to analytics
                    // matches the row's current place.
                    AnalyticsManager.trackShowSelectedClick(FFContent.stormIdeaContentToFFContent(video),
                            "Schedule", AnalyticsManager.nameFormater(video.getTitle()), holder.getAdapterPosition(), null);

                    TelemetryManager.getInstance().addToQueue(new EventPage("click", "Schedule").setClick("button", EastWestItemRowAdapter.this.context.getString(R.string.schedule_view_show_title)));

                    FFStormIdeaContent showContent = new FFStormIdeaContent();
                    showContent.setApiEndpoint(video.getApiEndpoint());
                    showContent.setPartnerApiId(video.getPartnerApiId());
                    showContent.setUrlName(video.getUrlName());
                    showContent.setTitle(video.getShowTitle());
                    showContent.setItemType(FFContentType.SHOW);

                    FFGlobalData.handleClickedContent(EastWestItemRowAdapter.this.context, showContent);
                }
            });
        } else if (video.getItemType() == FFContentType.MOVIE) {
            // Movies open the live item itself, labelled "watch now".
            holder.watchContainer.setVisibility(View.VISIBLE);
            holder.watchText.setText(this.context.getString(R.string.schedule_watch_now_title));
            holder.watchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnalyticsManager.trackShowSelectedClick(FFContent.stormIdeaContentToFFContent(video),
                            "Schedule", AnalyticsManager.nameFormater(video.getTitle()), holder.getAdapterPosition(), null);

                    TelemetryManager.getInstance().addToQueue(new EventPage("click", "Schedule").setClick("button", EastWestItemRowAdapter.this.context.getString(R.string.schedule_watch_now_title)));

                    FFGlobalData.handleClickedContent(EastWestItemRowAdapter.this.context, video);
                }
            });
        } else if (video.getItemType() == FFContentType.EPISODE) {
            // Episodes follow the same path as movies, also opening the live item.
            holder.watchContainer.setVisibility(View.VISIBLE);
            holder.watchText.setText(this.context.getString(R.string.schedule_watch_now_title));
            holder.watchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.trackShowSelectedClick(FFContent.stormIdeaContentToFFContent(video),
                            "Schedule", AnalyticsManager.nameFormater(video.getTitle()), holder.getAdapterPosition(), null);

                    TelemetryManager.getInstance().addToQueue(new EventPage("click", "Schedule").setClick("button", EastWestItemRowAdapter.this.context.getString(R.string.schedule_watch_now_title)));
                    FFGlobalData.handleClickedContent(EastWestItemRowAdapter.this.context, video);
                }
            });
        } else {
            // Any other item type gets no watch button.
            holder.watchContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // _list is used without a null check, so it has to be non-null.
        return _list.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class EastWestItemRowViewHolder extends RecyclerView.ViewHolder {

        public View cellEastWestItemRow;
        public ImageView thumbnail;
        public TextView showTile;
        public TextView videoInfo;
        public TextView timeTitle;
        public TextView description;
        public TextView tvRating;
        public TextView switchText;
        public View switchContainer;
        public View watchContainer;
        public TextView watchText;
        public TextView itemTitle;

        public EastWestItemRowViewHolder(View view) {
            super(view);

            cellEastWestItemRow = view.findViewById(R.id.cell_east_west_item_row);
            thumbnail = view.findViewById(R.id.thumbnail);
            showTile = view.findViewById(R.id.show_title);
            videoInfo = view.findViewById(R.id.video_info);
            timeTitle = view.findViewById(R.id.time_title);
            description = view.findViewById(R.id.video_description);
            tvRating = view.findViewById(R.id.tv_rating);
            switchContainer = view.findViewById(R.id.switch_container);
            switchText = view.findViewById(R.id.switch_text);
            watchContainer = view.findViewById(R.id.watch_container);
            watchText = view.findViewById(R.id.watch_text);
            itemTitle = view.findViewById(R.id.item_title);
        }
    }
}

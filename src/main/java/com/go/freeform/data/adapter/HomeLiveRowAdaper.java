/*
 * Fills the horizontal live row on the home screen. Each FFStormIdeaLive entry is one stream keyed
 * by its time zone and labelled east or west, and LiveManager's on-now entry for that zone
 * supplies the title and thumbnail. Entries that are null, not live or lack a time zone are
 * blanked, because holders are recycled. A thumbnail tap queues tracking, then either opens cast
 * controls or starts FFLivePlayerActivity for the zone, and setThumbanil's Glide listener shows
 * the text title as a fallback for the image.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.utility.Display;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.data.viewholders.FFHomeModuleCellViewHolder;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.stormIdeasAPI.FFHomeItem;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.ui.player.FFLivePlayerActivity;
import com.go.freeform.ui.schedule.LiveManager;
import com.go.freeform.util.AccessibilityManager;
import com.go.freeform.util.AccessibilityType;
import com.go.freeform.util.FFGlobalData;

import java.util.ArrayList;

public class HomeLiveRowAdaper extends RecyclerView.Adapter<FFHomeModuleCellViewHolder> {

    /**
     * Replaced in the constructor by the row item's entries, shared rather than copied.
     */
    private ArrayList<FFStormIdeaContent> list = new ArrayList<>();
    private Context context;
    /**
     * The row's position in the home list and the header text above it; both are used only for
     * tracking.
     */
    private int rowIndex;
    private String rowHeader;

    public HomeLiveRowAdaper(Context context, String rowHeader, FFHomeItem item, int rowIndex) {
        this.list = item.getItems();
        this.context = context;
        this.rowIndex = rowIndex;
        this.rowHeader = rowHeader;
    }

    @Override
    public FFHomeModuleCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_live_content, parent, false);
        return new FFHomeModuleCellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FFHomeModuleCellViewHolder holder, int position) {

        // Null and non-live entries blank the holder and return early.
        if (list.get(position) == null || !(list.get(position) instanceof FFStormIdeaLive)) {
            blankCell(holder);
            return;
        }

        FFStormIdeaLive item = (FFStormIdeaLive) list.get(position);
        bindContent(holder, item);
    }

    /** Clears a recycled cell's texts, thumbnail and click. */
    private void blankCell(final FFHomeModuleCellViewHolder holder) {
        // Glide needs a context, so the thumbnail is reset only when one exists; texts, click and
        // badge are cleared either way. thumbnailTitle and onNow may be absent from the layout.
        if (context != null) setThumbanil(holder, "");
        holder.tvContent.setText("");
        holder.tvTitle.setText("");
        if (holder.thumbnailTitle != null) holder.thumbnailTitle.setText("");
        holder.ivThumbnail.setOnClickListener(null);
        if(holder.onNow != null) holder.onNow.setVisibility(View.GONE);
    }

    private void bindContent(final FFHomeModuleCellViewHolder holder, final FFStormIdeaLive item) {

        if (context == null) return;
        final String currentTimezone = item.getLiveTimeZone();
        // A live entry without a time zone has nothing to look up or play, so it is blanked like
        // an invalid one.
        if (currentTimezone == null) {
            blankCell(holder);
            return;
        }
        setupClick(holder, currentTimezone, item);
        if (Display.isTablet()) {
            // Only "US/Pacific" selects the west labels; any other zone is labelled east. Tablets
            // and phones use different strings.
            holder.tvContent.setText(currentTimezone.equals("US/Pacific") ? context.getString(R.string.freeform_west_live) : context.getString(R.string.freeform_east_live));
        } else {
            holder.tvContent.setText(currentTimezone.equals("US/Pacific") ? context.getString(R.string.east_west_landing_west_tab) : context.getString(R.string.east_west_landing_east_tab));
        }
        // The lock icon only changes the artwork; the click set up above is the same either way.
        if (MvpdAuthUtility.isGatedContentAuthorized()) {
            holder.playIcon.setImageResource(R.drawable.icon_playcard_play_md);
        } else {
            holder.playIcon.setImageResource(R.drawable.ui_card_lock_icon);
        }

        FFStormIdeaLive onNowItem = LiveManager.get().getOnNowOf(currentTimezone);
        // With no on-now title the phone title is hidden; setThumbanil's listener may show it
        // again, blank, if the image fails.
        if (onNowItem == null || onNowItem.getShowTitle() == null) {
            holder.tvTitle.setText("");
            if(holder.thumbnailTitle != null ) holder.thumbnailTitle.setText("");
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setText(onNowItem.getShowTitle());
            if(holder.thumbnailTitle != null ) holder.thumbnailTitle.setText(onNowItem.getShowTitle());

        }
        // The on-now badge follows whether LiveManager has an entry for the zone, even if that
        // entry has no title.
        if (onNowItem != null && holder.onNow != null) {
            holder.onNow.setVisibility(View.VISIBLE);
        } else if (holder.onNow != null) {
            holder.onNow.setVisibility(View.GONE);
        }
        // The image is requested 1000 px wide with 0 for height.
        setThumbanil(holder, onNowItem != null ? onNowItem.getLandscapeImageUrl(1000,0) : "");
        AccessibilityManager.Companion.handleContent(holder.ivThumbnail,onNowItem, AccessibilityType.LIVE_ITEM);
    }

    private void setupClick(final FFHomeModuleCellViewHolder holder,final String currentTimezone, final FFStormIdeaLive item) {
        holder.ivThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context == null) return;

                // These cast fields are static and app-wide; they are set from the row's live
                // entry before either branch below runs.
                FFCastManager.currentLiveImageUrl = item.getLandscapeImageUrl(1000, 0) != null ? item.getLandscapeImageUrl(1000, 0) : "";
                FFCastManager.currentLiveShowTitle = item.getShowTitle();

                // Positions sent to tracking are 1-based, so the first cell reports 1.
                TrackingManager.trackAmplitudeRowButtonClick(rowHeader, "Homepage", "Live", rowIndex, list.indexOf(item) + 1, item.getTitle());
                AnalyticsManager.trackShowSelectedClick(FFContent.stormIdeaContentToFFContent(item),LandingActivity.accessThroughHome ? "Home" : "Collection Landing", AnalyticsManager.nameFormater(item.getTitle()), 0, "Home");
                TelemetryManager.getInstance().addToQueue(new EventPage("click", item,"Home").setClick("cell", item, item.getTitle(), (list.indexOf(item) + 1), item.getLandscapeImageUrl(0,0)));
                TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Home"));
                FFCastManager castManager = ABCFamily.get().getCastManager();


                // Cast controls open only when a cast session is active and the cast manager is
                // missing or declines a new request for this zone. Otherwise the player starts
                // with CLEAR_TOP and SINGLE_TOP, so an existing player instance in the task is
                // reused and gets the zone through onNewIntent.
                if (FFCastManager.isCasting && (castManager == null || !FFCastManager.isCasting || !castManager.shouldDoNewVideoRequestBeingConnected(null,currentTimezone))) {
                    FFGlobalData.presentChromecastExpandedControls(context);
                } else {
                    Intent intent = new Intent(context, FFLivePlayerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("LIVE_TIME_ZONE", currentTimezone);
                    context.startActivity(intent);
                }
            }
        });


    }

    /**
     * Both callbacks return false, so Glide still applies the image or the error colour. On phones
     * tvTitle appears only when loading fails and hides on success; tablets toggle thumbnailTitle
     * the same way when it exists.
     */
    private void setThumbanil(final FFHomeModuleCellViewHolder holder, String imageUrl) {


        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.color.image_cell_place_holder)
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
            .error(R.color.image_cell_place_holder)
            .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                if(!Display.isTablet()){
                    holder.tvTitle.setVisibility(View.VISIBLE);
                }else if(holder.thumbnailTitle != null ){
                    holder.thumbnailTitle.setVisibility(View.VISIBLE);
                }
                return false;
            }


            @Override
            public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                if(!Display.isTablet()){
                    holder.tvTitle.setVisibility(View.GONE);
                }else if(holder.thumbnailTitle != null ){
                    holder.thumbnailTitle.setVisibility(View.GONE);
                }
                return false;
            }
        }).into(holder.ivThumbnail);

    }


    /**
     * Counts every entry, including null and non-live ones, which bind as blank cells.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
}

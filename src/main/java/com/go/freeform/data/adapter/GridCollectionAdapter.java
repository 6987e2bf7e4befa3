/*
 * Grid adapter that shows content items as portrait thumbnails, inflating each cell from a layout
 * resource supplied by the caller. Null entries get no click handler and have any pending image
 * cleared. A click on an item with a title logs analytics, queues a click event and then a
 * page_exit telemetry event, and hands the item to FFGlobalData.handleClickedContent. It then
 * records a recommended-item selection in movie mode or a grid selection otherwise. In movie mode,
 * an item of type 1 also finishes the hosting Activity.
 */
package com.go.freeform.data.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;

import com.bumptech.glide.Glide;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewholders.FFHomeModuleThumbnailViewHolder;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.util.FFGlobalData;

import java.util.ArrayList;

public class GridCollectionAdapter extends RecyclerView.Adapter<FFHomeModuleThumbnailViewHolder> {

    Context context;
    ArrayList<FFStormIdeaContent> list = new ArrayList<>();

    boolean isMovie;
    /**
     * Layout id inflated for every cell, so the same adapter serves different cell designs. The
     * layout may lack the thumbnail view, which is checked for null wherever it is used.
     */
    int resource;

    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;
    /**
     * Parent content, used only for the recommended-item tracking in movie mode.
     */
    private FFStormIdeaContent content;

    // Constructor
    public GridCollectionAdapter(Context context, ArrayList<FFStormIdeaContent> list, int resource, boolean isMovie, String pageTitle, String moduleTitle, String subModuleTitle, FFStormIdeaContent content) {
        super();

        this.context = context;
        this.list = list;
        this.resource = resource;
        this.isMovie = isMovie;

        this.pageTile = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
        this.content = content;
    }

    @Override
    public FFHomeModuleThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new FFHomeModuleThumbnailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FFHomeModuleThumbnailViewHolder holder, int position) {
        // For a null entry, the listener and the image request are cleared. This stops a recycled
        // cell from keeping the previous item's tap action or thumbnail.
        if (list.get(position) == null) {
            holder.itemView.setOnClickListener(null);
            if (holder.ivThumbnail != null) {
                Glide.with(context).clear(holder.ivThumbnail);
            }
            return;
        }

        bindContent(holder, list.get(position), position);
    }

    private void bindContent(final FFHomeModuleThumbnailViewHolder holder, final FFStormIdeaContent item, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items with a null or empty title ignore the tap entirely, with no analytics,
                // telemetry or navigation.
                if (item.getTitle() == null || item.getTitle().isEmpty()) {
                    return;
                }

                // item type 0 is tracked as a show page, anything else as a movie page
                String kFFPage = item.getItemType().getType() == 0 ? AppEventConstants.kFFPageShow : AppEventConstants.kFFPageMovie;
                // The analytics position is always 0 here, while the telemetry event below gets
                // the 1-based position.
                AnalyticsManager.trackShowSelectedClick(FFContent.stormIdeaContentToFFContent(item), "Collection", AnalyticsManager.nameFormater(item.getTitle()), 0, kFFPage);
                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", pageTile , moduleTitle, subModuleTitle)
                                .setClick("cell",
                                        item , item.getTitle(), position+1, item.getLandscapeImageUrl(0,0)));
                // page_exit is queued after the click event and before navigation starts.
                TelemetryManager.getInstance().addToQueue(
                        new EventPage("page_exit", pageTile , moduleTitle, subModuleTitle));
                FFGlobalData.handleClickedContent(context, item);

                if (isMovie) {
                    TrackingManager.trackRecommendedItemSelect(content, item, position);

                    // an item of type 1 finishes the current activity
                    if (item.getItemType().getType() == 1 && context instanceof Activity) {
                        ((Activity) context).finish();
                    }

                } else {
                    TrackingManager.trackGridItemSelect(item, position);
                }
            }
        });

        setThumbnail(holder, item);
    }

    private void setThumbnail(FFHomeModuleThumbnailViewHolder holder, FFStormIdeaContent content) {
        // Load image via Glide & Set Fade Time
        if (holder.ivThumbnail == null) {
            return;
        }

        // 0, 0 is passed for both image dimensions, as the other adapters do for default-size
        // images.
        String imageUrl = content.getPortraitImageUrl(0, 0);
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.color.image_cell_place_holder)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .error(R.color.image_cell_place_holder)
                .into(holder.ivThumbnail);
    }

    @Override
    public int getItemCount() {return list.size();}
}

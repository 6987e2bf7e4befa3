/*
 * Builds the vertically scrolling home screen from a mixed list of model objects. getItemViewType
 * maps each entry's runtime class to a view type, onCreateViewHolder inflates a promo, row or
 * invalid cell for that type, and onBindViewHolder hands each entry to a bind method for its model
 * class. Content rows and resume-watching rows each get a horizontal RecyclerView with their own
 * child adapter, and that adapter receives the telemetry titles held here. Clicks queue telemetry
 * and analytics events before starting a LandingActivity or passing content to FFGlobalData.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;

import com.bumptech.glide.Glide;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewholders.FFHomeInvalidViewHolder;
import com.go.freeform.data.viewholders.FFHomeLandingPromoViewHolder;
import com.go.freeform.data.viewholders.FFHomeRowViewHolder;
import com.go.freeform.models.api.stormIdeasAPI.FFHomeItem;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaHero;
import com.go.freeform.ui.ResumeWatchingHomeRow;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.util.AccessibilityManager;
import com.go.freeform.util.AccessibilityType;
import com.go.freeform.util.FFGlobalData;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing data, shared with the caller by reference, holding FFStormIdeaHero, FFHomeItem and
     * ResumeWatchingHomeRow entries; null or other entries render as invalid cells.
     */
    ArrayList<Object> list;
    Context context;
    /**
     * Refers only to the child adapter created by the latest non-live bindRow call; each such bind
     * replaces it.
     */
    HomeRowAdapter homeRowAdapter;
    /**
     * Likewise replaced on every bindResumeWatching call.
     */
    HomeResumeWatchingAdapter homeResumeWatchingAdapter;

    private static final int LANDING_PROMO   = 0;
    private static final int CONTENT         = 1;
    private static final int RESUME_WATCHING = 2;
    private static final int LIVE            = 3;

    private String pageTitle;
    private String moduleTitle;
    private String subModuleTitle;

    /**
     * Opens the movies collection landing screen with item type 2, queuing a Home page_exit event
     * first; does nothing without a context. bindAllButton also calls it directly.
     */
    public View.OnClickListener allMoviesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (context == null) return;
            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Home"));
            Intent collectionLandingIntent = new Intent(context, LandingActivity.class);
            collectionLandingIntent.putExtra("landing_item_type", 2);
            collectionLandingIntent.putExtra("landing_endpoint", "/programming/movies");
            collectionLandingIntent.putExtra("landing_title", context.getString(R.string.movies_collection_title));
            context.startActivity(collectionLandingIntent);
        }
    };

    /**
     * Same flow as allMoviesClickListener, for the shows endpoint and title.
     */
    public View.OnClickListener allShowsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (context == null) return;
            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Home"));
            Intent collectionLandingIntent = new Intent(context, LandingActivity.class);
            collectionLandingIntent.putExtra("landing_item_type", 2);
            collectionLandingIntent.putExtra("landing_endpoint", "/programming/shows");
            collectionLandingIntent.putExtra("landing_title", context.getString(R.string.shows_collection_title));
            context.startActivity(collectionLandingIntent);
        }
    };

    /**
     * data is stored without copying, so the caller's later changes show after the usual notify
     * calls.
     */
    public HomeAdapter(Context context, ArrayList<Object> data, String pageTitle, String moduleTitle,  String subModuleTitle) {
        this.context = context;
        this.list = data;
        this.pageTitle = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;

    }

    /**
     * Affects later binds and the two currently held child adapters; rows already bound with other
     * adapters keep the old titles until rebound.
     */
    public void setTelemetryInformation(String pageTitle, String moduleTitle,  String subModuleTitle) {
        this.pageTitle = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;

        // Pass the values down to the sub adapters if they exist.
        if(homeRowAdapter != null) {
            homeRowAdapter.setTelemetryInformation(pageTitle,moduleTitle,subModuleTitle);
        }

        if(homeResumeWatchingAdapter != null){
            homeResumeWatchingAdapter.setTelemetryInformation(pageTitle,moduleTitle,subModuleTitle);
        }

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0 ;
    }

    /**
     * Null entries and unknown classes both return -1, which onCreateViewHolder's default branch
     * maps to the invalid cell.
     */
    @Override
    public int getItemViewType(int position) {

        if(list.get(position) == null) {
            return -1;
        }

        if(list.get(position) instanceof FFStormIdeaHero) {
            return LANDING_PROMO;
        }

        if(list.get(position) instanceof FFHomeItem ) {
            return CONTENT;
        }


        if(list.get(position) instanceof ResumeWatchingHomeRow){
            return RESUME_WATCHING;
        }

        return -1;
    }

    /**
     * The two switches must stay in step: every row type shares cell_home_row and
     * FFHomeRowViewHolder, while -1 or any unknown type gets cell_home_invalid and
     * FFHomeInvalidViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int contentCell = -1;

        switch (viewType) {
            case LANDING_PROMO:
                contentCell = R.layout.cell_home_landing_promo;
                break;

            case CONTENT:
                contentCell = R.layout.cell_home_row;
                break;

            case RESUME_WATCHING:
                contentCell = R.layout.cell_home_row;
                break;

            case LIVE:
                contentCell = R.layout.cell_home_row;
                break;

            default:
                contentCell = R.layout.cell_home_invalid;
                break;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(contentCell, parent, false);
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case LANDING_PROMO:
                holder = new FFHomeLandingPromoViewHolder(view);
                break;

            case CONTENT: // Row.
                holder = new FFHomeRowViewHolder(view);
                break;

            case RESUME_WATCHING: // Row.
                holder = new FFHomeRowViewHolder(view);
                break;

            case LIVE: // Row.
                holder = new FFHomeRowViewHolder(view);
                break;

            default:
                holder = new FFHomeInvalidViewHolder(view);
                break;
        }

        return holder;


    }

    /**
     * Dispatch is by holder class, which relies on the view type pairing promo holders with
     * FFStormIdeaHero entries; invalid holders are left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderRaw, final int position) {

        if(holderRaw == null) {
            return;
        }

        if(holderRaw instanceof FFHomeLandingPromoViewHolder) { // FFHomeLandingPromo Hero.
            FFHomeLandingPromoViewHolder holder = (FFHomeLandingPromoViewHolder) holderRaw;
            FFStormIdeaHero item = (FFStormIdeaHero) list.get(position);
            bindLandingPromo(holder, item);
        } else if(holderRaw instanceof FFHomeRowViewHolder) { // FFHomeRowViewHolder
            FFHomeRowViewHolder holder = (FFHomeRowViewHolder) holderRaw;
            // Row holders are recycled between live and normal rows, so the gradient a live row
            // sets in bindRow is cleared before every bind.
            holder.cellHomeRow.setBackgroundResource(R.color.transparent);
            if (list.get(position) instanceof FFHomeItem){
                FFHomeItem item = (FFHomeItem)list.get(position);
                bindRow(holder, item);
            }else if(list.get(position) instanceof ResumeWatchingHomeRow){
                ResumeWatchingHomeRow item = (ResumeWatchingHomeRow)list.get(position);
                bindResumeWatching(holder, item);
            }
        }
    }

    private void bindLandingPromo(FFHomeLandingPromoViewHolder holder, final FFStormIdeaHero item) {

        if(item == null) {
            return;
        }

        if(holder.progressBar!= null) {
            holder.progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(context, R.color.primary_color),
                    PorterDuff.Mode.SRC_IN
            );
        }

        // The listener is attached before the thumbnail check, so the hero stays clickable even
        // without a thumbnail view. Click and page_exit events are queued and tracking runs before
        // FFGlobalData handles the content.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelemetryManager.getInstance().addToQueue(new EventPage("click", item.getContent(),"Home").setClick("cell", item.getContent(), item.getTitle().toLowerCase()));
                TelemetryManager.getInstance().addToQueue(new EventPage("page_exit","Home"));;
                TrackingManager.trackAmplitudeHomeHeroSelect(item);
                AnalyticsManager.trackHeroSimpleClick("Home",item, 0);
                FFGlobalData.handleClickedContent(context, item.getContent());
            }
        });

        if(holder.ivThumbnail == null) {
            return;
        }

        String imageUrl = "";

        // Height divides before multiplying: a 2048 px tablet gives 2048 / 128 * 35 = 560, and a
        // 1080 px phone gives 1080 / 16 * 9 = 67 * 9 = 603, after which the phone width is doubled
        // to 2160 for the request.
        if (Display.isTablet()) {
            int width4k = Display.getScreenWidth();
            int height = width4k / 128 * 35; // 128:35 (W x H) aspect ratio.
            imageUrl = item.getTabletImageUrl(width4k, height);
        } else {
            int width = Display.getScreenWidth();
            int height = width / 16 * 9; // 16:9 (W x H) aspect ratio.
            width *= 2;
            imageUrl = item.getMobileImageUrl(width, height);
        }

        // A failed load shows the placeholder colour; the fade lasts 1000 ms.
        Glide
            .with(context)
            .load(imageUrl)
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
            .error(R.color.image_cell_place_holder)
            .into(holder.ivThumbnail);


        holder.ivThumbnail.setFocusableInTouchMode(true);
        AccessibilityManager.Companion.handleContent(holder.ivThumbnail,item, AccessibilityType.HOME_HERO);

    }

    private void bindResumeWatching(FFHomeRowViewHolder holder, final ResumeWatchingHomeRow item){
        if(item == null){
            return;
        }

        // Set the title at the top
        if(FFGlobalData.get().getOneIdSession().isLoggedIn()) {
            // A logged-in session appends " for " and the user's first name to the
            // continue-watching header.
            String header = Resource.string(R.string.continue_watching_header).concat(" for " + FFGlobalData.get().getOneIdSession().getUserFirstName());
            holder.tvHeader.setText(header);
        }else{
            holder.tvHeader.setText(R.string.continue_watching_header);
        }

        // Do everything else the same as a normal row
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setHasFixedSize(true);
        // Hidden because a recycled holder may still show the icon from a live row.
        holder.liveCircularIcon.setVisibility(View.GONE);

        // The displayed header and the row's index (first match via indexOf) go to the child
        // adapter for its tracking.
        homeResumeWatchingAdapter = new HomeResumeWatchingAdapter(context, item.getListResumeWatching(), holder.tvHeader.getText().toString(), list.indexOf(item), pageTitle, moduleTitle, subModuleTitle);
        holder.recyclerView.setAdapter(homeResumeWatchingAdapter);
    }


    private void bindRow(FFHomeRowViewHolder holder, final FFHomeItem item) {

        if(item == null) {
            return;
        }
        holder.tvHeader.setText(item.getTitle());
        // Hyphens are read as " to " by screen readers, so "A-Z" is announced as "A to Z".
        holder.tvHeader.setContentDescription(item.getTitle().contains("-") ? item.getTitle().replace("-"," to ") : item.getTitle());

        // Show the All button only when the link text is "all" and the row has an endpoint
        if(item.getLinkText() != null && item.getLinkText().equalsIgnoreCase(context.getString(R.string.home_header_type_all)) && item.getApiEndpoint() != null && !item.getApiEndpoint().equalsIgnoreCase("")){
            bindAllButton(holder, item);

        }else{
            // INVISIBLE rather than GONE keeps the header's space reserved.
            holder.tvHeaderAllLayout.setVisibility(View.INVISIBLE);
        }

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setHasFixedSize(true);
        // Live rows get the gradient and a HomeLiveRowAdaper, which is not held in a field and
        // receives no telemetry titles; the live icon shows only on phones.
        if(item.isLiveRow()){
            holder.cellHomeRow.setBackgroundResource(R.drawable.schedule_on_now_gradient);
            holder.recyclerView.setAdapter(new HomeLiveRowAdaper(context, holder.tvHeader.getText().toString(), item, list.indexOf(item)));
            if (Display.isTablet()){
                holder.liveCircularIcon.setVisibility(View.GONE);
            }else{
                holder.liveCircularIcon.setVisibility(View.VISIBLE);
            }
        }else {
            homeRowAdapter = new HomeRowAdapter(context, item, holder.tvHeader.getText().toString(), list.indexOf(item), pageTitle, moduleTitle, subModuleTitle);
            holder.recyclerView.setAdapter(homeRowAdapter);
            holder.liveCircularIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the shows or movies title resource when the link's last path segment equals it
     * ignoring case, else empty. split drops trailing empty strings, so "a/b/" yields "b" just
     * like "a/b".
     */
    private String getLastSegmentFromLink(String link){
       final String[]  array = link.split("/");

        if(array[array.length-1].equalsIgnoreCase(context.getString(R.string.shows_collection_title))){
            return context.getString(R.string.shows_collection_title);
        }else if (array[array.length-1].equalsIgnoreCase(context.getString(R.string.movies_collection_title))){
            return context.getString(R.string.movies_collection_title);
        }
        return "";
    }

    /**
     * Reveals the All control and wires it: the endpoint's last segment selects the shows or
     * movies listener, and any other endpoint opens LandingActivity with item type 3, the raw
     * endpoint and the row title.
     */
    public void bindAllButton(FFHomeRowViewHolder vh, final FFHomeItem item){

        final String endpoint = item.getApiEndpoint();
        vh.tvHeaderAllLayout.setVisibility(View.VISIBLE);
        vh.tvHeaderAll.setText(context.getString(R.string.home_header_type_all));
        vh.tvHeaderAllSymbol.setBackgroundResource(R.drawable.icon_all);

        vh.tvHeaderAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getLastSegmentFromLink(endpoint);
                // The button label is "All-" plus the resolved title, which is empty for generic
                // endpoints.
                TelemetryManager.getInstance().addToQueue(new EventPage("click","Home").setClick("button","All-" +title));

                if(title.equalsIgnoreCase(context.getString(R.string.shows_collection_title))){
                    allShowsClickListener.onClick(v);

                }else if (getLastSegmentFromLink(endpoint).equalsIgnoreCase(context.getString(R.string.movies_collection_title))){
                    allMoviesClickListener.onClick(v);

                }else{
                    // Only this branch skips the analytics call below when context is null; the
                    // shows and movies listeners return on their own, so trackSimpleClick still
                    // runs.
                    if (context == null) return;
                    Intent newIntent = new Intent(context, LandingActivity.class);
                    newIntent.putExtra("landing_item_type", 3);
                    newIntent.putExtra("landing_endpoint", endpoint);
                    newIntent.putExtra("show_title", item.getTitle());

                    context.startActivity(newIntent);
                }

                // The position is read at click time, so it reflects the row's current place
                // rather than its place at bind.
                AnalyticsManager.trackSimpleClick("Home","ALL", vh.getAdapterPosition());
            }
        });

        AccessibilityManager.Companion.handleGeneralItems(vh.tvHeaderAll, item, AccessibilityType.ALL_COLLECTION_BUTTON);

    }



}

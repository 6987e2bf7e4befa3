/*
 * Binds one home row's content items, taken from an FFHomeItem, into cells whose layout and image
 * orientation depend on the content type and on whether the device is a tablet. getItemViewType
 * turns each item's FFContentType into an int code, and onCreateViewHolder uses that code to pick
 * a layout, creating FFHomeResumeWatchingViewHolder cells for shortform and episode items. Binding
 * loads the thumbnail, sets accessibility content and attaches a click listener that reports to
 * Amplitude, AnalyticsManager and telemetry before handing the item to
 * FFGlobalData.handleClickedContent. For video cells it then waits for NonstopManager's
 * asynchronous purchase check before setting the play icon, the progress drawable and the text.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;

import com.bumptech.glide.Glide;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.data.viewholders.FFHomeModuleCellViewHolder;
import com.go.freeform.data.viewholders.FFHomeModuleThumbnailViewHolder;
import com.go.freeform.data.viewholders.FFHomeResumeWatchingViewHolder;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFHomeItem;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.util.AccessibilityManager;
import com.go.freeform.util.FFGlobalData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * Standard Home row adapter. Shows TV shows & movies, links to collections.
 */
public class HomeRowAdapter extends RecyclerView.Adapter<FFHomeModuleThumbnailViewHolder> {

    /**
     * View-type codes, one for each FFContentType handled here; -1 stands for a null entry or an
     * unlisted type.
     */
    private static final int SHOW = 0;
    private static final int MOVIE = 1;
    private static final int SHORTFORM = 2;
    private static final int EPISODE = 3;
    private static final int COLLECTION = 4;
    private static final int PROMO = 5;

    Context context;
    /**
     * The same list object returned by homeItem.getItems(), not a copy, and entries may be null.
     */
    ArrayList<FFStormIdeaContent> list = new ArrayList<>();
    FFHomeItem homeItem;
    int rowIndex = 1;
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;
    /**
     * Set through setCollectionTitle. It is the Amplitude page name when the row is not reached
     * through the home page, and AppEventConstants.COLLECTION_VIEW is used while it is null.
     */
    String collectionTitle;
    private String rowHeader;

    public HomeRowAdapter(Context context, FFHomeItem item, String rowHeader, int rowIndex, String pageTitle, String moduleTitle, String subModuleTitle) {
        this.context = context;
        this.homeItem = item;
        this.list = item.getItems();
        this.rowHeader = rowHeader;
        this.rowIndex = rowIndex;
        this.pageTile = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
    }

    /**
     * Replaces only the telemetry titles. Existing click listeners pick up the new values, because
     * they read these fields at tap time.
     */
    public void setTelemetryInformation(String pageTitle, String moduleTitle, String subModuleTitle) {
        this.pageTile = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        FFStormIdeaContent item = list.get(position);

        if (list.get(position) == null) {
            return -1;
        }
        // In a switch on the FFContentType enum, the case labels name enum constants, so each
        // constant maps to the int code of the same name, such as FFContentType.EPISODE to 3. Any
        // other constant falls through to -1.
        switch (item.getItemType()) {
            case SHOW:
                return SHOW;

            case MOVIE:
                return MOVIE;

            case SHORTFORM:
                return SHORTFORM;

            case EPISODE:
                return EPISODE;

            case COLLECTION:
                return COLLECTION;

            case PROMO:
                return PROMO;
        }

        return -1;
    }

    @Override
    public FFHomeModuleThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainLayout;
        // Tablets use the horizontal layout for shows and promos, while phones get vertical show
        // cells and a promo-specific horizontal layout. The -1 code shares the movie layout, so
        // null or unknown entries still get a cell.
        switch (viewType) {
            case SHOW:
                if (Display.isTablet()) {
                    mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_horizontal_content,
                            parent, false);
                } else {
                    mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_vertical_content,
                            parent, false);
                }

                return new FFHomeModuleThumbnailViewHolder(mainLayout);

            case -1:
            case MOVIE:
                mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_vertical_content,
                        parent, false);
                break;

            case SHORTFORM:
                mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_video_content,
                        parent, false);
                // Shortform and episode cells use the video layout and the resume-watching holder.
                // bindContent casts the holder to that type for both content types when it sets
                // the play icon, progress bar and text.
                return new FFHomeResumeWatchingViewHolder(mainLayout);

            case EPISODE:
                mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_video_content,
                        parent, false);
                return new FFHomeResumeWatchingViewHolder(mainLayout);

            case COLLECTION:
                mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_vertical_content,
                        parent, false);
                break;

            case PROMO:
                if (Display.isTablet()) {
                    mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_horizontal_content,
                            parent, false);
                } else {
                    mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_horizontal_content_promo_type,
                            parent, false);
                }

                return new FFHomeModuleThumbnailViewHolder(mainLayout);

            default:
                mainLayout = null;
                break;
        }

        return new FFHomeModuleThumbnailViewHolder(mainLayout);
    }

    @Override
    public void onBindViewHolder(final FFHomeModuleThumbnailViewHolder holder, final int position) {
        // A null entry is not bound, so its recycled holder keeps its previous content and click
        // listener.
        if (list.get(position) == null) {
            return;
        }

        FFStormIdeaContent item = list.get(position);
        bindContent(holder, item, position);
    }

    private void bindContent(final FFHomeModuleThumbnailViewHolder holder, final FFStormIdeaContent item, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an untitled item does nothing: there is no tracking and no hand-off.
                if (item.getTitle() == null || item.getTitle().isEmpty()) {
                    return;
                }

                // Falls back to "item" when the type is null. The name is then cased as its first
                // letter plus a lowercase rest, so SHORTFORM becomes Shortform.
                String itemType = "item";
                if (item.getItemType() != null) {
                    itemType = item.getItemType().name();
                }

                String contentType = itemType.substring(0, 1) +
                        itemType.substring(1).toLowerCase();

                // The Amplitude page is "Homepage" when LandingActivity.accessThroughHome is set;
                // otherwise it is the collection title or the default collection-view constant.
                // The rank is list.indexOf(item) + 1, the one-based index of the first equal
                // entry.
                TrackingManager.trackAmplitudeRowButtonClick(rowHeader, LandingActivity.accessThroughHome ? "Homepage" :
                        (collectionTitle != null? collectionTitle : AppEventConstants.COLLECTION_VIEW), contentType, rowIndex, list.indexOf(item) + 1, item.getTitle());

                // Video cells backed by an FFStormIdeaVideo are reported as video selections with
                // the zero-based position. Everything else, including a video type that is not an
                // FFStormIdeaVideo, is reported as a show selection with index 0 and a "Home" or
                // "Collection" source.
                if ((getItemViewType(position) == SHORTFORM || getItemViewType(position) == EPISODE)
                        && item instanceof FFStormIdeaVideo) {
                    AnalyticsManager.trackVideoSelectedClick(FFVideo.stormIdeaVideoToFFVideo((FFStormIdeaVideo) item),
                            "Home", AnalyticsManager.nameFormater(item.getTitle()), position);
                } else {
                    AnalyticsManager.trackShowSelectedClick(FFContent.stormIdeaContentToFFContent(item),
                            LandingActivity.accessThroughHome ? "Home" : "Collection"
                            , AnalyticsManager.nameFormater(item.getTitle()), 0, "Home");
                }

                //telemetry click event
                TelemetryManager.getInstance().addToQueue(new EventPage("click", pageTile, moduleTitle, subModuleTitle)
                        .setClick("cell", item, item.getTitle().toLowerCase(), position + 1, item.getLandscapeImageUrl(0, 0)));
                //telemetry exit event
                TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", pageTile, moduleTitle, subModuleTitle));


                // Runs after both telemetry events are queued, with the click carrying the
                // one-based position and page_exit following it.
                FFGlobalData.handleClickedContent(context, item);
            }
        });

        // The thumbnail and accessibility content are set on every bind, regardless of the
        // asynchronous purchase check below.
        setThumbnail(holder, item);
        AccessibilityManager.Companion.handleContent(holder.ivThumbnail, item,
                AccessibilityManager.Companion.getAccessibilityType(item.getItemType()));

        // Shortform items always take this path, but episodes take it only when both the holder
        // and the item have the video types, which the casts in the callbacks rely on.
        if (item.getItemType() == FFContentType.SHORTFORM
                || (item.getItemType() == FFContentType.EPISODE
                    && holder instanceof FFHomeResumeWatchingViewHolder && item instanceof FFStormIdeaVideo)) {
            // Passes the show title to FFMvpdAuthActivity through a static setter. Each qualifying
            // bind calls it again, so the value passed last is from the most recently bound video.
            FFMvpdAuthActivity.setShowTitle(((FFStormIdeaVideo) item).getShowTitle());

            // Both outcomes call setMetaData, so the text and progress appear only once the check
            // completes or fails. On failure the standard icon and the plain drawable are used,
            // and the nonstop icon additionally needs an active connection.
            NonstopManager.INSTANCE.isValidNonstopPurchase(item.getPartnerApiId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            isPurchased -> {
                                setPlayIcon((FFHomeResumeWatchingViewHolder) holder, (FFStormIdeaVideo) item, isPurchased && NonstopManager.INSTANCE.isConnected());
                                setProgressBarDrawable((FFHomeResumeWatchingViewHolder) holder, isPurchased);
                                setMetaData((FFHomeResumeWatchingViewHolder) holder, (FFStormIdeaVideo) item);
                            }, e -> {
                                setPlayIcon((FFHomeResumeWatchingViewHolder) holder, (FFStormIdeaVideo) item, false);
                                setProgressBarDrawable((FFHomeResumeWatchingViewHolder) holder, false);
                                setMetaData((FFHomeResumeWatchingViewHolder) holder, (FFStormIdeaVideo) item);
                            });
        }
    }

    /**
     * The lock icon takes precedence: gated content without MVPD authorization shows the lock even
     * when purchased. Holders without a play icon are left alone.
     */
    private void setPlayIcon(FFHomeModuleCellViewHolder holder, FFStormIdeaVideo item, Boolean purchase) {
        if (holder.playIcon == null) return;
        if (item.requiresSignIn && !MvpdAuthUtility.isGatedContentAuthorized()) {
            holder.playIcon.setImageResource(R.drawable.ui_card_lock_icon);
        } else if (purchase) {
            holder.playIcon.setImageResource(R.drawable.nonstop_play_icon);
        } else {
            holder.playIcon.setImageResource(R.drawable.icon_playcard_play_md);
        }

    }

    /**
     * Chooses the nonstop-styled or the plain progress drawable from app resources.
     */
    private void setProgressBarDrawable(FFHomeResumeWatchingViewHolder holder, boolean isNonstopAvailable) {
        holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(Resource.getResources(),
                isNonstopAvailable ? R.drawable.progress_bar_nonstop : R.drawable.progress_bar, null));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Pre-Lollipop: apply the drawable a second time
            if (holder.progressBar != null && holder.progressBar.getProgressDrawable() != null) {
                holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(Resource.getResources(),
                        isNonstopAvailable ? R.drawable.progress_bar_nonstop : R.drawable.progress_bar, null));
            }
        }
    }

    /**
     * For episodes the bar is hidden first and shown again only when a continue-watching record
     * exists, so a recycled cell shows no bar without one; a percentComplete of 75 fills three
     * quarters of the max of 100. Shortform cells hide both the progress bar and the secondary
     * text and show the item title.
     */
    private void setMetaData(FFHomeResumeWatchingViewHolder holder, FFStormIdeaVideo item) {
        if (item.getItemType() == FFContentType.EPISODE) {
            holder.progressBar.setVisibility(View.GONE);
            holder.tvTitle.setText(item.getShowTitle());
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(item.getFullEpisodeNumber());

            if (item.getContinueWatching() != null) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setMax(100);
                holder.progressBar.setProgress(item.getContinueWatching() != null ? item.getContinueWatching().getPercentComplete() : 0);
            }
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.GONE);
            holder.tvTitle.setText(item.getTitle());
        }
    }

    /**
     * Overload without the purchase flag: it shows either the lock or the standard play icon,
     * never the nonstop one.
     */
    private void setPlayIcon(FFHomeModuleCellViewHolder holder, FFStormIdeaVideo item) {
        if (holder.playIcon == null) return;
        if (item.requiresSignIn && !MvpdAuthUtility.isGatedContentAuthorized()) {
            holder.playIcon.setImageResource(R.drawable.ui_card_lock_icon);
        } else {
            holder.playIcon.setImageResource(R.drawable.icon_playcard_play_md);
        }
    }

    public void setCollectionTitle(String collectionTitle) {
        this.collectionTitle = collectionTitle;
    }

    /**
     * Image orientation follows the cell layout: portrait for movies, collections and phone show
     * cells, and landscape for tablet shows, shortform, episodes and promos. Types not listed here
     * leave url null, and holders without a thumbnail view are skipped.
     */
    private void setThumbnail(FFHomeModuleThumbnailViewHolder holder, FFStormIdeaContent item) {
        if (holder.ivThumbnail == null) return;
        String url = null;
        switch (item.getItemType()) {
            case SHOW:
                if (Display.isTablet()) {
                    url = item.getLandscapeImageUrl(0, 0);
                } else {
                    url = item.getPortraitImageUrl(0, 0);
                }
                break;
            case MOVIE:
                url = item.getPortraitImageUrl(0, 0);
                break;
            case SHORTFORM:
                url = item.getLandscapeImageUrl(0, 0);
                break;
            case EPISODE:
                url = item.getLandscapeImageUrl(0, 0);
                break;
            case COLLECTION:
                url = item.getPortraitImageUrl(0, 0);
                break;
            case PROMO:
                url = item.getLandscapeImageUrl(0, 0);
                break;
        }

        // Cross-fades over 1000 ms and uses the placeholder color both while loading and on error.
        Glide.with(context)
                .load(url)
                .placeholder(R.color.image_cell_place_holder)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .error(R.color.image_cell_place_holder)
                .into(holder.ivThumbnail);
    }

}

/*
 * Binds a list of partly watched videos into resume-watching cells, using one layout for every
 * view type. Binding fills in the thumbnail, the title, the episode text and a 0–100 progress bar.
 * It then asks NonstopManager whether the video's partner id has a valid purchase, and on the main
 * thread it sets the play icon and progress drawable to match the answer. Tapping a cell queues
 * telemetry click and page-exit events and reports to AnalyticsManager and TrackingManager, then
 * hands the video to FFGlobalData.handleClickedContent. The telemetry titles are fields read at
 * tap time, so setTelemetryInformation also affects listeners already attached.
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
import co.dorrilia.utility.Resource;

import com.bumptech.glide.Glide;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.data.viewholders.FFHomeModuleCellViewHolder;
import com.go.freeform.data.viewholders.FFHomeModuleThumbnailViewHolder;
import com.go.freeform.data.viewholders.FFHomeResumeWatchingViewHolder;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.AccessibilityManager;
import com.go.freeform.util.AccessibilityType;
import com.go.freeform.util.FFGlobalData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Home "Resume Watching" adapter.
 */
@SuppressWarnings("RedundantIfStatement")
public class HomeResumeWatchingAdapter extends RecyclerView.Adapter<FFHomeResumeWatchingViewHolder> {

    /**
     * View-type codes returned by getItemViewType, where -1 marks a null entry or any other
     * content type. onCreateViewHolder ignores the code, so here it only decides whether the
     * episode title rule applies.
     */
    private static final int MOVIE = 1;
    private static final int EPISODE = 2;

    Context context;
    /**
     * Holds the caller's list object, not a copy; positions index straight into it and entries may
     * be null.
     */
    ArrayList<FFStormIdeaVideo> list = new ArrayList<>();
    /**
     * Row position reported to Amplitude; the constructor always overwrites the default of 1.
     */
    int rowIndex = 1;
    /**
     * Must be non-null when a cell is tapped, since it is lower-cased and searched for "continue
     * watching".
     */
    private String rowHeader;
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;

    public HomeResumeWatchingAdapter(Context context, ArrayList<FFStormIdeaVideo> resumeWatchingList,
                                     String rowHeader, int rowIndex, String pageTitle, String moduleTitle, String subModuleTitle) {
        this.context = context;
        this.list = resumeWatchingList;
        this.rowHeader = rowHeader;
        this.rowIndex = rowIndex;
        this.pageTile = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
    }

    /**
     * Replaces only the three telemetry titles. No rebind is needed, because click listeners read
     * these fields when tapped, not when bound.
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
        // The item is fetched before the null check, which only guards the getItemType calls
        // below. A null getItemType, or any type other than MOVIE or EPISODE, gives -1.
        FFStormIdeaContent item = list.get(position);

        if (list.get(position) == null) {
            return -1;
        }

        if (item.getItemType() != null && FFContentType.fromInt(item.getItemType().getType()) == FFContentType.MOVIE) {
            return MOVIE;
        } else if (item.getItemType() != null && FFContentType.fromInt(item.getItemType().getType()) == FFContentType.EPISODE) {
            return EPISODE;
        } else return -1;
    }

    @Override
    public FFHomeResumeWatchingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainLayout;

        // Every view type inflates the same cell layout.
        mainLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_resume_watching_content,
                parent, false);
        return new FFHomeResumeWatchingViewHolder(mainLayout);

    }

    @Override
    public void onBindViewHolder(FFHomeResumeWatchingViewHolder holder, int position) {
        // A null entry is skipped, so the recycled holder keeps whatever it showed last.
        if (list.get(position) == null) {
            return;
        }

        FFStormIdeaVideo item = list.get(position);
        setThumbnail(holder, list.get(position));

        // The purchase check finishes later on the main thread, and until then the holder keeps
        // its previous icon and drawable. The nonstop play icon also needs an active connection,
        // while the nonstop progress drawable needs only the purchase. An error falls back to the
        // standard icon and the plain drawable.
        NonstopManager.INSTANCE.isValidNonstopPurchase(item.getPartnerApiId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        isPurchased -> {
                            setPlayIcon(holder, list.get(position), isPurchased && NonstopManager.INSTANCE.isConnected());
                            setProgressBarDrawable(holder, isPurchased);
                        }, e -> {
                            setPlayIcon(holder, list.get(position), false);
                            setProgressBarDrawable(holder, false);
                        });

        // Episodes show their series title when one is present. Movies, other types and episodes
        // with an empty show title show the video's own title.
        if (getItemViewType(position) == EPISODE && !item.getShowTitle().isEmpty()) {
            holder.tvTitle.setText(item.getShowTitle());
        } else {
            holder.tvTitle.setText(item.getTitle());
        }

        holder.tvContent.setText(item.getEpisode());

        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressBar.setMax(100);

        // Progress is a percentage against a max of 100, so 40 fills 40% of the bar; a missing
        // continue-watching record shows 0.
        holder.progressBar.setProgress(item.getContinueWatching() != null ? item.getContinueWatching().getPercentComplete() : 0);

        setClickListener(holder, item, position);
        AccessibilityManager.Companion.handleContent(holder.ivThumbnail, item, AccessibilityType.CONTINUE_WATCHING_ITEM);
    }

    /**
     * The lock icon takes precedence: gated content without MVPD authorization shows the lock even
     * when purchased. Layouts without a play icon are left alone.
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

    private void setClickListener(FFHomeResumeWatchingViewHolder holder, final FFStormIdeaVideo video, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keeps the first letter of the enum name and lowercases the rest, so EPISODE
                // becomes Episode.
                String contentType = FFContentType.fromInt(video.getItemType().getType()).toString()
                        .substring(0, 1) + FFContentType.fromInt(video.getItemType().getType()).toString()
                        .substring(1).toLowerCase();

                String videoTitle;
                if (video.isMovie()) {
                    videoTitle = video.getTitle();
                } else {
                    // Non-movies need a numeric episode number, because parseInt throws otherwise.
                    // For example, season 3, episode "5" and title "Pilot" give "S3 E05 Pilot",
                    // and Locale.US keeps the digits ASCII.
                    videoTitle = String.format(Locale.US, "S%s E%02d", video.getSeasonNumber(), Integer.parseInt(video.getEpisodeNumber())) + " " + video.getTitle();
                }

                //telemetry click event page
                TelemetryManager.getInstance().addToQueue(new EventPage("click", pageTile, moduleTitle, subModuleTitle)
                        .setClick("cell", video, videoTitle.toLowerCase(), position + 1, video.getLandscapeImageUrl(0, 0)));

                // The click event, with its one-based position, is queued before page_exit.
                // AnalyticsManager below receives the zero-based position instead.
                TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", pageTile, moduleTitle, subModuleTitle));

                AnalyticsManager.trackVideoSelectedClick(FFVideo.stormIdeaVideoToFFVideo(video), "Home",
                        AnalyticsManager.nameFormater(video.getTitle()), position);

                // Any header containing "continue watching", in any case, is reported as the fixed
                // label "Continue Watching"; other headers pass through unchanged. The rank is
                // list.indexOf + 1, the one-based index of the first equal entry.
                if (rowHeader.toLowerCase().contains("continue watching")) {
                    TrackingManager.trackAmplitudeRowButtonClick("Continue Watching", "Homepage", contentType, rowIndex, list.indexOf(video) + 1, video.getTitle());
                } else {
                    TrackingManager.trackAmplitudeRowButtonClick(rowHeader, "Homepage", contentType, rowIndex, list.indexOf(video) + 1, video.getTitle());
                }

                // Runs last, after all tracking has been queued.
                FFGlobalData.handleClickedContent(context, video);
            }
        });
    }

    /**
     * Always loads the landscape image, with a 1000 ms cross-fade and the same placeholder color
     * while loading and on error. Holders without a thumbnail view are skipped.
     */
    private void setThumbnail(FFHomeModuleThumbnailViewHolder holder, FFStormIdeaContent item) {
        if (holder.ivThumbnail == null) return;
        String url = item.getLandscapeImageUrl(0, 0);

        Glide.with(context)
                .load(url)
                .placeholder(R.color.image_cell_place_holder)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                .error(R.color.image_cell_place_holder)
                .into(holder.ivThumbnail);
    }
}

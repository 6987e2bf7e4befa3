/*
 * Adapter for a show's episode list, with an invalid placeholder row for null entries. Each
 * episode row binds its number, title, description, duration, an optional label and a landscape
 * image. The play icon shows a lock, a Nonstop play or a normal play icon. For episodes with
 * continue-watching data, the progress bar is shown and an asynchronous Nonstop purchase check
 * later picks both the bar drawable and the icon. Without that data, the icon depends only on
 * sign-in gating. A row click sends analytics and a telemetry event built from the stored page,
 * module and sub-module titles, then launches playback.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;

import com.bumptech.glide.Glide;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewholders.FFHomeInvalidViewHolder;
import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;

import java.util.ArrayList;

public class EpisodesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns VIEW_TYPE_EPISODE for non-null entries and VIEW_TYPE_INVALID
     * otherwise. onCreateViewHolder treats any type other than VIEW_TYPE_EPISODE as invalid.
     */
    private static final int VIEW_TYPE_INVALID = 0;
    private static final int VIEW_TYPE_EPISODE = 2;

    private ArrayList<FFStormIdeaVideo> _list;
    private Context _context;

    /**
     * These titles are read when a row is clicked, not when it is bound. A later
     * setTelemetryInformation call therefore also affects rows already on screen.
     */
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;

    private class EpisodesViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public ImageView image;
        public TextView episodeNumber;
        public TextView episodeName;
        public TextView episodeDescription;
        public TextView episodeDuration;
        public ImageView episodeLockPlayIcon;
        public ProgressBar episodeProgress;
        public TextView episodeLabel;

        public EpisodesViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.cell_landing_episode_layout);
            image = view.findViewById(R.id.image);
            episodeNumber = view.findViewById(R.id.episode_number);
            episodeName = view.findViewById(R.id.episode_name);
            episodeDescription = view.findViewById(R.id.episode_description);
            episodeDuration = view.findViewById(R.id.episode_duration);
            episodeLockPlayIcon = view.findViewById(R.id.episode_play_lock_icon);
            episodeProgress = view.findViewById(R.id.episode_progress_bar);
            episodeLabel = view.findViewById(R.id.episode_label);
        }
    }

    public EpisodesAdapter(Context context, ArrayList<FFStormIdeaVideo> list, String pageTitle, String moduleTitle, String subModuleTitle) {
        this._list = list;
        this._context = context;

        this.pageTile = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
    }

    public void setTelemetryInformation(String pageTitle, String moduleTitle, String subModuleTitle) {
        this.pageTile = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
    }

    /**
     * Clears and refills the list given to the constructor in place, so the caller's list object
     * changes too. It then redraws every row.
     */
    public void setList(ArrayList<FFStormIdeaVideo> arrayList) {
        this._list.clear();
        this._list.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was given, so the adapter shows nothing instead of throwing.
        return _list != null ? _list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_EPISODE:
                View episodeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_landing_episode_row, parent, false);
                holder = new EpisodesViewHolder(episodeView);
                break;
            default:
                View invalidView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_invalid, parent, false);
                holder = new FFHomeInvalidViewHolder(invalidView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Invalid-row holders get no binding at all.
        if (holder instanceof EpisodesViewHolder) {
            final FFStormIdeaVideo episode = _list.get(position);
            EpisodesViewHolder episodeHolder = (EpisodesViewHolder) holder;
            episodeHolder.episodeName.setText(episode.getTitle());
            episodeHolder.episodeNumber.setText(episode.getNumberString());
            episodeHolder.episodeDescription.setText(episode.getDescription());
            episodeHolder.episodeDuration.setText(episode.getDurationString());

            // The default drawable is applied right away so the bar is usable before the purchase
            // check answers. When the check succeeds, the result replaces the drawable and the
            // icon. When it fails, the row is treated as not purchased.
            if (episode.getContinueWatching() != null) {
                episodeHolder.episodeProgress.setVisibility(View.VISIBLE);
                episodeHolder.episodeProgress.setProgress(episode.getContinueWatching().getPercentComplete());
                episodeHolder.episodeProgress.setProgressDrawable(ResourcesCompat.getDrawable(Resource.getResources(), R.drawable.progress_bar, null));

                // get Nonstop Status
                NonstopManager.INSTANCE.isValidNonstopPurchase(episode.getPartnerApiId())
                        .subscribe(isPurchased -> {
                            // success
                            setProgressBarDrawable(episodeHolder.episodeProgress, isPurchased);
                            setPlayIcon(episodeHolder.episodeLockPlayIcon, episode, isPurchased);
                        }, throwable -> {
                            // error
                            setProgressBarDrawable(episodeHolder.episodeProgress, false);
                            setPlayIcon(episodeHolder.episodeLockPlayIcon, episode, false);

                        });
            } else {
                // lock icon
                final int playIconResource = (episode.requiresSignIn && !MvpdAuthUtility.isGatedContentAuthorized()) ? R.drawable.ui_card_lock_icon : R.drawable.icon_playcard_play_md;
                // With no watch progress, the lock appears only when the episode requires sign-in
                // and gated content is not authorized. Otherwise the regular play icon is used,
                // and the progress bar is removed from the layout.
                episodeHolder.episodeLockPlayIcon.setImageResource(playIconResource);
                episodeHolder.episodeProgress.setVisibility(View.GONE);
            }

            // episode label
            episodeHolder.episodeLabel.setVisibility(View.GONE);

            // The label is hidden first so a recycled row does not keep a previous label. It is
            // shown only for a non-empty string.
            if (episode.getLabel() != null && !episode.getLabel().isEmpty()) {
                episodeHolder.episodeLabel.setVisibility(View.VISIBLE);
                episodeHolder.episodeLabel.setText(episode.getLabel());
            }

            if (episodeHolder.image != null) {
                // Tablets request an image 70% of the screen width; for example, a 1600 px screen
                // asks for 1120 px. Phones pass 0 for both sizes.
                final int width = Display.isTablet() ? (int) (Display.getScreenWidth() * 0.7) : 0;

                Glide.with(_context)
                        .load(episode.getLandscapeImageUrl(width, 0))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                        .error(R.color.image_cell_place_holder)
                        .placeholder(R.color.image_cell_place_holder)
                        .into(episodeHolder.image);
            }

            // The listener is replaced on every bind and captures this episode and position.
            // Analytics gets the 0-based position, while telemetry gets position + 1.
            episodeHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.trackVideoSelectedClick(FFEpisode.stormIdeaVideoToFFEpisode(episode), "Show Landing", AnalyticsManager.nameFormater(episode.getTitle()), position);
                    TelemetryManager.getInstance().addToQueue(
                            new EventPage("click", pageTile , moduleTitle, subModuleTitle)
                                    .setClick("cell",
                                            episode, (episode != null) ? episode.getTitle() : "", position + 1,episode.getLandscapeImageUrl(0,0)));

                    FFGlobalData.launchVideoOnDemand(_context, episode);
                }
            });

        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the adapter positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end of the list is treated like a null entry and gets the invalid
        // row type.
        FFStormIdeaVideo video = _list.size() > position ? _list.get(position) : null;
        if (video != null) {
            return VIEW_TYPE_EPISODE;
        }

        return VIEW_TYPE_INVALID;
    }

    /**
     * Sign-in gating takes precedence over purchase. For example, a gated, unauthorized episode
     * shows the lock even if isPurchased is true. isPurchased is unboxed here.
     */
    private void setPlayIcon(ImageView imageView, FFStormIdeaVideo episode, Boolean isPurchased) {
        // lock icon
        if (imageView == null) {
            return;
        }

        if (episode.requiresSignIn && !MvpdAuthUtility.isGatedContentAuthorized()) {
            imageView.setImageResource(R.drawable.ui_card_lock_icon);
        } else if (isPurchased) {
            // Purchased
            imageView.setImageResource(R.drawable.nonstop_play_icon);
        } else {
            // regular play icon
            imageView.setImageResource(R.drawable.icon_playcard_play_md);
        }
    }

    /**
     * Purchased episodes get the Nonstop bar style, and all others get the default bar. Below API
     * 21, the drawable is applied a second time.
     */
    private void setProgressBarDrawable(ProgressBar progressBar, boolean isPurchased) {

        progressBar.setProgressDrawable(ResourcesCompat.getDrawable(Resource.getResources(), isPurchased ? R.drawable.progress_bar_nonstop : R.drawable.progress_bar, null));

        // set the drawable once more below API level 21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && progressBar != null && progressBar.getProgressDrawable() != null)
            progressBar.setProgressDrawable(ResourcesCompat.getDrawable(Resource.getResources(), isPurchased ? R.drawable.progress_bar_nonstop : R.drawable.progress_bar, null));
    }
}

/*
 * Shows one card per live feed in a RecyclerView, where each row is keyed only by a time-zone
 * string such as "US/Pacific" or "US/Eastern". On bind, the adapter asks LiveManager for the
 * programme on now and the one on next for that zone. It then fills the titles, thumbnail, up-next
 * text and a play or lock icon, and installs a click listener. A click queues telemetry and
 * analytics events, then opens either the live player for that zone or the cast expanded controls,
 * depending on the casting state. It also copies the current programme's image URL and show title
 * into static FFCastManager fields.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastExpandedControlsActivity;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.player.FFLivePlayerActivity;
import com.go.freeform.ui.schedule.LiveManager;
import com.go.freeform.util.FFGlobalData;

import java.util.ArrayList;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.LiveContentViewHolder> {

    /**
     * Used to inflate nothing but everything else: strings, Glide requests and the intents and
     * startActivity calls made from the click listeners.
     */
    Context context;
    /**
     * Time-zone keys, one per row; the constructor replaces this initial list and may set it to
     * null, which getItemCount treats as an empty list.
     */
    ArrayList<String> list = new ArrayList<>();

    public LiveAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public LiveContentViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_content, parent, false);
        return new LiveContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LiveContentViewHolder holder, final int position) {
        // A row's data is only a zone key; the programmes themselves are looked up from
        // LiveManager inside bindContent.
        String liveTimeZone = list.get(position);
        bindContent(holder,liveTimeZone,position);
        // The gradient is reapplied on every bind, including the null-zone case where bindContent
        // returns early.
        holder.cellEastWestItem.setBackgroundResource(R.drawable.schedule_on_now_gradient);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    private void bindContent(final LiveContentViewHolder holder, final String liveTimeZone, final int position) {

        // A null time zone stops binding here; the watch container's and the cell's click
        // listeners are cleared, and the other views keep what they showed before.
        if (liveTimeZone == null) {
            holder.watchContainer.setOnClickListener(null);
            holder.cellEastWestItem.setOnClickListener(null);
            return;
        }

        // Both lookups happen at bind time and are captured by the click listener, so a click uses
        // the programme that was on now when the row was last bound, not when it was clicked.
        final FFStormIdeaLive currentVideo = LiveManager.get().getOnNowOf(liveTimeZone);
        final FFStormIdeaLive onNextOf = LiveManager.get().getOnNextOf(liveTimeZone);

        holder.cellEastWestItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The telemetry click is built from a fresh content object flagged as requiring
                // sign-in, not from the live programme itself.
                FFStormIdeaContent currentVideoContent = new FFStormIdeaContent();
                currentVideoContent.requiresSignIn=true;

                // Only these two zone strings are handled; a row with any other zone gets a
                // listener that does nothing when clicked.
                if (liveTimeZone.equals("US/Pacific")) {
                    // The click position is reported 1-based (position + 1), so the first card
                    // reports 1.
                    TelemetryManager
                            .getInstance()
                            .addToQueue(new EventPage("click", "liveLanding")
                                    .setClick("cell", currentVideoContent, AppEventConstants.kFFButtonWest, position + 1, "http://static.example/images/shows/default/show_logo_default.png"));

                    // A page_exit event for liveLanding is queued right after the click event,
                    // before navigating.
                    TelemetryManager
                            .getInstance()
                            .addToQueue(new EventPage("page_exit", "liveLanding"));
                    AnalyticsManager.trackSimpleClick("liveLanding", AppEventConstants.kFFButtonWest,0);

                    FFCastManager castMan =  ABCFamily.get().getCastManager();

                    // The player opens when nothing is casting, or when casting and the cast
                    // manager says a new video request is needed for the Pacific feed. Otherwise
                    // the current cast continues and its expanded controls are shown. A null cast
                    // manager while casting also falls to the else branch.
                    if ( ! FFCastManager.isCasting || (castMan != null && FFCastManager.isCasting && castMan.shouldDoNewVideoRequestBeingConnected(null, "US/Pacific"))) {

                        Intent localIntent = new Intent (context, FFLivePlayerActivity.class);
                        // SINGLE_TOP with CLEAR_TOP reuses a player activity already in the task
                        // and clears activities above it, rather than stacking a second player.
                        localIntent.addFlags (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        localIntent.putExtra("LIVE_TIME_ZONE", "US/Pacific");
                        context.startActivity(localIntent);

                    } else {

                        FFGlobalData.presentChromecastExpandedControls(context);
                    }

                    // The current programme's image URL and show title are stored in static
                    // FFCastManager fields after navigation starts. A null image URL is stored as
                    // an empty string, and nothing is stored when no programme is on now.
                    if (currentVideo != null) {
                        FFCastManager.currentLiveImageUrl = currentVideo.getLandscapeImageUrl(1000, 0) != null ? currentVideo.getLandscapeImageUrl(1000, 0) : "";
                        FFCastManager.currentLiveShowTitle = currentVideo.getShowTitle();
                    }

                } else if (liveTimeZone.equals("US/Eastern")) {
                    TelemetryManager
                            .getInstance()
                            .addToQueue(new EventPage("click", "liveLanding")
                                    .setClick("cell", currentVideoContent, AppEventConstants.kFFButtonEast, position + 1, "http://static.example/images/shows/default/show_logo_default.png"));

                    TelemetryManager
                            .getInstance()
                            .addToQueue(new EventPage("page_exit", "liveLanding"));

                    AnalyticsManager.trackSimpleClick("liveLanding", AppEventConstants.kFFButtonEast,0);

                    FFCastManager castMan =  ABCFamily.get().getCastManager();
                    // Same decision as the Pacific branch, asked for the Eastern feed.
                    if ( ! FFCastManager.isCasting || (castMan != null && FFCastManager.isCasting && castMan.shouldDoNewVideoRequestBeingConnected(null, "US/Eastern"))) {

                        Intent localIntent = new Intent (context, FFLivePlayerActivity.class );
                        localIntent.addFlags (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        localIntent.putExtra("LIVE_TIME_ZONE", "US/Eastern");
                        context.startActivity(localIntent);

                    } else {

                        Intent localIntent = new Intent (context, FFCastExpandedControlsActivity.class);
                        // NEW_TASK lets the expanded controls start even when the context is not
                        // an Activity.
                        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(localIntent);
                    }

                    if (currentVideo != null) {
                        FFCastManager.currentLiveImageUrl = currentVideo.getLandscapeImageUrl(1000, 0) != null ? currentVideo.getLandscapeImageUrl(1000, 0) : "";
                        FFCastManager.currentLiveShowTitle = currentVideo.getShowTitle();
                    }
                }
            }

        });


        // The icon reflects authorization only as of this bind: a play icon when gated content is
        // authorized, a lock otherwise.
        if (MvpdAuthUtility.isGatedContentAuthorized()) {
            holder.playIcon.setImageResource(R.drawable.icon_playcard_play_md);
        } else {
            holder.playIcon.setImageResource(R.drawable.ui_card_lock_icon);
        }

        if (currentVideo != null) {
            String title = "";
            // Movies, and programmes without a show title, use their own title; other programmes
            // use the show title, so an episode is labelled by its series. The same text goes to
            // both title views.
            if (currentVideo.isMovie() || currentVideo.getShowTitle() == null) {
                title = currentVideo.getTitle();
            } else {
                title = currentVideo.getShowTitle();
            }

            holder.titleText.setText(title);
            holder.currentTitle.setText(title);

            // titleText doubles as a fallback for the thumbnail: setThumbanil hides it once the
            // image loads and shows it again when loading fails.
            setThumbanil(holder, currentVideo.getLandscapeImageUrl(1000, 0));
        } else {
            holder.titleText.setText("");
            holder.currentTitle.setText("");
            // An empty URL still goes through Glide rather than skipping the load, so the request
            // replaces whatever image this recycled holder showed before.
            setThumbanil(holder, "");
        }




        // With no next programme, the up-next, next-title and remaining-time views are cleared.
        if (onNextOf != null) {
            if (onNextOf.isMovie() || onNextOf.getShowTitle() == null) {
                holder.nextTitle.setText(onNextOf.getTitle());
            } else {
                holder.nextTitle.setText(onNextOf.getShowTitle());
            }

            // The up-next line is the localized label, a space, then the next programme's
            // getLiveHour().
            holder.upNext.setText(context.getString(R.string.schedule_up_next_title) + " " + onNextOf.getLiveHour());
            // The remaining time is read from the next programme's getRemainingMinutes() and shown
            // as "<value> left".
            holder.remainingTime.setText(String.format("%s left", onNextOf.getRemainingMinutes()));
        } else {
            holder.nextTitle.setText("");
            holder.upNext.setText("");
            holder.remainingTime.setText("");
        }

        // Any zone other than US/Pacific is labelled as the East feed.
        holder.currentZone.setText(liveTimeZone.equals("US/Pacific")? context.getString(R.string.freeform_west_live) : context.getString(R.string.freeform_east_live));
    }

    /**
     * Loads the thumbnail with a 1000 ms cross-fade and shows the placeholder colour both while
     * loading and on error. The listener toggles titleText so the card shows either the image or
     * the title text, never both.
     */
    private void setThumbanil(final LiveContentViewHolder holder, final String url) {
                Glide
                    .with(context)
                    .load(url)
                    .placeholder(R.color.image_cell_place_holder)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                    .error(R.color.image_cell_place_holder)
                    .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                            if (holder.titleText != null) {
                                holder.titleText.setVisibility(View.VISIBLE);
                            }
                            // Returning false lets Glide go on to apply the error drawable to the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            if (holder.titleText != null) {
                                holder.titleText.setVisibility(View.GONE);
                            }
                            // Returning false lets Glide set the image on the ImageView with the
                            // cross-fade.
                            return false;
                        }
                    })
                    .into(holder.thumbnail);
    }


    /**
     * Looks up each child view once per holder, so binds don't repeat findViewById.
     */
    public class LiveContentViewHolder extends RecyclerView.ViewHolder {

        public View cellEastWestItem;
        public TextView currentZone;
        public TextView currentTitle;
        public TextView upNext;
        public TextView nextTitle;
        public TextView remainingTime;
        public TextView titleText;
        public ImageView thumbnail;
        public View watchContainer;
        public ImageView playIcon;

        public LiveContentViewHolder(View itemView) {
            super(itemView);

            cellEastWestItem = itemView.findViewById(R.id.cell_east_west_item);
            thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
            currentZone = (TextView) itemView.findViewById(R.id.live_freeform_zone_text);
            currentTitle = (TextView) itemView.findViewById(R.id.live_freeform_current_content);
            titleText = (TextView) itemView.findViewById(R.id.live_title);
            upNext = (TextView) itemView.findViewById(R.id.live_freeform_up_next);
            nextTitle = (TextView) itemView.findViewById(R.id.live_freeform_next_content);
            remainingTime = (TextView) itemView.findViewById(R.id.live_freeform_time_remaining);
            watchContainer = itemView.findViewById(R.id.live_freeform_thumbnail_container);
            playIcon = (ImageView) itemView.findViewById(R.id.resume_play_icon);
        }
    }
}

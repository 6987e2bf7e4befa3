/*
 * Models a show episode for the feed, extending FFVideo with an optional parent show. getTitle
 * builds a season and episode label that starts with the show name in bold when the show name and
 * season are present, and otherwise uses the parent's title. stormIdeaVideoToFFEpisode copies
 * fields from a storm idea video into a new episode and returns a non-null object even for null
 * input.
 */
package com.go.freeform.models.api;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import co.dorrilia.abc.R;

import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;

import java.util.Locale;

public class FFEpisode extends FFVideo {
    /**
     * Left null when the source had no show title, which sends getTitle down its fallback path.
     */
    public FFShow show;

    @Override
    public SpannableString getTitle(Context context) {
        // The show name and the season number must both be non-empty, otherwise the plain FFVideo
        // title is used.
        if (show != null &&
                show.name != null &&
                !show.name.equalsIgnoreCase("") &&
                season_num != null &&
                !season_num.equalsIgnoreCase("")) {

            // The season and episode numbers fill the season_episode string resource with the US
            // locale, so digits format the same on every device locale.
            String title = String.format(Locale.US, context.getString(R.string.season_episode),
                    season_num,
                    num);
            title = show.name + " " + title;
            SpannableString stringMetadata =
                    new SpannableString(title);

            // Show name is rendered in bold
            stringMetadata.setSpan(new StyleSpan(Typeface.BOLD), 0, show.name.length(), 0);

            return stringMetadata;
        }

        return super.getTitle(context);
    }

    public static FFEpisode stormIdeaVideoToFFEpisode(FFStormIdeaVideo stormIdeaVideo) {
        FFEpisode episode = new FFEpisode();

        // A null source gives an empty episode rather than null.
        if (stormIdeaVideo == null) {
            return episode;
        }

        // The show is attached only when a non-empty title exists.
        if (stormIdeaVideo.getShowTitle() != null && !stormIdeaVideo.getShowTitle().isEmpty()) {
            FFShow ffShow = new FFShow();
            ffShow.name = stormIdeaVideo.getShowTitle();
            episode.show = ffShow;
        }

        episode.num = stormIdeaVideo.getIntEpisodeNumber();
        episode.season_num = stormIdeaVideo.getSeasonNumber();

        episode.description = stormIdeaVideo.getStringDescription();
        episode.duration = stormIdeaVideo.getDuration();
        episode.tvrating = stormIdeaVideo.getRating();

        episode.partner_api_id = stormIdeaVideo.getPartnerApiId();
        // Shortform comes from the item type, and any other type marks the episode as long form.
        episode.isShortform = stormIdeaVideo.getItemType() == FFContentType.SHORTFORM;

        episode.setAirdate(stormIdeaVideo.getStringAirDate());

        episode.type_for_feed = "Episode";

        // id reuses the partner API id, so both fields hold the same value.
        episode.id = stormIdeaVideo.getPartnerApiId();

        episode.name = stormIdeaVideo.getTitle();
        // Access level is the string "1" when sign-in is required and "0" otherwise.
        episode.accesslevel = stormIdeaVideo.requiresSignIn ? "1" : "0";

        episode.type = "Episode";

        episode.thumbnail = stormIdeaVideo.imagesToFFVisualAsset();
        episode.genre = stormIdeaVideo.getGenre();
        // The episode's own prefix is used first, and the show prefix is used only when it is
        // null.
        episode.prefix = stormIdeaVideo.getPrefix() != null ? stormIdeaVideo.getPrefix() : stormIdeaVideo.getShowPrefix();

        return episode;
    }
}

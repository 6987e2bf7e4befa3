/*
 * Holds one show's catalog data (flags, genre, seasons, related titles, continue-watching and
 * trailer videos, theme) and answers lookups over its seasons and episodes. The seasons list is
 * the shared state. getSeasons creates and keeps an empty list when it is null, while the episode
 * lookups treat null as empty and return null, 0, an empty list or an empty string. The count
 * strings fall back to numberOfSeasons only while seasons is still null.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class FFStormIdeaShow extends FFStormIdeaContent implements Serializable {

    public String availabilityNotice;
    public boolean fullAdLoadRequired;
    public boolean hasArticles;
    public boolean hasCast;
    public boolean hasClips;

    public String genre;
    private ArrayList<FFStormIdeaSeason> seasons;
    private ArrayList<FFStormIdeaContent> moreLikeThis;

    private FFStormIdeaVideo continueWatching;

    public int numberOfSeasons;
    public int numberOfEpisodes;
    public String notificationCopy;

    private FFStormIdeaVideo trailer;
    private FFStormIdeaTheme theme;

    /**
     * The created list is kept, so items callers add persist, and the count strings then use its
     * size.
     */
    public ArrayList<FFStormIdeaSeason> getSeasons() {
        if (this.seasons == null) {
            this.seasons = new ArrayList<>();
        }
        return seasons;
    }

    public boolean hasCast() { return this.hasCast; }

    /**
     * With no matching season number, index stays 0 and the first season's episodes come back:
     * seasons 2 and 3 asked for 5 yield season 2. A null entry at that position gives null, and a
     * null or empty list gives a new empty list.
     */
    public ArrayList<FFStormIdeaVideo> getEpisodesForSeason(int seasonNumber) {
        int index = 0;
        if (this.seasons != null) {
            for (FFStormIdeaSeason seas : this.seasons) {
                if (seas.number == seasonNumber) {
                    index = this.seasons.indexOf(seas);
                    break;
                }
            }
        }
        if (this.seasons != null && this.seasons.size() > index) {
            FFStormIdeaSeason season = this.seasons.get(index);
            if (season != null) {
                return season.getEpisodes();
            }
            return null;
        }
        return new ArrayList<>();
    }

    /**
     * A new, unstored empty list stands in for null, so anything added to it is lost.
     */
    public ArrayList<FFStormIdeaContent> getMoreLikeThis() {
        if (this.moreLikeThis == null) {
            return new ArrayList<FFStormIdeaContent>();
        } else {
            return moreLikeThis;
        }
    }

    public FFStormIdeaVideo getContinueWatching() {
        return continueWatching;
    }

    /**
     * The episode number comes first; returns the first matching episode within a season of that
     * number, or null.
     */
    public FFStormIdeaVideo getVideoWithSeasonAndEpisode(int episodeNumber, int seasonNumber) {
        FFStormIdeaVideo episode = null;

        if (this.seasons == null || this.seasons.isEmpty()) {
            return episode;
        }
        for (FFStormIdeaSeason season : this.seasons) {
            if (season.number == seasonNumber) {
                for (FFStormIdeaVideo episodeFromList : season.getEpisodes()) {
                    if (episodeFromList.getNumber() == episodeNumber) {
                        episode = episodeFromList;
                        return episode;
                    }
                }
            }
        }
        return null;
    }

    public String getSeasonsCountString() {
        int totalNumSeasons = this.seasons != null ? this.seasons.size() : this.numberOfSeasons;
        String seasonString = "Seasons";
        if (totalNumSeasons == 1)
        {
            seasonString = "Season";
        }

        // The widths only pad shorter values: 3 gives "3 Seasons", 1 gives "1 Season", and 0 takes
        // the plural.
        return String.format(Locale.US, "%1d %2s", totalNumSeasons, seasonString);

    }

    public String getSeasonOrEpisodeCountString() {
        int totalNumSeasons = this.seasons != null ? this.seasons.size() : this.numberOfSeasons;

        if (totalNumSeasons > 1) {
            return this.getSeasonsCountString();
        }
        else {
            // With one season or fewer, the first season's episodes are counted: 8 gives "8
            // Episodes", 1 gives "1 Episode", and 0 or no season gives an empty string.
            FFStormIdeaSeason earliestSeason = getEarliestSeason();
            int numEpisodes = earliestSeason != null ? earliestSeason.getEpisodesCount() : 0;
            if (numEpisodes > 0)
            {
                String episodeString = "Episodes";
                if (numEpisodes == 1)
                {
                    episodeString = "Episode";
                }

                return String.format(Locale.US, "%1d %2s", numEpisodes, episodeString);
            }
            else
            {
                return "";
            }
        }
    }

    public int getSeasonForEpisodeWithID(String videoId) {
        if (this.seasons == null) {
            return 0;
        }
        for (FFStormIdeaSeason season : this.seasons) {
            for (FFStormIdeaVideo episode : season.getEpisodes()) {
                // Ids are compared ignoring case; a result of 0 means no match or no seasons.
                if (episode.getPartnerApiId().equalsIgnoreCase(videoId)) {
                    return season.number;
                }
            }
        }
        return 0;
    }


    /**
     * Earliest here means first by list position; season numbers are not compared.
     */
    public  FFStormIdeaSeason getEarliestSeason()
    {
        if ((this.seasons != null) && (this.seasons.size() >= 1)) {
            return this.seasons.get(0);
        }
        return null;
    }

    public  FFStormIdeaVideo getFirstEpisode()
    {
        if ((this.seasons != null) && (this.seasons.size() >= 1)) {
            FFStormIdeaSeason season = this.seasons.get(0);
            if (season != null) {
                return season.getEpisodes() != null && !season.getEpisodes().isEmpty() ? season.getEpisodes().get(0) : null;
            }
        }
        return null;
    }

    public String getGenre() { return genre; }

    public FFStormIdeaVideo getTrailer() {
        return trailer;
    }
    public String getAvailabilityNotice() { return availabilityNotice; }
    public FFStormIdeaTheme getTheme() { return theme; }
    public String getNotificationCopy() { return notificationCopy; }
}

/*
 * Search index payload listing shows and movies with their counts. The list getters create and
 * keep an empty list when the JSON left one out, so they never return null.
 */
package com.go.freeform.models.api;

import java.util.ArrayList;
import java.util.List;

public class FFSearchIndex {
    private int migration;
    private List<FFShow> shows;
    private List<FFMovie> movies;
    /**
     * The API sends these counts separately; they are not taken from the list sizes.
     */
    private int shows_count;
    private int movies_count;

    public int getMigration() {
        return migration;
    }

    public List<FFMovie> getMovies() {
        if (movies == null) {
            movies = new ArrayList<>();
        }

        return movies;
    }

    public int getMoviesCount() {
        return movies_count;
    }

    public List<FFShow> getShows() {
        if (shows == null) {
            shows = new ArrayList<>();
        }

        return shows;
    }

    public int getShowsCount() {
        return shows_count;
    }
}

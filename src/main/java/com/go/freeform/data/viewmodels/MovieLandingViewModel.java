/*
 * Keeps the loaded movie for the movie landing screen across configuration changes, next to the
 * inherited analytics state.
 */
package com.go.freeform.data.viewmodels;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaMovie;

public class MovieLandingViewModel extends AnalyticsViewModel {

    private FFStormIdeaMovie movie;

    public FFStormIdeaMovie getMovie() {
        return movie;
    }

    public void setMovie(FFStormIdeaMovie movie) {
        this.movie = movie;
    }
}

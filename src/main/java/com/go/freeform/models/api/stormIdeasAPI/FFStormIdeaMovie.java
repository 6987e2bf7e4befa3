/*
 * Video item that adds related titles, a trailer and an ad-load flag.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.util.ArrayList;

public class FFStormIdeaMovie extends FFStormIdeaVideo {

    private ArrayList<FFStormIdeaContent> moreLikeThis;
    private FFStormIdeaVideo trailer;
    private boolean fullAdLoadRequired;

    public ArrayList<FFStormIdeaContent> getMoreLikeThis() {
        // A missing list yields a new empty list that is not stored, so anything added to it is
        // lost.
        if (moreLikeThis == null) {
            return new ArrayList<>();
        }
        return moreLikeThis;
    }
    public FFStormIdeaVideo getTrailer() { return trailer; }

}

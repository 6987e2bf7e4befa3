/*
 * Serializable app settings holding the device name, a landing promo and three item lists for
 * home, shows and movies. Each list getter replaces a missing list with an empty one and keeps it.
 */
package com.go.freeform.models.api;

import com.go.freeform.models.api.stormIdeasAPI.FFHomeItem;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;

import java.io.Serializable;
import java.util.ArrayList;

public class FFSettings implements Serializable {
    /**
     * Log tag taken from the class's simple name. Being static, it is not part of the serialized
     * form.
     */
    public static String TAG = FFSettings.class.getSimpleName();

    private String device;
    private FFStormIdeaContent landing_promo;
    private ArrayList<FFHomeItem> home_items;
    private ArrayList<FFHomeItem> show_items;
    private ArrayList<FFHomeItem> movie_items;

    public String getDevice() {
        return device;
    }

    public FFStormIdeaContent getLandingPromo() {
        // Unlike the list getters, this returns null when the promo is absent.
        return  landing_promo;
    }

    public ArrayList<FFHomeItem> getHomeItems() {
        if (home_items == null) {
            home_items = new ArrayList<>();
        }
        return home_items;
    }

    public ArrayList<FFHomeItem> getShowItems() {
        if (show_items == null) {
            show_items = new ArrayList<>();
        }
        return show_items;
    }

    public ArrayList<FFHomeItem> getMovieItems() {
        if (movie_items == null) {
            movie_items = new ArrayList<>();
        }
        return movie_items;
    }
}

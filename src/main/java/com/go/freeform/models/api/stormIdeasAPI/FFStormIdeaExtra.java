/*
 * Groups the articles and clips related to an item. When a list is missing, the getters create an
 * empty one and keep it, so callers can add to it and later isEmpty calls see those additions.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class FFStormIdeaExtra implements Serializable {
    ArrayList<FFArticle> articles;
    ArrayList<FFStormIdeaVideo> clips;

    private int articlesPageCount;
    private int clipPageCount;

    public boolean isEmpty() {
        return (articles == null || articles.isEmpty()) && (clips == null || clips.isEmpty());
    }

    public ArrayList<FFArticle> getArticles() {
        if (articles == null) {
            articles = new ArrayList<>();
        }
        return articles;
    }

    public ArrayList<FFStormIdeaVideo> getClips() {
        if (clips == null) {
            clips = new ArrayList<>();
        }
        return clips;
    }
}

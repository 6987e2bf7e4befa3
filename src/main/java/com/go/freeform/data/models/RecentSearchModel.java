/*
 * Carries a search text next to the content fields it inherits, plus two flags: clear, fixed by
 * the constructor, and emptyMessage, set through a chainable setter.
 */
package com.go.freeform.data.models;

import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;

import java.io.Serializable;

public class RecentSearchModel extends FFStormIdeaContent implements Serializable {
    String text;
    boolean clear;
    boolean emptyMessage;

    public RecentSearchModel(String text) {
        this.text = text;
    }

    public RecentSearchModel(String text, boolean clear) {
        this.text = text;
        this.clear = clear;
    }

    /**
     * A null text is replaced by the empty string and stored, so later calls also see a non-null
     * value.
     */
    public String getText() {
        if (text == null)
            text = "";
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isClear() {
        return clear;
    }

    /**
     * Returns this so the flag can be set inline, as in new
     * RecentSearchModel(text).setEmptyMessage(true).
     */
    public RecentSearchModel setEmptyMessage(boolean emptyMessage) {
        this.emptyMessage = emptyMessage;
        return this;
    }

    public boolean isEmptyMessage() {
        return emptyMessage;
    }
}

package com.go.freeform.models.api.stormIdeasAPI;

/**
 * One label of a show or movie page, parsed from the content's "labels" list: a key such as
 * "Rating" and its value. Neither getter returns null; a missing one reads as "".
 */
public class FFStormIdeaContentLabels {
    private String key;
    private String value;

    public String getKey() {
        return key != null ? key : "";
    }

    public String getValue() {
        return value != null ? value : "";
    }
}

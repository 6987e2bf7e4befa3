package com.go.freeform.models.api.stormIdeasAPI;

import com.go.freeform.models.FFObject;

import java.util.ArrayList;

/**
 * A video page response: the endpoint it was requested from and its video items (the first one
 * is the video to play).
 */
public class IdeaZooVideo extends FFObject {
    public String endpoint;
    public ArrayList<FFStormIdeaVideo> items;
}

/*
 * Top-level home feed model holding the content rows, a hero item and a continue-watching list.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class FFHomeFeed implements Serializable{
	private ArrayList<FFHomeItem> collections;
	private FFStormIdeaHero hero;
	private ArrayList<FFStormIdeaVideo> continueWatching;
	
	/**
	 * Each getter here stores a new empty value when the field is null, so callers never get null
	 * and additions to a returned list stay in the feed.
	 */
	public ArrayList<FFHomeItem> getCollections(){
		if ( collections == null){
			collections = new ArrayList<FFHomeItem>();
		}
		return collections;
	}
	
	public FFStormIdeaHero getHero(){
		if ( hero == null){
			hero = new FFStormIdeaHero();
		}
		return hero;
	}
	
	public ArrayList<FFStormIdeaVideo> getContinueWatchingList(){
		if ( continueWatching == null){
			continueWatching = new ArrayList<FFStormIdeaVideo>();
		}
		return continueWatching;
	}
}

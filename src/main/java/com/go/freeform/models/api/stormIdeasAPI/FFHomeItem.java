/*
 * One row of home content with a title, link text, API endpoint, item list and live-row flag. The
 * string getters turn null into an empty string, and getTitle also stores that empty string back
 * into the field.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Represents a Home Page item from the API.
 * This is a row of content
 **/
public class FFHomeItem implements Serializable{
	private String title;
	private String apiEndpoint;
	private String linkText;
	private ArrayList<FFStormIdeaContent> items;
	private boolean isLiveRow;
	
	/**
	 * Items start as an empty list, but setItems can replace it with null, and getItems returns
	 * the field as is.
	 */
	public FFHomeItem(){
		items = new ArrayList<FFStormIdeaContent>();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(ArrayList<FFStormIdeaContent> items) {
		this.items = items;
	}

	public String getTitle() {
		if ( title == null)
			title = "";
		return title;
	}

	public ArrayList<FFStormIdeaContent> getItems() {
		return items;
	}

	public boolean isLiveRow() {
		return isLiveRow;
	}

	public void setIsLiveRow(boolean isLiveRow) {
		this.isLiveRow = isLiveRow;
	}

	/**
	 * Unlike getTitle, this getter and getApiEndpoint leave the null field unchanged.
	 */
	public String getLinkText() {
		if ( this.linkText == null)
			return "";
		return linkText;
	}

    public String getApiEndpoint(){
		if ( apiEndpoint == null){
			return "";
		}

        return apiEndpoint;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setApiEndpoint(String apiEndpoint) {
        this.apiEndpoint = apiEndpoint;
    }
}

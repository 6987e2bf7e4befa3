/*
 * Plain holder for a category's name and endpoint; both getters return the stored values, which
 * may be null.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.io.Serializable;

public class FFStormIdeaCategories implements Serializable{
	private String name;
	private String endpoint;
	
	public FFStormIdeaCategories(){
		
	}

	public String getName() {
		return name;
	}

	public String getEndpoint() {
		return endpoint;
	}
}

/*
 * Models one cast member with a name, character, images and social accounts. getSocialAccounts
 * sorts the stored list in place into a fixed network order. getProfileImageUrl finds the image
 * named profile and asks it for the URL that best fits a given width.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class FFStormIdeaCast implements Serializable {
	private String name;
	private String character;
	private ArrayList<FFHomeImage> images;
	private ArrayList<SocialAccounts> socialAccounts;

	public class SocialAccounts implements Serializable {
		public String url;
		public String type;

		public SocialAccounts(){
		}

		public String getUrl(){
			return url;
		}

		public String getType(){
			return type;
		}
	}

	public FFStormIdeaCast(){
	}

	public String getName() {
		return name != null ? name : "";
	}

	public String getCharacter() {
		return character != null ? character : "";
	}

	/*
	 * Return the collection of social communities sorted in the desired order
	 */
	public ArrayList<SocialAccounts> getSocialAccounts(){
		// Rebuilt on each call; each network's index in this list is its rank.
		final ArrayList<String> desiredOrder = new ArrayList<String>();
		desiredOrder.add("facebook");
		desiredOrder.add("twitter");
		desiredOrder.add("instagram");

		if ( socialAccounts == null)
			return new ArrayList<SocialAccounts>();

		//Now perform sort
		Collections.sort( socialAccounts,
				new Comparator<SocialAccounts>() {
					@Override
					public int compare(SocialAccounts one, SocialAccounts other) {
						// indexOf gives -1 for a type not listed, including null, so such entries
						// sort before facebook; instagram against twitter gives 2 - 1 = 1, putting
						// twitter first. Matching is case-sensitive.
						return desiredOrder.indexOf(one.type) - desiredOrder.indexOf(other.type);
					}
				}
		);
		// The stored list itself is returned, now reordered, so later reads see it sorted.
		return socialAccounts;
	}

	public FFHomeImage getProfileMobileImage(){
		if ( images == null)
			return null;

		Iterator<FFHomeImage> imageIterator = images.iterator();
		while ( imageIterator.hasNext()){
			FFHomeImage current = imageIterator.next();
			// Names are compared ignoring case, so PROFILE also matches, and the first match wins.
			if ( current == null || current.name == null || current.name.equalsIgnoreCase("") == true)
				continue;

			if ( current.name.equalsIgnoreCase("profile") == true){
				return current;
			}
		}

		return null;
	}

	public String getProfileImageUrl(int width, int height){
		FFHomeImage image = getProfileMobileImage();

		if ( image == null){
			return "";
		}

		// With false the choice is made by width alone. FFHomeImage keeps its first pick, so a
		// later call with other dimensions returns the same URL.
		String imageUrl = image.getImageURL(width,height, false);
		if ( imageUrl == null){
			imageUrl = "";
		}

		return imageUrl;
	}
	
}

/*
 * Models a content collection with a title, type, description, trailer, nested rows, feature
 * flags, external and schedule URLs and a list of named images. Each image lookup scans the list
 * for the first entry whose name matches a fixed key, ignoring case. The URL helpers pass that
 * image to FFHomeImage.getImageURL and turn a missing image or null URL into an empty string.
 * imagesToFFVisualAsset maps the landscape image onto an FFVisualAsset.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.FFVisualAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class FFStormIdeaCollection implements Serializable{
	private String title;
	private FFContentType itemType;
	private String description;
	private FFStormIdeaVideo trailer;
	private ArrayList<FFHomeItem> collections;
	private boolean hasSchedule;
	private boolean hasArticles;
	private boolean hasClips;
	private String externalUrl;
	private ArrayList<FFHomeImage> images;
	private String scheduleUrl;

    public FFStormIdeaCollection(){

	}

    /**
     * Returns the field as is, so null when no rows were set.
     */
    public ArrayList<FFHomeItem> getCollections(){
        return collections;
    }

    public void setCollections(ArrayList<FFHomeItem> collections){
        this.collections = collections;
    }

	public String getTitle() {
		return title != null ? title : "";
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Unlike getTitle, this can return null.
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public FFContentType getItemType() {
		//Default to UNKNOWN when no type is set
		if (itemType == null){
			// The default is written to the field, so later calls return it without the check.
			itemType = FFContentType.UNKNOWN;
		}
		return itemType;
	}

	public void setItemType(FFContentType itemType) {
		this.itemType = itemType;
	}

	public FFStormIdeaVideo getTrailer() {
		return trailer;
	}

	public void setTrailer(FFStormIdeaVideo trailer) {
		this.trailer = trailer;
	}
	
	/**
	 * Reads hasSchedule; the name drops the has prefix the other flag getters keep.
	 */
	public boolean getSchedule() {
		return hasSchedule;
	}

	public void setHasSchedule(boolean hasSchedule) {
		this.hasSchedule = hasSchedule;
	}

	public boolean isHasArticles() {
		return hasArticles;
	}

	public void setHasArticles(boolean hasArticles) {
		this.hasArticles = hasArticles;
	}

	public boolean isHasClips() {
		return hasClips;
	}

	public void setHasClips(boolean hasClips) {
		this.hasClips = hasClips;
	}

	public String getScheduleUrl() {
		return scheduleUrl != null ?  scheduleUrl : "";
	}

	public void setScheduleUrl(String scheduleUrl) {
		this.scheduleUrl = scheduleUrl;
	}

	/**
	 * Returns the stored list itself, so a caller's changes affect every image lookup below.
	 */
	public ArrayList<FFHomeImage> getImages() {
		return this.images;
	}

	public void setImages(ArrayList<FFHomeImage> images) {
		this.images = images;
	}

	/**
	 * Skips null or blank-named entries; returns null when the list is null or no name equals
	 * banner, ignoring case.
	 */
	public FFHomeImage getBannerMobileImage(){
		if ( images == null)
			return null;

		Iterator<FFHomeImage> imageIterator = images.iterator();
		while ( imageIterator.hasNext()){
			FFHomeImage current = imageIterator.next();
			if ( current == null || current.name == null || current.name.equalsIgnoreCase("") == true)
				continue;

			if ( current.name.equalsIgnoreCase("banner") == true){
				return current;
			}
		}

		return null;
	}

    /**
     * Same scan with the key bannerWide; a plain banner entry does not match because the whole
     * name is compared.
     */
    public FFHomeImage getBannerTabletImage(){
        if ( images == null)
            return null;

        Iterator<FFHomeImage> imageIterator = images.iterator();
        while ( imageIterator.hasNext()){
            FFHomeImage current = imageIterator.next();
            if ( current == null || current.name == null || current.name.equalsIgnoreCase("") == true)
                continue;

            if ( current.name.equalsIgnoreCase("bannerWide") == true){
                return current;
            }
        }

        return null;
    }

	/**
	 * Same scan with the key portrait.
	 */
	public FFHomeImage getPortraitImage(){
		if ( images == null)
			return null;

		Iterator<FFHomeImage> imageIterator = images.iterator();
		while ( imageIterator.hasNext()){
			FFHomeImage current = imageIterator.next();
			if ( current == null || current.name == null || current.name.equalsIgnoreCase("") == true)
				continue;

			if ( current.name.equalsIgnoreCase("portrait") == true){
				return current;
			}
		}

		return null;
	}

	/**
	 * Same scan with the key landscape; imagesToFFVisualAsset also reads from this image.
	 */
	public FFHomeImage getLandscapeImage(){
		if ( images == null)
			return null;

		Iterator<FFHomeImage> imageIterator = images.iterator();
		while ( imageIterator.hasNext()){
			FFHomeImage current = imageIterator.next();
			if ( current == null || current.name == null || current.name.equalsIgnoreCase("") == true)
				continue;

			if ( current.name.equalsIgnoreCase("landscape") == true){
				return current;
			}
		}

		return null;
	}

    /**
     * Same scan with the key banner3x1.
     */
    public FFHomeImage getBanner3x1Image(){
        if ( images == null)
            return null;

        Iterator<FFHomeImage> imageIterator = images.iterator();
        while ( imageIterator.hasNext()){
            FFHomeImage current = imageIterator.next();
            if ( current == null || current.name == null || current.name.equalsIgnoreCase("") == true)
                continue;

            if ( current.name.equalsIgnoreCase("banner3x1") == true){
                return current;
            }
        }

        return null;
    }

	/**
	 * Only this helper passes true, so the choice is made by height. Walking sizes in width order,
	 * it keeps each size no taller than 1.5 times the target and stops at the first taller one.
	 * For a target of 400 and heights 300, 550, 700, it keeps 550 (150 over, within 200) and stops
	 * at 700.
	 */
	public String getPortraitImageUrl(int width, int height){
		FFHomeImage image = getPortraitImage();

		if ( image == null){
			return "";
		}

	 	String imageUrl = image.getImageURL(width,height, true);
	 	if ( imageUrl == null){
	 		imageUrl = "";
	 	}

	 	return imageUrl;
	}

    /**
     * Chooses by width: the last size, in width order, no wider than 1.5 times the target. For
     * width 320 and widths 200, 400, 800, it picks 400 (80 over, within 160) and stops at 800.
     */
    public String getLandscapeImageUrl(int width, int height){
        FFHomeImage image = getLandscapeImage();

        if ( image == null){
            return "";
        }

        String imageUrl = image.getImageURL(width,height, false);
        if ( imageUrl == null){
            imageUrl = "";
        }

        return imageUrl;
    }

	/**
	 * Reads the banner image. FFHomeImage caches its first pick, so a later call with other
	 * dimensions returns the same URL.
	 */
	public String getMobileImageUrl(int width, int height){
		FFHomeImage image = getBannerMobileImage();

		if ( image == null){
			return "";
		}

		String imageUrl = image.getImageURL(width,height, false);
		if ( imageUrl == null){
			imageUrl = "";
		}

		return imageUrl;
	}

    /**
     * Same as getMobileImageUrl but reads the bannerWide image.
     */
    public String getTabletImageUrl(int width, int height){
        FFHomeImage image = getBannerTabletImage();

        if ( image == null){
            return "";
        }

        String imageUrl = image.getImageURL(width,height, false);
        if ( imageUrl == null){
            imageUrl = "";
        }

        return imageUrl;
    }

    /**
     * Same width-based pick, using the banner3x1 image.
     */
    public String getBannerImageUrl(int width, int height){
		FFHomeImage image = getBanner3x1Image();

		if ( image == null){
			return "";
		}

		String imageUrl = image.getImageURL(width,height, false);
		if ( imageUrl == null){
			imageUrl = "";
		}

		return imageUrl;
	}

    /**
     * With no landscape image the result is a new, empty FFVisualAsset. Otherwise the image's
     * sizes, sorted by width, at positions 0, 1 and 2 fill v1x, v2x and v3x, each null when fewer
     * sizes exist.
     */
    public FFVisualAsset imagesToFFVisualAsset(){
		//Check to make sure we have an image
		if ( getLandscapeImage() == null){
			return new FFVisualAsset();
		}

        return getLandscapeImage().toFFVisualAsset();
    }

	/**
	 * May return null, unlike the title and schedule URL getters.
	 */
	public String getExternalUrl(){
		return externalUrl;
	}

	public void setExternalUrl(String url){
		this.externalUrl = url;
	}
}

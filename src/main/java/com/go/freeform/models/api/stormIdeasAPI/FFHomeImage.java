package com.go.freeform.models.api.stormIdeasAPI;

import com.go.freeform.models.api.FFVisualAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class FFHomeImage implements Serializable{
	public String name;
	public ArrayList<ImageSize> sizes;

	/**
	 * Cached by the first getImageURL call that picks a URL. After that, later calls return it
	 * whatever width, height or useHeight they pass.
	 */
	private String selectedImageUrl;
	/**
	 * Set once, so entries added to or reordered in sizes after the first sort are never sorted
	 * again.
	 */
	private boolean alreadySorted;

    public class ImageSize implements Serializable {
		public int height;
		public String url;
		public int width;
		public String size;
	}

	/**
	 * Sorts sizes in place, ascending by width. Needs sizes to be non-null.
	 */
	private void sortSizes(){
        if ( alreadySorted){
            return;
        }

		Collections.sort(sizes, new Comparator<ImageSize>() {
			@Override
			public int compare(final ImageSize object1, final ImageSize object2) {
				return Integer.valueOf(object1.width).compareTo(object2.width);
			}
		});

        alreadySorted = true;
	}

	private String getByPosition(int pos){
        String retValue = null;
        if ( sizes != null && sizes.size() > pos){
            retValue = sizes.get(pos).url;
        }

        return retValue;
    }

    /*
   		Return the url for the image informed that best fills the space required
	 */
	public String getImageURL(int width, int height, boolean useHeight){

		int offset;

		if (sizes == null)
			return "";

		//Already choose the best image
		if ( selectedImageUrl != null)
			return selectedImageUrl;

        //Make sure sizes are sorted
        sortSizes();

		//Walk the sizes from smallest to largest
		int position = 0;
		Iterator<ImageSize> imageSizeIt = sizes.iterator();
		while (imageSizeIt.hasNext()) {
			position++;
			ImageSize imageSize = imageSizeIt.next();

			if ( imageSize == null || imageSize.url == null || imageSize.url.isEmpty())
				continue;

			//Compare size
			offset = width - imageSize.width;
			int heightOffset = height - imageSize.height;

			// Keeps the largest size that fits or overshoots by at most half the target. For
			// example, with a target height of 400, heights up to 600 pass and 601 stops the walk.
			if (useHeight == true && (heightOffset >= 0 || heightOffset * -1 <= height * .5)) {
				//Image fits in the window OR exceeds it by at most 50%
				selectedImageUrl = imageSize.url;
			} else if (useHeight == false && (offset >= 0 || offset * -1 <= width * .5)) {
				//Image fits in the window OR exceeds it by at most 50%
				selectedImageUrl = imageSize.url;
			} else{
				break;
			}
		}

		//No image fit, take the one at the last visited position
		if ( selectedImageUrl == null){
			// After a break, position is the index of the first rejected size, so the smallest
			// oversized image is used.
			selectedImageUrl = getByPosition(--position);
		}

		//None was found.  Try to set the first one that has a valid url
		if (selectedImageUrl == null) {
			selectedImageUrl = getFirstValidUrl();
		}

		return selectedImageUrl;
	}

	/*
	 * Travers image list and return the first url that is not null or empty
	 */
	private String getFirstValidUrl(){
		Iterator<ImageSize> imageSizeIt = sizes.iterator();
		while ( imageSizeIt.hasNext() ){
			ImageSize imageSize = imageSizeIt.next();
			if ( imageSize != null && imageSize.url != null && !imageSize.url.isEmpty() ){
				return imageSize.url;
			}
		}

		return null;
	}

	/**
	 * Indexes 0 to 3 of the width-sorted list; returns null when the list is shorter. Needs sizes
	 * to be non-null.
	 */
	public String getSmall(){
		//Make sure the list is sorted
        sortSizes();
		return getByPosition(0);
	}

	public String getMedium(){
        //Make sure the list is sorted
        sortSizes();
		return getByPosition(1);
	}

	public String getLarge(){
        //Make sure the list is sorted
        sortSizes();
		return getByPosition(2);
	}

	public String getXLarge(){
		//Make sure the list is sorted
		sortSizes();
		return getByPosition(3);
	}

	/**
	 * Convert FFHomeImage to best approximation in FFVisualAsset.
	 * Goal is to convert old API structure into new.
	 * @return Equivalent FFVisualAsset data object.
     */
	public FFVisualAsset toFFVisualAsset(){
		FFVisualAsset retValue = new FFVisualAsset();

		if ( sizes == null)
			return retValue;

		// Only the three smallest widths map across; getXLarge has no slot here.
		retValue.v1x = getSmall();
		retValue.v2x = getMedium();
		retValue.v3x = getLarge();

		return retValue;
	}

}

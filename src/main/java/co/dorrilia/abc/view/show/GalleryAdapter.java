package co.dorrilia.abc.view.show;

import android.widget.ImageView;

/**
 * Defines how galleries should be handled
 */
public interface GalleryAdapter {
    /**
     * Returns whether or not the indexed image is an ad.
     */
    boolean isAd(int index);

    /**
     * Calculates the index of the image in the adapter
     */
    int calculateIndex(int imageNumber);

    /**
     * Calculates the index the user should see
     */
    int getAdjustedIndex(int adapterIndex);

    /**
     *
     * @return the ImageView that is currently showing
     */
    ImageView getCurrentImage();

    /**
     *
     * @return the current image's width
     */
    int getCurrentImageWidth();

    /**
     *
     * @return The current image's height
     */
    int getCurrentImageHeight();

    /**
     * Returns the size of the gallery
     * @return the count of the items in the gallery
     */
    int getLastIndex();
}

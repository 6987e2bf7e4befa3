/*
 * Package-private image resource id, default -1, and isAd value, default 0.
 */
package co.dorrilia.abc.model;

public class GalleryImage {

    int imageResource = -1;
    int isAd = 0;
}

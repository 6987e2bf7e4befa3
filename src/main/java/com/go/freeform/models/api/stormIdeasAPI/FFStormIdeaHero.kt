/*
 * Holds one hero entry's title, links, button text, dark-text flag and content, all readable from
 * outside but set only inside the class, and picks named images from its image list. Each image
 * getter walks the list in order and returns the first image whose name equals a fixed tag,
 * ignoring case, or null when the list is null or nothing matches. The URL methods pick an image
 * through those getters, pass it the requested width and height through FFHomeImage.getImageURL,
 * and return an empty string when there is no such image, so callers never receive null.
 */
package com.go.freeform.models.api.stormIdeasAPI

import java.util.ArrayList

class FFStormIdeaHero {
    var heroId: String? = null
        private set

    //region fields

    var links: ArrayList<FFStormIdeaLinks>? = null
        private set
    var title: String? = null
        private set
    var urlName: String? = null
        private set
    var heroButtonText: String? = null
        private set
    var isUseDarkText: Boolean = false
        private set


    var content: FFStormIdeaContent? = null
        private set
    /**
     * Private, so images are only reached through the name-based getters below.
     */
    private var images: ArrayList<FFHomeImage>? = null
    //endregion


    //region Image Methods
    val bannerMobileImage: FFHomeImage?
        get() {
            if (images == null) {
                return null
            }

            for (image in images!!) {
                // Null images and null or blank names are skipped; the match must cover the whole
                // name, so "banner" does not pick "bannerWide", and the first of any duplicates
                // wins.
                if (image != null && image.name != null
                        && !image.name.equals("", ignoreCase = true) && image.name.equals("banner", ignoreCase = true))
                    return image
            }
            return null
        }

    val bannerTabletImage: FFHomeImage?
        get() {
            if (images == null) {
                return null
            }

            for (image in images!!) {
                if (image != null && image.name != null
                        && !image.name.equals("", ignoreCase = true) && image.name.equals("bannerWide", ignoreCase = true))
                    return image
            }
            return null
        }

    val portraitImage: FFHomeImage?
        get() {
            if (images == null) {
                return null
            }

            for (image in images!!) {
                if (image != null && image.name != null && !image.name.equals("", ignoreCase = true) && image.name.equals("portrait", ignoreCase = true))
                    return image
            }
            return null
        }

    val landscapeImage: FFHomeImage?
        get() {
            if (images == null) {
                return null
            }

            for (image in images!!) {
                if (image != null && image.name != null && !image.name.equals("", ignoreCase = true) && image.name.equals("landscape", ignoreCase = true))
                    return image
            }
            return null
        }


    val banner3x1Image: FFHomeImage?
        get() {
            if (images == null) {
                return null
            }

            for (image in images!!) {
                // Matches the "banner3x1" tag, which is used by getBannerImageUrl.
                if (image != null && image.name != null && !image.name.equals("", ignoreCase = true) && image.name.equals("banner3x1", ignoreCase = true))
                    return image
            }
            return null
        }

    /**
     * Uses the same "bannerWide" test as bannerTabletImage, so both return the same image.
     */
    fun ge(): FFHomeImage? {
        if (images == null) {
            return null
        }

        for (image in images!!) {
            if (image != null && image.name != null && !image.name.equals("", ignoreCase = true) && image.name.equals("bannerWide", ignoreCase = true))
                return image
        }
        return null
    }

    fun getPortraitImageUrl(width: Int, height: Int): String {
        val portraitImage = portraitImage
        // Portrait is the only lookup that passes true as the third argument of getImageURL; every
        // other URL method passes false.
        return portraitImage?.getImageURL(width, height, true) ?: ""
    }

    fun getLandscapeImageUrl(width: Int, height: Int): String {
        val landscapeImage = landscapeImage
        return landscapeImage?.getImageURL(width, height, false) ?: ""
    }


    /**
     * Returns an empty string, not null, when no "banner" image exists, e.g. when images is null.
     */
    fun getMobileImageUrl(width: Int, height: Int): String {
        val bannerMobileImage = bannerMobileImage
        return bannerMobileImage?.getImageURL(width, height, false) ?: ""
    }

    fun getTabletImageUrl(width: Int, height: Int): String {
        val bannerTabletImage = bannerTabletImage
        return bannerTabletImage?.getImageURL(width, height, false) ?: ""
    }

    fun getBannerImageUrl(width: Int, height: Int): String {
        val banner3x1Image = banner3x1Image
        return banner3x1Image?.getImageURL(width, height, false) ?: ""
    }

    //endregion

}

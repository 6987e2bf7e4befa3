/*
 * Chooses an image rendition from a feed asset's list of formats and turns its href into a
 * resized, quality-tagged URL. initialize records a resolution tier from screen width and a phone
 * or tablet index; the size tables are indexed by that device type and walked from that tier
 * toward smaller sizes. getImageUrl dispatches by format code to an exact-size search, a
 * first-format pick for video thumbnails, or an orientation-based pick for landing heroes. Each
 * path ends in processLink, which appends the quality and resize parameters.
 */
package co.dorrilia.abc.data.utility;

import android.graphics.Point;

import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.Href;
import co.dorrilia.abc.data.feed.assets.VisualAsset;
import co.dorrilia.abc.data.feed.assets.VisualAssetFormat;
import co.dorrilia.utility.Display;

import java.util.Locale;

public class VisualAssetProcessor {
    /**
     * Format codes accepted by getImageUrl; any other value leads to a null result.
     */
    public static final int HOME_HERO_FORMAT = 1;
    public static final int HOME_PROMO_FORMAT = 2;
    public static final int LOGO_FORMAT = 3;
    public static final int FEED_PROMO_FORMAT = 4;
    public static final int FEATURED_VIDEO_THUMBNAIL_FORMAT = 5;
    public static final int LANDING_HERO_FORMAT = 6;
    /**
     * Quality values written into the output-quality parameter by ImageQualityHelper.
     */
    public static final int IMAGE_COMPRESSION_HQ = 90;
    public static final int IMAGE_COMPRESSION_MQ = 70;
    public static final int IMAGE_COMPRESSION_LQ = 50;

    private static final int DEVICE_PHONE = 0;
    private static final int DEVICE_TABLET = 1;
    /**
     * Tier values double as column indexes into the size tables, so high selects the largest size
     * at index 0.
     */
    private static final int RESOLUTION_HIGH = 0;
    private static final int RESOLUTION_MEDIUM = 1;
    private static final int RESOLUTION_LOW = 2;



    /**
     * Each table is indexed as [device type][resolution tier]; in every table both device rows
     * hold the same sizes, so device type does not change the outcome.
     */
    public static final Point[][] GALLERY_SIZES = new Point[][]{
            {new Point(1125, 1125), new Point(750, 750), new Point(375, 375)},
            {new Point(1125, 1125), new Point(750, 750), new Point(375, 375)},
    };

    public static final Point[][] HOME_HERO_SIZES = new Point[][]{
            {new Point(1125, 1125), new Point(750, 750), new Point(375, 375)},
            {new Point(1125, 1125), new Point(750, 750), new Point(375, 375)},
    };

    public static final Point[][] HOME_PROMO_SIZES = new Point[][]{
            {new Point(1125, 420), new Point(750, 280), new Point(375, 140)},
            {new Point(1125, 420), new Point(750, 280), new Point(375, 140)},
    };

    public static final Point[][] FEED_PROMO_SIZES = new Point[][]{
            {new Point(1125, 1125), new Point(750, 750), new Point(375, 375)},
            {new Point(1125, 1125), new Point(750, 750), new Point(375, 375)},
    };

    public static final Point[][] LOGO_SIZES = new Point[][]{
            {new Point(507, 77), new Point(338, 51), new Point(169, 26)},
            {new Point(507, 77), new Point(338, 51), new Point(169, 26)},
    };

    public static final Point[][] FEATURED_VIDEO_THUMBNAIL_SIZES = new Point[][]{
            {new Point(1125, 1125), new Point(750, 750), new Point(375, 375)},
            {new Point(1125, 1125), new Point(750, 750), new Point(375, 375)},
    };

    public static final Point[][] LANDING_HERO_SIZES = new Point[][]{
            {new Point(1125, 1125), new Point(750, 750), new Point(375, 375)},
            {new Point(1125, 1125), new Point(750, 750), new Point(375, 375)},
    };

    /**
     * Both default to 0, meaning high resolution and phone, until initialize runs.
     */
    private static int _resourceResolution;
    private static int _deviceType;

    /**
     * Must run before any lookup that reads the tier or device type. A width of 1080 or more gives
     * high, 541 to 1079 gives medium, and 540 or less gives low; e.g. 720 gives medium.
     */
    public static void initialize() {
        int screenWidth = Display.getScreenWidth();
        if (screenWidth >= 1080) {
            _resourceResolution = RESOLUTION_HIGH;
        } else if (screenWidth > 540) {
            _resourceResolution = RESOLUTION_MEDIUM;
        } else {
            _resourceResolution = RESOLUTION_LOW;
        }

        _deviceType = Display.isTablet() ? DEVICE_TABLET : DEVICE_PHONE;
    }

    /**
     * Height 0 makes the resize height "*".
     */
    private static String processLink(Href href, int width) {
        return processLink(href, width, 0);
    }

    private static String processLink(Href href, int width, int height) {
        // A null href or a null link yields null instead of a URL.
        if (href != null && href.getHref() != null) {
            String link = href.getHref();
            // Appends with "&" when the link already has a query, otherwise starts one with "?".
            String additionalCharacter = link.contains("?") ? "&" : "?";

            String qualityParams = ImageQualityHelper.resolveImageQualityParams();

            // E.g. a link "img.jpg" on Wi-Fi with width 750 and height 0 becomes
            // "img.jpg?output-quality=90&resize=750:*".
            link += String.format(Locale.US, additionalCharacter + qualityParams + "&resize=%d:%s", width,  (height > 0 ? height + "" : "*"));
            ABCFamilyLog.d("VisualAssetProcessor", "ImageQuality url: " + link);
            return link;
        }
        return null;
    }

    @Deprecated
    public static String getImageUrl(VisualAsset asset, int fmt) {
        Point[] requiredSizes = null;

        // Returns null before reading any table when the asset is missing.
        if (asset == null) return null;

        switch (fmt) {
            case HOME_HERO_FORMAT:
                requiredSizes = HOME_HERO_SIZES[_deviceType];
                break;
            case HOME_PROMO_FORMAT:
                requiredSizes = HOME_PROMO_SIZES[_deviceType];
                break;
            case LOGO_FORMAT:
                requiredSizes = LOGO_SIZES[_deviceType];
                break;
            case FEED_PROMO_FORMAT:
                requiredSizes = FEED_PROMO_SIZES[_deviceType];
                break;
            case FEATURED_VIDEO_THUMBNAIL_FORMAT:
                Point[] videoAssetsSizes = FEATURED_VIDEO_THUMBNAIL_SIZES[_deviceType];
                return findBestVideoAsset(asset.getFormatsList(), videoAssetsSizes);
            case LANDING_HERO_FORMAT:
                Point[] landingSizes = LANDING_HERO_SIZES[_deviceType];
                return findBestShowLandingHeroImage(asset.getFormatsList(), landingSizes);
            default:
                break;
        }
        // Reached for the first four formats and for unknown codes; an unknown code leaves
        // requiredSizes null, so the result is null.
        return findBestAsset(asset.getFormatsList(), requiredSizes);
    }

    private static String findBestAsset(VisualAssetFormat[] formatsList, Point[] requiredSizes) {
        if (requiredSizes == null || formatsList == null) return null;
        // Starts at the device's tier and moves only to smaller sizes; e.g. a medium tier for
        // HOME_PROMO tries 750x280, then 375x140, never 1125x420.
        for (int res = _resourceResolution; res < requiredSizes.length; res++) {
            String image = findAsset(formatsList, requiredSizes[res]);
            if (image != null) return image;
        }
        return null;
    }

    private static String findAsset(VisualAssetFormat[] formatsList, Point requiredSize) {
        for (int i = 0, max = formatsList.length; i < max; ++i) {
            // Needs an exact width and height match; the first match wins and is resized to its
            // own width.
            if (formatsList[i].getHeight() == requiredSize.y &&
                    formatsList[i].getWidth() == requiredSize.x) {
                return processLink(formatsList[i], formatsList[i].getWidth());
            }
        }
        return null;
    }

    public static String findPromotedLogoAsset(VisualAsset asset) {
        // Takes the last format in the list regardless of size; the asset must be non-null, and an
        // empty list gives null.
        VisualAssetFormat[] formatsList = asset.getFormatsList();
        if (formatsList.length == 0)
            return null;
        VisualAssetFormat logo = asset.getFormatsList()[formatsList.length - 1];
        return processLink(logo, logo.getWidth());
    }

    public static String findBestVideoAsset(VisualAssetFormat[] formatsList, Point[] requiredSizes) {
        if (requiredSizes == null || formatsList == null) return null;

        // Only the first format is used, resized to its own width; requiredSizes is checked for
        // null only.
        return processLink(formatsList[0], formatsList[0].getWidth());
    }

    public static String findBestVideoAsset(VisualAssetFormat[] formatsList, int width, int height) {
        if (formatsList != null) {
            // Uses the caller's width and height; a height of 0 or less gives "*".
            return processLink(formatsList[0], width, height);
        } else {
            return null;
        }
    }

    public static String getGalleryImage(VisualAssetFormat[] formatsList) {
        return findBestAsset(formatsList, GALLERY_SIZES[_deviceType]);
    }

    public static String findBestShowLandingHeroImage(VisualAssetFormat[] formatsList, Point[] requiredSizes) {
        if (formatsList == null) return null;
        // Return an appropriate width for the image manipulation service.
        return processLink(getLandingPageAsset(formatsList), requiredSizes[_resourceResolution].x);

    }

    private static VisualAssetFormat getLandingPageAsset( VisualAssetFormat[] formatsList) {
        for (VisualAssetFormat format : formatsList) {
            // Tablets take the first square format, phones the first landscape one, where width
            // exceeds height.
            if (Display.isTablet() ? format.getWidth() == format.getHeight() : format.getWidth() > format.getHeight()) {
                return format;
            }
        }
        return null;
    }
}

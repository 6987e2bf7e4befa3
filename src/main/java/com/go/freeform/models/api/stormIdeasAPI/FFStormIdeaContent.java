package com.go.freeform.models.api.stormIdeasAPI;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.go.freeform.data.models.FFContentType;
import com.go.freeform.models.api.FFVisualAsset;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Object parsed from a GSON converter or GSON Parser in general.
 *
 * This model contains common fields across all of the following content
 * SHOW, MOVIE, LIVE, EPISODE, EXTERNAL, PROMO.
 * <p>
 * HomeItem is a model that has a collection of this model.
 */
public class FFStormIdeaContent implements Serializable {

    /**
     * Categorization of the item
     */
    private FFContentType itemType;

    /**
     * Images for the item being represented
     */
    private ArrayList<FFHomeImage> images;

    /**
     * Title of the item being represented
     */
    private String title;

    /**
     * Description of the item being represented
     */
    private String description;

    /**
     * A more extended description of the item being represented
     */
    private String longDescription;

    /**
     * Air date of the item being represented
     */
    private String airDate;

    private ArrayList<FFStormIdeaContentLabels> labels;

    private String url;

    private String urlName;

    /**
     * Rating
     */
    private String rating;

    private String showStatus;

    private String status;

    public String getShowStatus() {
        return this.showStatus;
    }

    public String getStatus() {
        return this.status;
    }

    public String getDisplayGenre() {
        return this.displayGenre;
    }

    private String displayGenre;

    public String getAppDeepLink() {
        return appDeepLink;
    }

    private String appDeepLink;

    /**
     * should display schedule or not
     */
    private boolean hasSchedule;

    //whether the user requires to sign in to see the page
    public boolean requiresSignIn;

    private String apiEndpoint;

    /**
     * Stream Urls
     */
    private boolean hasURLs;

    /**
     * Schedule URL
     */
    private String scheduleUrl;

    /**
     * External URL
     */
    private String externalUrl;

    private String partnerApiId;

    private String prefix;

    private ArrayList<FFStormIdeaContent> collections;

    /**
     * Empty constructor. The class doc says GSON builds this object, and the parser relies on a
     * way to create an empty instance before it sets the fields.
     */
    public FFStormIdeaContent() {
    }

    /**
     * True only when the type is EXTERNAL and externalUrl is non-null and non-empty. A matching
     * type with no URL is not valid.
     */
    public boolean isValidExternalType() {
        return (this.itemType == FFContentType.EXTERNAL && this.externalUrl != null && !this.externalUrl.isEmpty());
    }

    /**
     * True only when the type is PROMO and appDeepLink is non-null and non-empty.
     */
    public boolean isValidPromoType() {
        return (this.itemType == FFContentType.PROMO && this.appDeepLink != null && !this.appDeepLink.isEmpty());
    }

    // region getters from getting fields that might be null
    public String getPartnerApiId() {
        // A missing id comes back as "", so callers cannot tell it apart from an empty id.
        return (partnerApiId != null) ? partnerApiId : "";
    }

    /**
     * May return null. Unlike the other getters in this region, it has no fallback.
     */
    public ArrayList<FFStormIdeaContent> getCollections() {
        return collections;
    }

    /**
     * A null type is replaced with UNKNOWN and stored, so every later read sees UNKNOWN as well.
     */
    public FFContentType getItemType() {
        if (itemType == null) {
            itemType = FFContentType.UNKNOWN;
        }
        return itemType;
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    /**
     * Raw string, which may be null. getAirDate parses it.
     */
    public String getStringAirDate() {
        return airDate;
    }

    public String getScheduleUrl() {
        return scheduleUrl != null ? scheduleUrl : "";
    }

    /**
     * Expects a local time with no zone, e.g. "2019-05-01T20:00:00", read in the device's default
     * time zone. Trailing text such as a "Z" is ignored. Null, empty or unparseable input gives
     * null. A new formatter per call means no SimpleDateFormat instance is shared between threads.
     */
    public Date getAirDate() {
        Date date = null;
        if (airDate != null && !airDate.isEmpty()) {
            SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

            try {
                date = dateParser.parse(airDate);
            } catch (Exception e) {
                // an unparseable air date yields null
            }
        }
        return date;
    }

    /**
     * "2019-05-01T20:00:00" gives "2019". Returns "" whenever getAirDate returns null.
     */
    public String getAirYear() {
        Date date = getAirDate();
        if (date == null) return "";
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.US);
        return year.format(date);
    }

    public String getRating() {
        return rating != null ? rating : "";
    }

    public String getApiEndpoint() {
        return apiEndpoint != null ? apiEndpoint : "";
    }

    public String getUrlName() {
        return urlName != null ? urlName : "";
    }

    /*
    * Returns the description with its HTML markup converted into spannable text
    * */
    public Spanned getDescription() {
        // A missing description gives an empty Spanned, never null.
        if (description == null) {
            return SpannableString.valueOf("");
        }
        // The mode flag is only passed on API 24 (N) and later. Older devices use the one-argument
        // overload, which has the same legacy behaviour.
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) ? Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(description);
    }

    public String getStringDescription() {
        return description;
    }

    /**
     * Return asset object with banner key
     */
    public FFHomeImage getBannerMobileImage() {
        // Returns the first image named "banner", ignoring case. Null entries and null names are
        // skipped. Returns null when images is null or nothing matches.
        FFHomeImage ffhImage = null;
        if (images == null) return ffhImage;
        for (FFHomeImage image : images) {
            if (image != null && image.name != null && !image.name.equalsIgnoreCase("") &&
                    image.name.equalsIgnoreCase("banner")) {
                ffhImage = image;
                break;
            }
        }
        return ffhImage;
    }

    /**
     * Return asset object with bannerWide key
     */
    public FFHomeImage getBannerTabletImage() {
        // Returns the first image named "bannerWide", ignoring case, or null.
        FFHomeImage ffhImage = null;
        if (images == null) return ffhImage;
        for (FFHomeImage image : images) {
            if (image != null && image.name != null && !image.name.equalsIgnoreCase("") &&
                    image.name.equalsIgnoreCase("bannerWide")) {
                ffhImage = image;
                break;
            }
        }
        return ffhImage;
    }

    /**
     * Return asset object with bannerWide key
     */
    public FFHomeImage getBannerWideImage() {
        // Matches the same "bannerWide" key as getBannerTabletImage, so both return the same
        // object.
        FFHomeImage ffhImage = null;
        if (images == null) return ffhImage;
        for (FFHomeImage image : images) {
            if (image != null && image.name != null && !image.name.equalsIgnoreCase("") &&
                    image.name.equalsIgnoreCase("bannerWide")) {
                ffhImage = image;
                break;
            }
        }
        return ffhImage;
    }

    /**
     * Return asset object with portrait key
     */
    public FFHomeImage getPortraitImage() {
        FFHomeImage ffhImage = null;
        if (images == null) return ffhImage;
        for (FFHomeImage image : images) {
            if (image != null && image.name != null && !image.name.equalsIgnoreCase("") &&
                    image.name.equalsIgnoreCase("portrait")) {
                ffhImage = image;
                break;
            }
        }
        return ffhImage;
    }

    /**
     * Return asset object with logo key
     */
    public FFHomeImage getLogoImage() {
        // Stops at the first match, so with duplicate names the earlier entry wins. The same holds
        // for the landscape and banner3x1 lookups.
        if (images == null) return null;
        for (FFHomeImage image : images) {
            if (image != null && image.name != null && !image.name.equalsIgnoreCase("") &&
                    image.name.equalsIgnoreCase("logo")) {
                return image;
            }
        }
        return null;
    }

    /**
     * Return asset object with landscape key
     */
    public FFHomeImage getLandscapeImage() {
        if (images == null) return null;
        for (FFHomeImage image : images) {
            if (image != null && image.name != null && !image.name.equalsIgnoreCase("") &&
                    image.name.equalsIgnoreCase("landscape")) {
                return image;
            }
        }
        return null;
    }

    /**
     * Return asset object with banner3x1 key
     */
    public FFHomeImage getBanner3x1Image() {
        if (images == null) return null;
        for (FFHomeImage image : images) {
            if (image != null && image.name != null && !image.name.equalsIgnoreCase("") &&
                    image.name.equalsIgnoreCase("banner3x1")) {
                return image;
            }
        }
        return null;
    }

    /*
    * Return portrait image URL
    * */
    public String getPortraitImageUrl(int width, int height) {
        // Portrait and logo URLs pass true as the third argument. The landscape, banner, mobile
        // and tablet URLs pass false. Returns "" when the image or its URL is missing.
        FFHomeImage ffhImage = getPortraitImage();
        if (ffhImage == null) return "";
        String url = ffhImage.getImageURL(width, height, true);
        return (url == null) ? "" : url;
    }

    /*
    * Return logo image URL
    * */
    public String getLogoImageUrl(int width, int height) {
        FFHomeImage ffhImage = getLogoImage();
        if (ffhImage == null) return "";
        String url = ffhImage.getImageURL(width, height, true);
        return (url == null) ? "" : url;
    }

    /*
    * Return landscape image URL
    * */
    public String getLandscapeImageUrl(int width, int height) {
        FFHomeImage ffhImage = getLandscapeImage();
        if (ffhImage == null) return "";
        String url = ffhImage.getImageURL(width, height, false);
        return (url == null) ? "" : url;
    }

    /*
    * Return mobile image URL
    * */
    public String getMobileImageUrl(int width, int height) {
        FFHomeImage ffhImage = getBannerMobileImage();
        if (ffhImage == null) return "";
        String url = ffhImage.getImageURL(width, height, false);
        return (url == null) ? "" : url;
    }

    /*
    * Return tablet image URL
    * */
    public String getTabletImageUrl(int width, int height) {
        FFHomeImage ffhImage = getBannerTabletImage();
        if (ffhImage == null) return "";
        String url = ffhImage.getImageURL(width, height, false);
        return (url == null) ? "" : url;
    }

    /*
    * Return banner image URL
    * */
    public String getBannerImageUrl(int width, int height) {
        FFHomeImage ffhImage = getBanner3x1Image();
        if (ffhImage == null) return "";
        String url = ffhImage.getImageURL(width, height, false);
        return (url == null) ? "" : url;
    }

    // endregion getters from getting fields that might be null

    // region setters
    public void setPartnerApiId(String partnerApiId) {
        this.partnerApiId = partnerApiId;
    }

    public void setItemType(FFContentType itemType) {
        this.itemType = itemType;
    }

    public void setApiEndpoint(String apiEndpoint) {
        this.apiEndpoint = apiEndpoint;
    }

    public void setAppDeepLink(String appDeepLink) {
        this.appDeepLink = appDeepLink;
    }

    /**
     * @return FFVisualAsset The visual asset converted from this object
     */
    public FFVisualAsset imagesToFFVisualAsset() {
        // Returns an empty FFVisualAsset rather than null when there is no landscape image.
        if (getLandscapeImage() == null) {
            return new FFVisualAsset();
        }
        return getLandscapeImage().toFFVisualAsset();
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns hasSchedule, which is false when the field was never set.
     */
    public boolean getSchedule() {
        return hasSchedule;
    }
    // endregion setters

    // region getters for getting fields that will return as is
    public String getLongDescription() {
        // Falls back to the raw description, with its HTML markup left unconverted. That value may
        // itself be null.
        return (longDescription != null) ? longDescription : getStringDescription();
    }

    public ArrayList<FFStormIdeaContentLabels> getLabels() {
        return this.labels;
    }

    public String getExternalUrl() {
        return externalUrl != null ? externalUrl : "";
    }

    // endregion getters for getting fields that will return as is

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    /**
     * May return null, unlike getExternalUrl, which falls back to "".
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setAirDate(String airDate) {
        this.airDate = airDate;
    }
}

/*
 * Standalone social promo holding image and logo assets, a promoted title, href and call-to-action
 * text, plus a call-to-action link chosen by linkType. It does not extend FeedItemBase, and title
 * is the only field with a setter.
 */
package co.dorrilia.abc.data.feed.items;

import co.dorrilia.abc.data.feed.assets.VisualAsset;

public class FeedItemPromoSocial {
    private VisualAsset imageAsset;
    private VisualAsset promotedLogoAsset;
    private String promotedTitle;
    private String promotedHref;
    private String promotedCtaText;
    private String title;
    private String description;
    private String linkType;
    private String ctaLink;
    private String ctaLinkExternal;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getPromotedTitle() {
        return promotedTitle;
    }

    public String getPromotedCtaText() {
        return promotedCtaText;
    }


    public String getPromotedHref() {
        return promotedHref;
    }

    public VisualAsset getPromotedLogoAsset() {
        return promotedLogoAsset;
    }

    public VisualAsset getImageAsset() {
        return imageAsset;
    }


    /**
     * The match is case-sensitive, and only "external" picks ctaLinkExternal. "External" or any
     * other value falls back to ctaLink, which is the opposite default from FeedItemPromo. A null
     * linkType yields null even when both links are set.
     */
    public String getCtaLink() {
        if (linkType == null){
            return null;
        }
        if (linkType.equals("external")) {
            return ctaLinkExternal;
        } else {
            return ctaLink;
        }
    }

}

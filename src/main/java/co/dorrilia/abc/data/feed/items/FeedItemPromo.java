/*
 * Promo feed item over PromoItem content that works out its call-to-action link from linkType and
 * the promoted info.
 */
package co.dorrilia.abc.data.feed.items;

import co.dorrilia.abc.data.feed.content.PromoItem;
import co.dorrilia.abc.data.feed.items.base.FeedItem;

import java.util.Locale;

public class FeedItemPromo extends FeedItem<PromoItem> {
    private String linkType;
    private String sponsoredTargetID;

    public String getLinkType() {
        return linkType;
    }
       /**
        * Returns null when linkType or the promoted info is missing. Only "internal", in any
        * letter case, selects the internal link: "Internal" gives ctaLink, while "external" or any
        * other value gives ctaLinkExternal. Locale.US keeps the lowercasing the same whatever the
        * device locale is.
        */
       public String getCtaLink() {
        if (linkType == null || getPromotedInfo() == null){
            return null;
        }
        if (linkType.toLowerCase(Locale.US).equals("internal")) {
            return getPromotedInfo().getInternalLink();
        } else {
            return getPromotedInfo().getExternalLink();
        }
    }
       public String getSponsoredTargetID() {
        return sponsoredTargetID;
    }
}

/*
 * Wraps content of type ContentType with its own id, a violator string, VideoArt and two
 * call-to-action links. FeedItem holds one, and FeedItemPromo chooses between its internal and
 * external links.
 */
package co.dorrilia.abc.data.feed.content;

import co.dorrilia.abc.data.feed.assets.video.VideoArt;

public class PromotedInfo <ContentType> {
    private String _id;
    private String violator;
    private ContentType content;
    private VideoArt videoArt;
    private String ctaLink;
    private String ctaLinkExternal;
    
    public String getId() {
        return _id;
    }

    public String getViolator() {
        return violator;
    }

    public ContentType getContent() {
        return content;
    }

    public VideoArt getVideoArt() {
        return videoArt;
    }

    /**
     * getCtaLink and getInternalLink both read ctaLink, so setCtaLink changes what both return;
     * getExternalLink reads the separate ctaLinkExternal field.
     */
    public String getCtaLink() {
        return ctaLink;
    }
    public void setCtaLink(String ctaLink){
        this.ctaLink = ctaLink;
    }       
    public String getExternalLink() {
        return ctaLinkExternal;
    }

    public String getInternalLink() {
        return ctaLink;
    }
   

}

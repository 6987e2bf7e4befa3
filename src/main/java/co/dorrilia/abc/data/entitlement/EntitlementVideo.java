/*
 * Maps a video element whose asset list and ad target are both required, so parsing fails without
 * them. getAssetUrl reads the first asset's text, and getAdId reads the cid under adtarget's
 * freewheel element.
 */
package co.dorrilia.abc.data.entitlement;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict = false)
public class EntitlementVideo {

    @Element(required = true)
    private AssetList assets;

    @Element(required = true)
    private AdTarget adtarget;

    public String getAssetUrl() {
        // Takes index 0 whatever its lang or format; an empty asset list throws
        // IndexOutOfBoundsException.
        return assets.assets.get(0).url;
    }

    public String getAdId() {
        return adtarget.freewheel.cid;
    }

    @Root(strict=false)
    public static class AssetList {

        /**
         * Inline list: asset elements sit directly inside assets with no extra wrapper.
         */
        @ElementList(entry = "asset", inline = true)
        private List<Asset> assets;

        public List<Asset> getAssets() {
            return assets;
        }
    }

    @Root(strict = false)
    public static class Asset {

        @Text
        private String url;

        @Attribute(required = false)
        private String lang;

        @Attribute(required = false)
        private String format;

        public String getUrl() {
            return url;
        }

        public String getLang() {
            return lang;
        }

        public String getFormat() {
            return format;
        }
    }

    /**
     * Both freewheel and its cid are required elements.
     */
    @Root(strict = false)
    public static class AdTarget {
        @Element
        private FreewheelInfo freewheel;
    }

    @Root(strict = false)
    public static class FreewheelInfo {
        @Element
        private String cid;
    }
}

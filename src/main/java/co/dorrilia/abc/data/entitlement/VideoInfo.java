/*
 * Deprecated mapping of a video element with one required ad target and one required asset list.
 * getAdId and getVideoUrl reach straight through the nested fields and return the freewheel cid
 * and the asset's text.
 */
package co.dorrilia.abc.data.entitlement;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Deprecated
@Root(strict = false)
public class VideoInfo {
    @Element
    private AdInfo adtarget;

    @Element
    private VideoAssetList assets;

    public String getAdId() {
        return adtarget.freewheel.cid;
    }

    public String getVideoUrl() {
        return assets.asset.videoUrl;
    }

    /**
     * Holds exactly one asset element, unlike the asset list in EntitlementVideo.
     */
    @Root(strict = false)
    public static class VideoAssetList {
        @Element
        private UplynkVideoAsset asset;
        public UplynkVideoAsset getAsset() {
            return asset;
        }
    }

    @Root(strict = false)
    public static class UplynkVideoAsset {
        /**
         * The element's text content is the video URL.
         */
        @Text
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    @Root(strict = false)
    public static class AdInfo {
        @Element
        private FreewheelInfo freewheel;

        public FreewheelInfo getFreewheel() {
            return freewheel;
        }
    }

    @Root(strict = false)
    public static class FreewheelInfo {
        @Element
        private String cid;

        public String getCid() {
            return cid;
        }
    }
}

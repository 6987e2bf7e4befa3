/*
 * Parsed descriptor of one playable asset, usable by both Simple XML, whose non-strict root
 * ignores unknown elements, and Gson. Plain fields read keys of the same name.
 */
package co.dorrilia.abc.data.videos.json;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Root;

@Root(strict = false)
public class Asset {
    private String asset;
    private String storagetype;
    private String storageid;
    private String ratio;
    private String lang;
    private String format;
    // uplynk stream URL
    @SerializedName("$")
    private String uplynkUrl;

    public String getAsset() {
        return asset;
    }

    public String getStoragetype() {
        return storagetype;
    }

    public String getStorageid() {
        return storageid;
    }

    public String getRatio() {
        return ratio;
    }

    public String getLang() {
        return lang;
    }


    public String getFormat() {
        return format;
    }

    public String getUplynkUrl() {
        return uplynkUrl;
    }
}

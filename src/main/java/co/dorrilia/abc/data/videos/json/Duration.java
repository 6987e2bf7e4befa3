/*
 * Unit and value of a video's length, read from "@unit" and "$"; the value stays a string for
 * callers to parse.
 */
package co.dorrilia.abc.data.videos.json;

import com.google.gson.annotations.SerializedName;

public class Duration {
    @SerializedName("@unit")
    private String unit;

    @SerializedName("$")
    private String value;

    /**
     * <pre>
     * "duration": {
     * "@unit": "seconds",
     * "$": "164.85"
     * }
     * </pre>
     */
    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Season number read from the "@num" attribute key and kept as a string.
 */
package co.dorrilia.abc.data.videos.json;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Root;

/**
 * <pre>
 * "season": {
 * "@num": "1"
 * }
 * </pre>
 */
@Root(strict = false)
public class Season {
    @SerializedName("@num")
    private String num;

    public String getNum() {
        return num;
    }
}

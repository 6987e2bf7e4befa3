package co.dorrilia.abc.data.videos.json;

/**
 * <pre>
 * "comscore": {
 * "cgenre": "NEWS",
 * "cshow": "Good Morning America 3"
 * }
 * </pre>
 */
public class Comscore {
    /**
     * Both are plain strings and stay null when the key is missing.
     */
    private String cgenre;
    private String cshow;

    public String getCgenre() {
        return cgenre;
    }

    public String getCshow() {
        return cshow;
    }
}

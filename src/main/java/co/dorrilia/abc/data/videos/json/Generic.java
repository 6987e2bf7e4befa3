package co.dorrilia.abc.data.videos.json;

/**
 * <pre>
 * "generic": {
 * "cgenre": "game.show",
 * "ccategory": "ENT",
 * "cshow": "Lip Sync Battle",
 * "cprogram": "LSB",
 * "cvideo": "LSB_ABCSIMOLASH_BA-HD_ABCTKTKNEHFEA"
 * }
 * </pre>
 */
public class Generic {
    /**
     * Tracking values under c-prefixed keys, all strings and null when missing. Shared by show and
     * video track codes through TrackCode.
     */
    private String ccategory;
    private String cgenre;
    private String cprogram;
    private String cshow;
    private String cvideo;

    public String getCcategory() {
        return ccategory;
    }

    public String getCgenre() {
        return cgenre;
    }

    public String getCprogram() {
        return cprogram;
    }

    public String getCshow() {
        return cshow;
    }

    public String getCvideo() {
        return cvideo;
    }

}

package co.dorrilia.abc.data.videos.json;

/**
 * Base for show and video track codes, holding the generic block common to both.
 */
public class TrackCode {
    private Generic generic;

    /**
    * <pre>
    * "trackcode": {
    * "generic": {
    * "cgenre": "game.show",
    * "ccategory": "ENT",
    * "cshow": "Lip Sync Battle",
    * "cprogram": "LSB",
    * "cvideo": "LSB_ABCSIMOLASH_BA-HD_ABCTKTKNEHFEA"
    * },
    * ...
    * }
    * </pre>
    */
    public Generic getGeneric() {
        return generic;
    }
}

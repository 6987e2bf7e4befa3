package co.dorrilia.abc.data.videos.json;

/**
 * Adds comscore to the inherited generic block; Gson fills superclass fields too.
 */
public class ShowTrackCode extends TrackCode {
    private Comscore comscore;

    /**
    * Name:
    * "comscore": {
    * "cgenre": "NEWS",
    * "cshow": "Good Morning America 3"
    * }
    * 
    * JSON:
    * "trackcode": {
    * "comscore": {
    * "cgenre": "NEWS",
    * "cshow": "Good Morning America 3"
    * }
    * },
    */
    public Comscore getComscore() {
        return comscore;
    }
}

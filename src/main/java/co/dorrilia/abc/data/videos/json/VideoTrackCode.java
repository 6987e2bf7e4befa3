package co.dorrilia.abc.data.videos.json;

/**
 * <pre>
 * its video trackcode element contains a psuedo map
 * "trackcode": {
 * "generic": {
 * "cgenre": "Reality", // genre
 * "ccategory": "ENT", // category
 * "cshow": "Bachelor in Paradise", // show
 * "cprogram": "BIP", // program
 * "cvideo": "BIP_ABCECA_BA-SD_WDRWFTG4" // video
 * }
 * },
 * </pre>
 */

public class VideoTrackCode extends TrackCode {
}

/*
 * Classifies an incoming deep-link Uri into one of the integer type constants and pulls an id out
 * of its path. Both classifiers test for host strings from app resources by substring match. They
 * check in a fixed order and default to the shows home type when nothing matches. The id getters
 * call getDeepLinkTypeFromData first and return the last path segment only for the types they
 * accept, otherwise null.
 */
package co.dorrilia.abc.utility;

import android.net.Uri;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Resource;

import java.util.List;

@Deprecated
public class DeepLinkingUtility {
    private static String FIREBASE_LINK_TYPE = "type";

    /**
     * These are the type codes the classifiers return. Callers compare against these values, so
     * they must stay distinct.
     */
    public static final int SHOWS_HOME_PAGE_DEEP_LINK_TYPE = 0;
    public static final int SHOW_DETAIL_DEEP_LINK_TYPE = 1;
    public static final int SHOW_VIDEO_DEEP_LINK_TYPE = 2;
    public static final int COLLECTION_VIDEO_DEEP_LINK_TYPE = 3;
    public static final int LIVE_PAGE_DEEP_LINK_TYPE = 4;
    public static final int COLLECTION_PAGE_DEEP_LINK_TYPE = 5;
    public static final int SHOW_MOVIE_DEEP_LINK_TYPE = 6;
    public static final int SHOW_EPISODE_DEEP_LINK_TYPE = 7;

    /**
     * Matches against the whole Uri string. If the home host appears anywhere, no other test runs
     * and the result is the home type. Otherwise the first matching branch wins, so order matters.
     * A Uri holding both the shows-detail and episodes strings is a show video, not a show detail.
     * An all-shows Uri with episodes is a collection video rather than a collection page.
     */
    public static int getDeepLinkTypeFromData(Uri data) {
        int deepLinkType = SHOWS_HOME_PAGE_DEEP_LINK_TYPE;

        String dataUrl = data.toString();
        if (!dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_home))) {
            // watch shows
            if (dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_shows_detail)) &&
                    dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_episodes))) {
                deepLinkType = SHOW_VIDEO_DEEP_LINK_TYPE;
            }
            // see all show episodes
            else if (dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_shows_detail))) {
                deepLinkType = SHOW_DETAIL_DEEP_LINK_TYPE;
            }
            // movies
            else if (dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_movies))) {
                deepLinkType = SHOW_MOVIE_DEEP_LINK_TYPE;
            }
            // watch collections
            else if (dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_all_shows)) &&
                    dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_episodes))) {
                deepLinkType = COLLECTION_VIDEO_DEEP_LINK_TYPE;
            }
            // see all shows and all movies collections
            else if (dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_all_shows)) ||
                    dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_all_movies))) {
                deepLinkType = COLLECTION_PAGE_DEEP_LINK_TYPE;
            }
            else if (dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_live))) {
                deepLinkType = LIVE_PAGE_DEEP_LINK_TYPE;
            }
            else if (dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_episodes))) {
                deepLinkType = SHOW_EPISODE_DEEP_LINK_TYPE;
            }
        }

        return deepLinkType;
    }

    /**
     * Classifies from the "type" query parameter instead of the whole Uri; with no such parameter,
     * the home type is returned. Only the live test reads the full query string rather than the
     * parameter value.
     */
    public static int getFirebaseDeepLinkTypeFromData(Uri data) {
        int deepLinkType = SHOWS_HOME_PAGE_DEEP_LINK_TYPE;

        String dataUrl = data.getQuery();
        String linktype = data.getQueryParameter(FIREBASE_LINK_TYPE);
        if (linktype != null) {
            if (linktype.contains(Resource.string(R.string.abcf_deep_linking_host_all_shows))) {
                deepLinkType = COLLECTION_PAGE_DEEP_LINK_TYPE;
            } else if (linktype.contains(Resource.string(R.string.abcf_deep_linking_host_movies))) {
                deepLinkType = SHOW_MOVIE_DEEP_LINK_TYPE;
            } else if (linktype.contains(Resource.string(R.string.abcf_deep_linking_host_episodes))) {
                deepLinkType = SHOW_EPISODE_DEEP_LINK_TYPE;
            } else if (linktype.contains(Resource.string(R.string.abcf_deep_linking_host_shows_detail))) {
                deepLinkType = SHOW_DETAIL_DEEP_LINK_TYPE;
            } else if (dataUrl.contains(Resource.string(R.string.abcf_deep_linking_host_live))) {
                deepLinkType = LIVE_PAGE_DEEP_LINK_TYPE;
            }
        }

        return deepLinkType;
    }

    /**
     * Returns null unless the Uri classifies as a show detail link.
     */
    public static String getShowIdFromDataForType(Uri data) {
        String showId = null;
        int type = getDeepLinkTypeFromData(data);

        if (type == SHOW_DETAIL_DEEP_LINK_TYPE) {
            showId = data.getLastPathSegment(); // id is always last segment
        }

        return showId;
    }

    public static String getCollectionIdFromData(Uri data) {
        String collectionId = null;
        int type = getDeepLinkTypeFromData(data);

        if (type == COLLECTION_PAGE_DEEP_LINK_TYPE) {
            collectionId = data.getLastPathSegment(); // id is always last segment
        }

        return collectionId;
    }

    /**
     * Finds the first path segment equal to beforeComponent and returns the segment before it, or
     * null when the component is absent. For path /a/123/video with "video", the index is 2 and
     * "123" is returned.
     */
    private static String getPathComponentBeforePathComponentFromData(Uri data, String beforeComponent) {
        String videoId = null;

        List<String> pathComponents = data.getPathSegments();
        int index = pathComponents.indexOf(beforeComponent);

        if (index != -1) {
            videoId = pathComponents.get(index - 1);  // id is the segment before the given component
        }

        return videoId;
    }

    /**
     * Show video, collection video and movie links all carry the video id as their last path
     * segment.
     */
    public static String getVideoIdFromData(Uri data) {
        String videoId = null;
        int type = getDeepLinkTypeFromData(data);

        if ((type == SHOW_VIDEO_DEEP_LINK_TYPE) || (type == COLLECTION_VIDEO_DEEP_LINK_TYPE) || (type == SHOW_MOVIE_DEEP_LINK_TYPE)) {
            videoId = data.getLastPathSegment(); // id is always last segment
        }

        return videoId;
    }

}

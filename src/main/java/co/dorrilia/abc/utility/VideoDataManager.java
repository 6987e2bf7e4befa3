/*
 * Keeps per-video playback progress in a static map from video id to a JSON-serialized
 * VideoDataInfo, mirrored to the private SharedPreferences file named by REPOSITORY_NAME.
 * LoadSettings fills the map from storage and must run before lookups, or they see an empty map.
 * putDataToMap and removeAllVideosData write the whole map back at once. removeVideoData changes
 * only memory until the next save. Every method recreates the map when it is null.
 */
package co.dorrilia.abc.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.go.freeform.util.FFGlobalData;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.HashMap;

public class VideoDataManager {

    /**
     * This map is shared by all callers, and every stored value in it is a JSON string.
     */
    public static HashMap<String, String> hashMap;
    public static final String REPOSITORY_NAME = "Freeform_Video_Info";

    public static void LoadSettings(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(REPOSITORY_NAME, Context.MODE_PRIVATE);
        // The cast holds only while every entry in the file is a String, which SaveSettings keeps
        // true by writing with putString.
        hashMap = (HashMap<String, String>)preferences.getAll();

        if (hashMap == null) {
            hashMap = new HashMap<String, String>();
        }
    }

    public static void SaveSettings(Context context) {
        if (hashMap == null) {
            hashMap = new HashMap<String, String>();
        }

        SharedPreferences preferences = context.getSharedPreferences(REPOSITORY_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Clearing first makes the file an exact copy of the map, so keys removed from memory are
        // deleted from storage too. commit writes synchronously on the calling thread.
        editor.clear();

        for ( String name : hashMap.keySet() ) {
            String value = hashMap.get(name);
            editor.putString(name, value);
        }

        editor.commit();
    }

    public static void putDataToMap(VideoDataInfo videoDataInfo, Context context, boolean isAdding) {
        if (hashMap == null) {
            hashMap = new HashMap<String, String>();
        }

        if (!isAdding) {
            if (!FFGlobalData.get().getOneIdSession().isLoggedIn()) {
                if( (videoDataInfo != null) && videoDataInfo.videoFinished ){
                    // finished videos are stored as well
                }
            }
        }

        Gson gson = new Gson();
        // Replaces any entry for the same videoId, and the whole map is saved right after.
        String hashValue = GsonInstrumentation.toJson(gson, videoDataInfo);
        hashMap.put(videoDataInfo.videoId, hashValue);

        SaveSettings(context);
    }

    public static VideoDataInfo getVideoData(String videoId) {
        if (hashMap == null) {
            hashMap = new HashMap<String, String>();
        }

        Gson gson = new Gson();
        String json = hashMap.get(videoId);
        // An unknown id gives a null json string, which Gson turns into a null result.
        VideoDataInfo data = GsonInstrumentation.fromJson(gson, json, VideoDataInfo.class);

        return data;
    }

    /**
     * Returns true only for a non-empty id with stored data that is unfinished and has a position
     * above 0.
     */
    public static boolean canContinueWatching(String videoId) {
        boolean resumeWatching = false;

        if (!(null == videoId || videoId.equalsIgnoreCase(""))){
            VideoDataInfo info = getVideoData(videoId);

            if (!(null == info)) {
                if ( !info.videoFinished && (info.videoPosition > 0) ) {
                    resumeWatching = true;
                }
            }
        }

        return resumeWatching;
    }

    public static void removeVideoData(String videoId, Context context) {
        if (hashMap == null) {
            hashMap = new HashMap<String, String>();
        }

        // The removal is not persisted here; storage keeps the entry until something calls
        // SaveSettings.
        hashMap.remove(videoId);
    }

    public static void removeAllVideosData(Context context) {
        // Nulling the map makes SaveSettings recreate it empty and clear the stored file.
        hashMap = null;

        SaveSettings(context);
    }
}

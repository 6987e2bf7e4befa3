/*
 * Static helpers shared across the app: image URL and thumbnail lookups, Glide image loading, the
 * player launch intent, keyboard control, Play Services checks, hashing and date formatting. A
 * small SharedPreferences file named "watched_videos_counter" holds two values: a capped count of
 * videos played while not logged in, and the id of the latest one. addToWatchedVideos,
 * deleteWatchedVideos, getWatchedVideos and getWatchedVideoId all read or rewrite that same file.
 * Other helpers build request data from global state, such as the schedule endpoint from the
 * shared geolocation user and the settings list from the TV provider authentication state.
 */
package com.go.freeform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.settings.preference.PreferenceListItem;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.evtetec.datg.walkman.model.AssetInfo;
import com.go.freeform.data.models.FFModuleType;
import com.go.freeform.geolocation.GeoLocationUser;
import com.go.freeform.geolocation.GeoLocationValidator;
import com.go.freeform.models.api.FFCollection;
import com.go.freeform.models.api.FFEpisode;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.FFVisualAsset;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.player.FFPlayerActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FFUtil {

    public static String TAG = "FFUtil";

    /**
     * Cross-fade length in milliseconds that loadImageURL passes to Glide when an image arrives.
     */
    public static final int FadeAnimationDurationOnLoadThumbnails = 1000;

    /**
     * A null asset gives an empty string, so callers can pass the result straight to an image
     * loader. Otherwise the asset picks its own URL for the requested width.
     */
    public static String getURLFromVisualAssetForWidth(int width, FFVisualAsset vasset) {

        if (vasset == null) {
            return "";
        }

        return vasset.getImageURLForWidth(width);
    }

    /**
     * Swaps an image with a two-stage fade. The new drawable is set, and the fade-in started, only
     * in the fade-out's end callback, so the switch happens while the view is faded out rather
     * than mid-animation.
     */
    public static void ImageViewAnimatedChange(Context c, final ImageView v, final int newImageDrawable) {
        final Animation out = AnimationUtils.loadAnimation(c, android.R.anim.fade_out);
        final Animation in = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setImageResource(newImageDrawable);
                in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {}
                });
                v.startAnimation(in);
            }
        });
        // Only the fade-out is shortened to 100 ms; the fade-in keeps the platform default length.
        out.setDuration(100);
        v.startAnimation(out);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP makes an existing player on the back stack receive the
     * intent, instead of a second player being stacked on top.
     */
    public static void presentEpisode(Context c, FFVideo episode) {

        Intent intent = new Intent(c, FFPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A missing type_for_feed counts as not a movie. The match ignores case, so "movie" and
        // "MOVIE" both qualify.
        boolean isMovie = episode.type_for_feed != null ? episode.type_for_feed.equalsIgnoreCase("Movie") : false;

        // provide site section info

        intent.putExtra("SITE_SECTION_ID", "");
        intent.putExtra("SITE_SECTION",
                Display.isTablet() ?
                        c.getString(R.string.site_section_show_page_tablet) : c.getString(R.string.site_section_show_page_phone));

        intent.putExtra("VIDEO", episode.partner_api_id);
        intent.putExtra("IS_MOVIE", isMovie);
        // Shortform videos are tagged "sf" and everything else "lf". getType() must return
        // non-null here, or this line throws.
        intent.putExtra("IS_SHORTFORM",
                episode.getType().equalsIgnoreCase("shortform") ? "sf" : "lf");

        c.startActivity(intent);

    }

    /**
     * Percent-encodes a value for a URL query; for example "a b&c" becomes "a+b%26c".
     */
    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. If it
            // does, the failure is rethrown unchecked.
            Log.i("UTIL", "UTF-8 should always be supported");
            throw new RuntimeException("URLEncoder.encode() failed for " + url);
        }
    }

    /**
     * Returns the readable status string for the Play Services result code and logs it together
     * with the numeric code.
     */
    public static String checkGoogleAPIAvailability(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        ABCFamilyLog.d("CCast", "API Availability: " + googleAPI.getErrorString(result) + " Error: " + result);
        return googleAPI.getErrorString(result);
    }

    /**
     * True only when Play Services reports SUCCESS; every other status returns false.
     */
    public static boolean checkPlayServices(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if(result != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex, two
     * characters per byte. The 16-byte digest therefore gives 32 characters. An empty string is
     * returned only when the MD5 algorithm is unavailable.
     */
    public static final String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops negative bytes from sign-extending: byte -1 gives "ff"
                // rather than "ffffffff". A byte such as 0x0a gives "a", which the loop pads to
                // "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Width comes first, whatever the current shape, so 1080 by 1920 gives "1080x1920".
     */
    public static String getScreenResolution() {
        return Display.getScreenWidth() + "x" + Display.getScreenHeight();
    }

    /**
     * Hides the soft keyboard for the window the view is attached to; a null view is ignored.
     */
    public static void hideKeyboard(View v) {
        if (v == null) { return; }

        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * The view is focused first so the forced keyboard targets it. The input service comes from
     * the activity, so activity must be non-null whenever v is.
     */
    public static void showKeyboard(View v, Activity activity) {
        if (v == null) { return; }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            v.requestFocus();
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, (InputMethodManager.HIDE_IMPLICIT_ONLY));
        }
    }

    /**
     * Sorts distributors alphabetically, ignoring case. Lowercasing with Locale.US keeps the order
     * the same on devices with special casing rules. A null name throws.
     */
    public static final Comparator<Distributor> MvpdComparator = new Comparator<Distributor>() {
        @Override
        public int compare(Distributor lhs, Distributor rhs) {
            return lhs.getName().toLowerCase(Locale.US).compareTo((rhs.getName().toLowerCase(Locale.US)));
        }
    };

    /**
     * Returns the URL of the first "selector" image, or an empty string when the distributor, its
     * images, that image or its URL is missing.
     */
    public static String getColorProviderLogo(Distributor mvpd) {
        return (mvpd != null
                && mvpd.getImages() != null
                && mvpd.getImages().getFirstImage("selector") != null
                && mvpd.getImages().getFirstImage("selector").getAssetUrl() != null) ?
                mvpd.getImages().getFirstImage("selector").getAssetUrl() : "";
    }

    /**
     * Same null chain as the colour logo, but reads the first "main" image.
     */
    public static String getWhiteProviderLogo(Distributor mvpd) {
        return (mvpd != null
                && mvpd.getImages() != null
                && mvpd.getImages().getFirstImage("main") != null
                && mvpd.getImages().getFirstImage("main").getAssetUrl() != null) ?
                mvpd.getImages().getFirstImage("main").getAssetUrl() : "";
    }

    /**
     * Accepts either an FFModuleType or its Integer code. An Integer is converted with fromInt and
     * checked again by recursion. Null or any other type gives false.
     */
    public static boolean isSupportedModuleType(Object type) {
        if (type == null) {
            return false;
        }

        boolean supported = false;
        if (type instanceof FFModuleType) {
            switch ((FFModuleType) type) {

                // Only these seven module types are supported; every other constant falls to
                // default.
                case LARGE_FEATURE:
                case LANDING_PROMO:
                case COMBO:
                case VERTICAL:
                case SMALL_DEFAULT:
                case FEATURED:
                case LIVE:

                    supported = true;
                    break;
                default:
                    supported = false;
                    break;
            }
        }
        else if (type instanceof Integer) {
            // If fromInt yields null for an unknown code, the recursive call stops at the null
            // check and returns false.
            supported = isSupportedModuleType(FFModuleType.fromInt((Integer) type));
        }

        return supported;
    }

    /**
     * Shows, movies, collections and episodes pass directly. A feed item is judged by the content
     * it wraps, recursively, so a feed item nested inside another feed item still passes if the
     * inner content is a show.
     */
    public static boolean isSupportedContentType(Object content) {
        if (content == null) {
            return false;
        }

        boolean supported = false;
        if (content instanceof FFShow || content instanceof FFMovie || content instanceof FFCollection || content instanceof FFEpisode) {
            supported = true;
        }
        else if (content instanceof FFFeedItem) {
            supported = isSupportedContentType(((FFFeedItem) content).content);
        }

        return supported;
    }

    /**
     * Builds the schedule URL for a three-day window: yesterday through tomorrow in the device's
     * default zone, each formatted as yyyyMMdd. A US time zone id is chosen from the shared
     * geolocation user.
     */
    public static String getScheduleEndpoint(Context context){
        Date currentDate = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.DATE, -1);

        Date startDate = calendar.getTime();

        calendar.setTime(currentDate);
        calendar.add(Calendar.DATE, 1);
        Date endDate = calendar.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

        String timezone;

        GeoLocationUser geoLocationUser =  GeoLocationValidator.getSharedGeoLocationUser();

        String timeZoneID = null;
        String timeZoneSubString = null;
        if(geoLocationUser != null && geoLocationUser.time != null) {
            // Takes the text after the last space of the time string, so "... -0700" yields
            // "-0700". With no space, lastIndexOf gives -1 and the whole string is taken. With a
            // trailing space, nothing follows it and the result is null.
            timeZoneSubString = (geoLocationUser.time.lastIndexOf(" ") + 1) < geoLocationUser.time.length() ?
                    geoLocationUser.time.substring((geoLocationUser.time.lastIndexOf(" ") + 1), geoLocationUser.time.length()) : null;
        }

        // Only the offsets -0700 and -0800 map to Pacific. Any other offset, a missing user or a
        // missing time falls back to Eastern.
        if(timeZoneSubString!= null && (timeZoneSubString.equalsIgnoreCase("-0700") || timeZoneSubString.equalsIgnoreCase("-0800"))){
            timeZoneID = "US/Pacific";
        }
        else{
            timeZoneID = "US/Eastern";
        }

        timezone = timeZoneID;

        // The format string receives, in order, the start date, end date, time zone id and access
        // key.
        String endpoint = String.format(context.getString(R.string.schedule_url_3000),dateFormat.format(startDate),
                dateFormat.format(endDate), timezone, context.getString(R.string.access_key));

        return endpoint;

    }

    /**
     * Formats as zero-padded month/day/year; a null date gives an empty string, as does a
     * formatting failure.
     */
    public static String toSimpleDate(Date d) {

        if (d == null) {
            return "";
        }

        String s = "";
        try {
            s = (new SimpleDateFormat("MM/dd/yyyy")).format(d);
        }
        catch (Exception e) {
        }
        return s;
    }

    /**
     * Copies each top-level key into the Bundle as a string. getString turns numbers and booleans
     * into text, and nested objects or arrays into their JSON text.
     */
    public static Bundle jsonToBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator iter = json.keys();
        while(iter.hasNext()){
            String key = (String)iter.next();
            String value = json.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }

    /**
     * Cap for the logged-out watched counter. It is public and mutable, so changing it affects
     * later increments.
     */
    public static int WATCHED_VIDEOS_LIMIT = 3;

    /**
     * Counts a play only while no one is logged in, and stops at the limit. With the limit at 3,
     * successive calls store 1, 2, 3 and then stay at 3.
     */
    public static void addToWatchedVideos(Context context, String videoId){

        if(context !=null && !FFGlobalData.get().getOneIdSession().isLoggedIn()) {
            int currentCounter = 0;
            SharedPreferences sharedpreferences = context.getSharedPreferences("watched_videos_counter", Context.MODE_PRIVATE);
            if (sharedpreferences.contains("watched_videos_counter")) {
                currentCounter = sharedpreferences.getInt("watched_videos_counter", 0);
            }
            //increment the counter until it reaches the watched videos limit
            currentCounter = currentCounter< WATCHED_VIDEOS_LIMIT ? currentCounter +1 : currentCounter;

            //save new current
            ABCFamilyLog.i(TAG, " addToWatchedVideos() counter: "+ currentCounter);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // clear() wipes the whole file first, so afterwards it holds only the counter and the
            // latest id. The previous id is replaced, not kept. commit() writes synchronously.
            editor.clear();
            editor.putInt("watched_videos_counter", currentCounter);
            // A null id is stored as an empty string, so getWatchedVideoId never returns null.
            editor.putString("watched_video_id", videoId == null ? "": videoId);
            editor.commit();
        }
    }

    /**
     * Resets the file to zero and an empty id rather than removing the keys. It does nothing when
     * the counter was never written.
     */
    public static void deleteWatchedVideos(Context context){
        if(context ==null){
            return;
        }

        SharedPreferences sharedpreferences = context.getSharedPreferences("watched_videos_counter",Context.MODE_PRIVATE);
        if (!sharedpreferences.contains("watched_videos_counter")) {
            return;
        }

        ABCFamilyLog.i(TAG, " deleteWatchedVideos()");

        //reset the counter
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.clear();
        editor.putInt("watched_videos_counter", 0);
        editor.putString("watched_video_id", "");
        editor.commit();
    }

    /**
     * Returns 0 when the context is null or no counter has been stored.
     */
    public static int getWatchedVideos(Context context){

        if(context ==null){
            return 0;
        }

        SharedPreferences sharedpreferences = context.getSharedPreferences("watched_videos_counter",Context.MODE_PRIVATE);
        return sharedpreferences.getInt("watched_videos_counter", 0);

    }

    /**
     * Only the most recent id is kept; it is empty when none has been stored.
     */
    public static String getWatchedVideoId(Context context){
        String currentVideoId = "";
        if(context ==null){
            return currentVideoId;
        }
        SharedPreferences sharedpreferences = context.getSharedPreferences("watched_videos_counter",Context.MODE_PRIVATE);
       return sharedpreferences.getString("watched_video_id", "");
    }

    /**
     * Builds the settings menu in display order. The TV Provider entry is added first, and only
     * while the provider is authenticated.
     */
    public static List<PreferenceListItem> getDefaultSettingsList(){
        List<PreferenceListItem> mSettingsList = new ArrayList<>();

        if(MvpdAuthUtility.isAuthenticated()) {
            mSettingsList.add(new PreferenceListItem("TV Provider", 9));
        }

        mSettingsList.add(new PreferenceListItem("Stream Quality", 1));
        mSettingsList.add(new PreferenceListItem("Help", 6));
        mSettingsList.add(new PreferenceListItem("Feedback", 5));
        mSettingsList.add(new PreferenceListItem("Privacy Policy", 2));
        mSettingsList.add(new PreferenceListItem("Terms of Use", 3));
        mSettingsList.add(new PreferenceListItem("Nonstop Terms And Conditions", 4));
        mSettingsList.add(new PreferenceListItem("Ad Choices ", 8, R.drawable.ad_choices));
        mSettingsList.add(new PreferenceListItem(Resource.string(R.string.nieslen_optout_text), 7));

        return mSettingsList;
    }

    /**
     * Sends the trigger to the session only when it already has a user id; otherwise nothing
     * happens.
     */
    public static void updateAuthenticationStatusToUser(int triggerType){
        if(FFGlobalData.get().getShowMSSession().getUserId() != null) {
            FFGlobalData.get().getShowMSSession().updateUser(triggerType);
        }
    }

    /**
     * Appends the number to the prefix, zero-padded below ten: ("E", "7") gives "E07" and ("E",
     * "12") gives "E12". A non-numeric value returns the prefix alone, and a null argument returns
     * null.
     */
    public static String formatEpisodeNumber(String format, String value){
        if(format == null || value == null){
            return null;
        }

        String formattedString = format;

        try{
            int intValue = Integer.parseInt(value);

            if(intValue < 10){
                formattedString = format + "0"+intValue;
            }
            else{
                formattedString = format + intValue;
            }

        }
        catch(Exception ex){
            //ignore any parse exception
        }

        return formattedString;

    }

    /**
     * Maps a playback position to a thumbnail file. The index is the number of whole slices
     * elapsed, written as eight-digit uppercase hex. For example, 125000 ms with 10-second slices
     * gives 12, hex "C", padded to "0000000C", so the URL is prefix + "0000000C.jpg".
     */
    public static String getThumbnailUrlForTime(int timeMillis, AssetInfo assetInfo) {

        if (assetInfo == null) {
            return "";
        }

        int i = (int) Math.floor(timeMillis/1000/assetInfo.getSliceDuration());
        String idx = Integer.toHexString(i).toUpperCase();

        // 8 character pad prefix
        String prefix = "00000000";

        // Prepends as many zeros as idx is short of eight. An int never has more than eight hex
        // digits, so the substring index stays in range.
        idx = prefix.substring(idx.length()) + idx;
        String thumbnailUrl = assetInfo.getThumbnailPrefix() + idx + ".jpg";

        return thumbnailUrl;
    }

    /**
     * Null context or view makes this a no-op. A null listener is replaced with one that returns
     * false from both callbacks, which leaves Glide's normal handling in place. A transparent
     * color shows while loading and on error.
     */
    public static void loadImageURL(Context context, ImageView imageView, String imgUrl, RequestListener<android.graphics.drawable.Drawable> listener) {

        if(context == null || imageView == null){
            return;
        }

        if(listener == null){
            listener = new RequestListener<android.graphics.drawable.Drawable>() {
                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };
        }

        // Glide for thumbnails
        if (imageView.getContext()!=null) {
            // The request is bound to the view's own context rather than the context argument.
            Glide.with(imageView.getContext())
                    .load(imgUrl)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(FadeAnimationDurationOnLoadThumbnails))
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .listener(listener)
                    .into(imageView);
        }
    }

    /**
     * The larger side always comes first, so 1080 by 1920 in portrait gives "1920x1080" and the
     * value does not change with rotation.
     */
    public static String getVideoPlayerSize(){

        int width = Display.getScreenWidth();
        int height = Display.getScreenHeight();

        String size = String.format(Locale.US,"%dx%d", width, height);

        if(height> width) {
            size = String.format(Locale.US, "%dx%d", height, width);
        }

        return size;
    }

}

/*
 * Maps the screen size class in a Resources configuration to Uplynk device id strings. Each getter
 * masks screenLayout down to its size bits and sorts it into three buckets: normal or undefined,
 * small, and everything else, such as large and xlarge. getGeneralDeviceId picks from the phone
 * set and getKindleGeneralDeviceId from the Kindle set. getNewGeneralDeviceId picks a phone or
 * tablet set according to Display.isTablet(). UplynkDeviceNameHelper falls back to these getters
 * when a device name has no explicit mapping.
 */
package co.dorrilia.abc.utility;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import co.dorrilia.utility.Display;

/**
 * Uplynk device ids chosen by screen size.
 */
public class UplynkDevice {

    // Phones
    public static final String ANDROID_PHONE_LARGE = "009_27";
    public static final String ANDROID_PHONE_MEDIUM = "009_26";
    public static final String ANDROID_PHONE_SMALL = "009_25";

    // Kindle Fires
    public static final String KINDLE_MDPI = "033_01";
    public static final String KINDLE_HDPI = "033_02";
    public static final String KINDLE_XHDPI = "033_03";

    // Android Tablets
    public static final String ANDROID_TABLET = "009";

    //New AndroidIDs
    //Phones
    public static final String ANDROID_PHONE_MDPI = "031_01";
    public static final String ANDROID_PHONE_HDPI = "031_02";
    public static final String ANDROID_PHONE_XHDPI = "031_03";

    //Tablets
    public static final String ANDROID_TABLET_MDPI = "032_01";
    public static final String ANDROID_TABLET_HDPI = "032_02";
    public static final String ANDROID_TABLET_XHDPI = "032_03";

    /**
     * Gets device ID based on screen size: normal or undefined sizes are medium,
     * small sizes are small and everything else is large.
     */
    public static String getGeneralDeviceId(Resources resources){
        Log.d("DeviceName", "Manually checking device for size");
        // SCREENLAYOUT_SIZE_MASK isolates the size class from the other layout flags packed into
        // screenLayout, so those flags cannot change the bucket.
        if(((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) ||
                ((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) ){
            return ANDROID_PHONE_MEDIUM;
        }
        if(((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) ) {
            return ANDROID_PHONE_SMALL;
        }
        return ANDROID_PHONE_LARGE;
    }

    /**
     * Uses the same three buckets as getGeneralDeviceId, but each bucket names a density-labelled
     * id: small gives MDPI, normal or undefined gives HDPI, and larger sizes give XHDPI. Only the
     * size class is read, not the actual screen density.
     */
    public static String getNewGeneralDeviceId(Resources resources){
        Log.d("DeviceName", "Manually checking device for size");
        if(((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) ||
                ((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) ){
            return Display.isTablet() ? ANDROID_TABLET_HDPI : ANDROID_PHONE_HDPI;
        }
        if(((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) ){
            return Display.isTablet() ? ANDROID_TABLET_MDPI : ANDROID_PHONE_MDPI;
        }
        return Display.isTablet() ? ANDROID_TABLET_XHDPI : ANDROID_PHONE_XHDPI;
    }

    /**
     * Kindle ids use the same size mapping, with no tablet check.
     */
    public static String getKindleGeneralDeviceId(Resources resources){
        Log.d("DeviceName", "Manually checking device for size");
        if(((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) ||
                ((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) ){
            return KINDLE_HDPI;
        }
        if(((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) ){
            return KINDLE_MDPI;
        }
        return KINDLE_XHDPI;
    }

}

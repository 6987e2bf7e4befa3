package co.dorrilia.utility;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

/**
 * Static display helpers. initialize() must run before any method that reads _displayMetrics, or
 * those calls throw NullPointerException. toPixels instead falls back to a fixed multiplier.
 */
public class Display {

    /**
     * Stays false until setTabletFlag or debugForceTabletMode is called.
     */
    private static boolean _isTablet;
    private static DisplayMetrics _displayMetrics;

    public interface OnViewDimensionsListener {
        void onViewMeasured(int width, int height);
    }

    /**
     * Initializes the display metrics from the application resources
     */
    public static void initialize() {
        _displayMetrics = Resource.getResources().getDisplayMetrics();
    }

    /**
     * Determines if this is a tablet.
     * @param tabletRes The resource id for the boolean value
     */
    public static void setTabletFlag(int tabletRes) {
        _isTablet = Resource.bool(tabletRes);
    }

    /**
     * Forces the display to consider itself a tablet
     * @param tablet true to treat the display as a tablet
     */
    public static void debugForceTabletMode(boolean tablet) {
        _isTablet = tablet;
    }

    /**
     * @return true if the device is flagged as a tablet
     */
    public static boolean isTablet() {
        return _isTablet;
    }

    /**
     * Sets the requested orientation of the activity: any rotation on tablets, portrait otherwise
     * @param activity The Activity in question
     */
    public static void setOrientation(Activity activity) {

        if (activity == null)
            return;

        if (Display.isTablet())
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * @return int value of the orientation. See Configuration.
     */
    public static int getOrientation() {
        return Resource.getResources().getConfiguration().orientation;
    }

    /**
     * @return string value of the orientation. See Configuration.
     */
    public static String getOrientationString() {
        return Resource.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape";
    }

    public static boolean isLandscapeOrientation()
    {
        return getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Determines if auto rotation is enabled on the current device
     * @param contentResolver The context content resolver
     * @return true if enabled, or if the setting cannot be found
     */
    public static boolean isAutoRotationEnabled(ContentResolver contentResolver) {
        try {
            return Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            if (Utility.DEBUG_MODE) Log.d("OrientationManager", "Could not find system settings in order to check ACCELEROMETER_ROTATION", e);
            // A missing setting is treated as rotation allowed, so tracking is not turned off just
            // because the value is absent.
            return true;
        }
    }

    /**
     * @return the width of the current window, in pixels
     */
    public static int getScreenWidth() {
        return _displayMetrics.widthPixels;
    }

    /**
     * @return the current height of the window, in pixels.
     */
    public static int getScreenHeight() {
        return _displayMetrics.heightPixels;
    }

    public static void onViewDimensions(final View v, final OnViewDimensionsListener listener) {
        onViewPreDraw(v, new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Fires only once, because onViewPreDraw removes its listener. Returning false
                // cancels the current drawing pass.
                if (listener != null)
                    listener.onViewMeasured(v.getMeasuredWidth(), v.getMeasuredHeight());

                return false;
            }
        });
    }

    public static Point getAppUsableScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.view.Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // getSize leaves out areas the system reserves, such as a navigation bar, so the result
        // can be smaller than getRealScreenSize.
        display.getSize(size);
        return size;
    }

    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.view.Display display = windowManager.getDefaultDisplay();
        Point size = new Point();

        // Below API 14, or when a reflective call fails, any dimension not read stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                size.x = (Integer) android.view.Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) android.view.Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException e) {} catch (InvocationTargetException e) {} catch (NoSuchMethodException e) {}
        }

        return size;
    }

    /**
     * Switches the window in or out of immersive full screen mode.
     * @param window the window of this activity
     * @param isImmersiveMode true to enable full screen immersive mode.
     * @param visibilityFlags the system UI visibility saved by a previous call, or null
     * @return the system UI visibility to restore later, or null once restored
     */
    public static Integer updateImmersiveMode(Window window, boolean isImmersiveMode, Integer visibilityFlags) {
        window.setFlags(isImmersiveMode ? 201327616 : WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 201329664);

        final View decorView = window.getDecorView();

        if (isImmersiveMode) {
            // Saved only on the first entry. Repeated immersive calls keep the original flags, so
            // leaving restores the state from before immersive mode. Callers must store the
            // returned value and pass it back on the next call.
            if (visibilityFlags == null)
                visibilityFlags = decorView.getSystemUiVisibility();

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            if (visibilityFlags != null)
                decorView.setSystemUiVisibility(visibilityFlags);

            // Cleared so the next entry captures the flags current at that time.
            visibilityFlags = null;
        }

        return visibilityFlags;
    }

    public static void onViewPreDraw(final View v, final ViewTreeObserver.OnPreDrawListener listener) {
        // A null view does nothing, and the listener is never called.
        if (v == null)
            return;

        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removed before the callback runs so it fires only once.
                v.getViewTreeObserver().removeOnPreDrawListener(this);

                if (listener != null)
                    return listener.onPreDraw();
                return false;
            }
        });
    }

    /**
     * @param px The pixels to convert to scaled pixels
     */
    public static float pixelsToSp(float px) {
        return px / getScaledDensity();
    }

    /**
     * @param sp The scaled pixels to convert to pixels
     */
    public static float spToPixels(float sp) {
        return sp * getScaledDensity();
    }

    /**
     * @return the scaled density of the display
     */
    public static float getScaledDensity() {
        return _displayMetrics.scaledDensity;
    }

    /**
     * Returns the pixels to the device equivalent of dp using the default metrics
     * @param dp
     * @return
     */
    public static int toPixels(float dp) {

        float px;

        try {
            // For example, 10dp at density 1.5 gives 15px. The result is truncated, not rounded:
            // 10.3dp at density 1.5 is 15.45 and becomes 15.
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, _displayMetrics);
        } catch (Exception ex) {
            // Used when applyDimension throws, for example before initialize() has set the
            // metrics.
            px = (int)(dp * 3);
        }

        return (int) px;
    }

    /**
     * Returns the DP to the device equivalent of pixels using the default metrics
     * @param pixels
     * @return
     */
    public static float toDp(float pixels) {

        // 160 dpi is the baseline where 1dp equals 1px. For example, 96px at 320 dpi gives 48dp.
        float dp = pixels * DisplayMetrics.DENSITY_DEFAULT / _displayMetrics.densityDpi;

        return dp;
    }

    /**
     * Converts dp to scaled pixels using the default metrics
     * @param dp
     * @return
     */
    public static float dpToSp(float dp) {

        // Passes through whole pixels, so fractions are lost: 10.3dp at density 1.5 becomes 15px
        // before the sp step.
        float px = toPixels(dp);

        float scaledDp = pixelsToSp(px);

        return scaledDp;
    }

    public static float spToDp(float sp) {
        float px = Display.spToPixels(sp);

        float dp = Display.toDp(px);

        return dp;
    }

    /**
     * @return true if the display density is xhdpi or higher
     */
    public static boolean isRetina() {
        return _displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return _displayMetrics;
    }

}

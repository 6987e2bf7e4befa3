/*
 * Reports the full physical screen size in pixels as {width, height}, choosing how to read it by
 * API level.
 */
package co.dorrilia.abc.utility;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import co.dorrilia.abc.application.ABCFamilyLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemUtility {
    @SuppressWarnings("deprecation")
    public static int[] getBackwardsCompatScreenDimens(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int screenWidth = 0, screenHeight = 0;


        // On API 17 and up, getRealMetrics gives the whole display, including areas taken by
        // system bars.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } else if( Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN ) {
            // raw dimensions are looked up through reflection
            Method mGetRawH = null;
            Method mGetRawW = null;

            // If a method lookup or call fails, the error is logged and any dimension not yet read
            // stays 0; a failing height call, for example, leaves a real width with a height of 0.
            // Below API 16 neither branch runs, and {0, 0} is returned.
            try {
                mGetRawW = Display.class.getMethod("getRawWidth");
                mGetRawH = Display.class.getMethod("getRawHeight");

                screenWidth = (Integer) mGetRawW.invoke(display);
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (NoSuchMethodException e) {
                ABCFamilyLog.e("Display", "Had error when trying to access width and height.", e);
            } catch (InvocationTargetException e) {
                ABCFamilyLog.e("Display", "Had error when trying to access width and height.", e);
            } catch (IllegalAccessException e) {
                ABCFamilyLog.e("Display", "Had error when trying to access width and height.", e);
            }
        }

        int[] arr = { screenWidth, screenHeight };
        return arr;
    }

}

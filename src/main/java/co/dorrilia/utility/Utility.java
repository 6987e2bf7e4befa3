package co.dorrilia.utility;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import co.dorrilia.animation.AnimationListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide helpers of the co.dorrilia libraries. initialize must run once with the
 * application context before getContext, getInflater, showToast or the Resource helpers are used.
 */
public final class Utility {
    private static final String TAG = "Utility";

    /** While set, log writes to logcat and ABCFamilyLog prints. */
    public static boolean DEBUG_MODE = false;

    private static Context _context;
    private static final Gson GSON = new Gson();

    private Utility() {
    }

    /** Keeps the application context; a view calling this again changes nothing once set. */
    public static void initialize(Context context) {
        if (_context == null && context != null) {
            _context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // the display helpers read the application's metrics
            Display.initialize();
        }
    }

    public static void initialize(Context context, boolean debugMode) {
        initialize(context);
        DEBUG_MODE = debugMode;
    }

    public static Context getContext() {
        return _context;
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(_context);
    }

    public static LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public static void log(String message) {
        if (DEBUG_MODE) Log.d(TAG, String.valueOf(message));
    }

    public static void log(Object source, String message) {
        if (DEBUG_MODE) Log.d(source == null ? TAG : source.getClass().getSimpleName(), String.valueOf(message));
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /** Sets up and starts the animator; every frame's animated value goes to listener.update. */
    public static ValueAnimator animate(ValueAnimator animator, long duration, TimeInterpolator interpolator,
                                       AnimationListener listener) {
        return animate(animator, duration, interpolator, listener, true);
    }

    /** As above; with start false the animator is only set up, for the caller to start later. */
    public static ValueAnimator animate(ValueAnimator animator, long duration, TimeInterpolator interpolator,
                                       AnimationListener listener, boolean start) {
        animator.setDuration(duration);
        if (interpolator != null) animator.setInterpolator(interpolator);
        if (listener != null) {
            animator.addUpdateListener(listener);
            animator.addListener(listener);
        }
        if (start) animator.start();
        return animator;
    }

    /** Shown on the main thread whichever thread asks. */
    public static void showToast(final String message) {
        if (_context == null) return;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(_context, message, Toast.LENGTH_SHORT).show());
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(Gson parser, String json, Class<T> type) {
        return parser.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** Form body "key=value&key=value", each part URL-encoded. */
    public static String toRaw(Map<String, String> fields) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (builder.length() > 0) builder.append('&');
            builder.append(encodeUrl(entry.getKey())).append('=').append(encodeUrl(entry.getValue()));
        }
        return builder.toString();
    }

    public static String encodeUrl(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static void openWebUrl(Activity activity, String url) {
        if (activity == null || isNullOrEmpty(url)) return;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void closeSoftKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardAndClearFocus(Activity activity) {
        if (activity == null) return;
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            closeSoftKeyboard(focused);
            focused.clearFocus();
        }
    }

    /** Blends each of the four channels of two ARGB colours; fraction 0 gives from, 1 gives to. */
    public static int tweenARGB(int from, int to, float fraction) {
        int a = tweenChannel(from >>> 24, to >>> 24, fraction);
        return (a << 24) | tweenRGB(from, to, fraction);
    }

    /** As tweenARGB for the red, green and blue channels only; the result has no alpha bits. */
    public static int tweenRGB(int from, int to, float fraction) {
        int r = tweenChannel((from >> 16) & 0xff, (to >> 16) & 0xff, fraction);
        int g = tweenChannel((from >> 8) & 0xff, (to >> 8) & 0xff, fraction);
        int b = tweenChannel(from & 0xff, to & 0xff, fraction);
        return (r << 16) | (g << 8) | b;
    }

    private static int tweenChannel(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction) & 0xff;
    }

    /** The array without its null entries, as a new array of the given component type. */
    @SuppressWarnings("unchecked")
    public static <T> T[] removeEmptyItems(Class<T> type, T[] items) {
        if (items == null) return null;
        List<T> kept = new ArrayList<>();
        for (T item : items) if (item != null) kept.add(item);
        return kept.toArray((T[]) Array.newInstance(type, kept.size()));
    }

    public static <T> T getFirstItem(List<T> items) {
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Drops the images and children of a view tree so their bitmaps can be collected. */
    public static void releaseSubviews(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) releaseSubviews(group.getChildAt(i));
            group.removeAllViews();
        }
    }

    /** The file's lines; a missing or unreadable file gives none. */
    public static List<String> readFileLines(String path, boolean keepEmptyLines) {
        List<String> lines = new ArrayList<>();
        File file = new File(path);
        if (!file.exists()) return lines;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (keepEmptyLines || !line.isEmpty()) lines.add(line);
            }
        } catch (IOException e) {
            log("readFileLines " + path + ": " + e.getMessage());
        }
        return lines;
    }

    public static void writeFile(String path, String content) {
        write(path, content, false);
    }

    public static void appendToFile(String path, String content) {
        write(path, content, true);
    }

    private static void write(String path, String content, boolean append) {
        try (FileWriter writer = new FileWriter(path, append)) {
            writer.write(content);
        } catch (IOException e) {
            log("write " + path + ": " + e.getMessage());
        }
    }
}

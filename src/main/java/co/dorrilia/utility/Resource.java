/*
 * Static helpers that read app resources and layout attributes and inflate layouts, all through
 * the Resources of the context that Utility.getContext() returns. Most methods forward to a single
 * Resources call. The attribute readers turn a null AttributeSet or a missing attribute into a
 * fixed sentinel (-1, false, NaN or null) instead of failing. attributeTextSize combines these
 * pieces to settle a text size in sp, from either a literal value or a dimension reference. The
 * inflate overloads always inflate detached and add the view to the parent only on request.
 */
package co.dorrilia.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.InputStream;

public class Resource {

    public static Resources getResources() {
        return Utility.getContext().getResources();
    }

    public static int integer(int resourceID) {
        return getResources().getInteger(resourceID);
    }

    /**
     * The true flag resolves references, then the raw data is read as a float, so the resource
     * must be stored as a float value, not as an integer or a dimension.
     */
    public static float floatingPoint(int resourceID) {
        TypedValue value = new TypedValue();
        getResources().getValue(resourceID, value, true);
        return value.getFloat();
    }

    public static Drawable getDrawable(int resourceID) {
        // Before API 21 only the theme-less overload exists; from API 21 the context's theme is
        // passed so that theme attributes inside the drawable resolve.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //noinspection deprecation
            return getResources().getDrawable(resourceID);
        }
        else {
            return getResources().getDrawable(resourceID, Utility.getContext().getTheme());
        }
    }

    public static int getDrawable(String name) {
        return getResource("drawable", name);
    }

    /**
     * Looks the name up in this app's own package; Resources.getIdentifier returns 0 when nothing
     * matches, so callers must test for 0 rather than -1.
     */
    public static int getResource(String type, String name) {
        String packageName = Utility.getContext().getPackageName();
        return getResources().getIdentifier(name, type, packageName);
    }

    public static Bitmap getBitmap(int imageResource) {
        return BitmapFactoryInstrumentation.decodeResource(getResources(), imageResource);
    }

    public static boolean bool(int resourceID) {
        return getResources().getBoolean(resourceID);
    }

    public static float dimension(int resourceID) {
        return getResources().getDimension(resourceID);
    }

    public static String string(int resourceID) {
        return getResources().getString(resourceID);
    }

    public static InputStream openRaw(int resourceID) {
        return getResources().openRawResource(resourceID);
    }

    public static String[] stringArray(int resourceID) {
        return getResources().getStringArray(resourceID);
    }

    public static int attributeReference(AttributeSet attributes, String name) {
        return attributeReference(attributes, name, true);
    }

    /**
     * app picks the res-auto namespace used for custom attributes, otherwise the android
     * namespace; -1 comes back both for a null set and when the attribute is absent or is not a
     * resource reference.
     */
    public static int attributeReference(AttributeSet attributes, String name, boolean app) {
        if (attributes == null) { return -1; }
        return attributes.getAttributeResourceValue(app ? "http://schemas.android.com/apk/res-auto" : "http://schemas.android.com/apk/res/android", name, -1);
    }

    /**
     * The value is read as unsigned, and -1 marks a null set or a missing attribute.
     */
    public static int attributeInteger(AttributeSet attributes, String name, boolean app) {
        if (attributes == null) { return -1; }
        return attributes.getAttributeUnsignedIntValue(app ? "http://schemas.android.com/apk/res-auto" : "http://schemas.android.com/apk/res/android", name, -1);
    }

    public static boolean attributeBoolean(AttributeSet attributes, String name, boolean app) {
        if (attributes == null) { return false; }
        return attributes.getAttributeBooleanValue(app ? "http://schemas.android.com/apk/res-auto" : "http://schemas.android.com/apk/res/android", name, false);
    }

    /**
     * NaN is the sentinel here, so callers must test with Float.isNaN, because NaN compares
     * unequal to itself.
     */
    public static float attributeFloat(AttributeSet attributes, String name, boolean app) {
        if (attributes == null) { return Float.NaN; }
        return attributes.getAttributeFloatValue(app ? "http://schemas.android.com/apk/res-auto" : "http://schemas.android.com/apk/res/android", name, Float.NaN);
    }

    public static String attributeString(AttributeSet attributes, String name, boolean app) {
        if (attributes == null) { return null; }
        return attributes.getAttributeValue(app ? "http://schemas.android.com/apk/res-auto" : "http://schemas.android.com/apk/res/android", name);
    }

    /**
     * Returns a size in sp; dp is converted and used as the fallback when there is no attribute
     * set or no android textSize.
     */
    public static float attributeTextSize(AttributeSet attrs, float dp) {
        float defaultSize = Display.dpToSp(dp);
        if (attrs == null) { return defaultSize; }
        String size = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
        if (size == null) { return defaultSize; }
        // A reference such as a dimen resource yields an ID, and the dimension is then read as a
        // packed complex value whose unit bits tell whether it is already in sp.
        int resourceID = attributeReference(attrs, "textSize", false);
        if (resourceID != -1) {
            TypedValue typed = new TypedValue();
            getResources().getValue(resourceID, typed, true);
            float resolved = TypedValue.complexToFloat(typed.data);
            int unit = (typed.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
            return unit == TypedValue.COMPLEX_UNIT_SP ? resolved : Display.dpToSp(resolved);
        }
        // For a literal value the last two characters are taken as the unit: "14sp" returns 14 and
        // "16dp" returns Display.dpToSp(16), so a literal needs a two-letter suffix for this parse
        // to work.
        float value = Float.valueOf(size.substring(0, size.length() - 2));

        return size.endsWith("sp") ? value : Display.dpToSp(value);
    }

    public static View inflate(int resourceID) {
        return inflate(resourceID, null);
    }

    public static View inflate(int resourceID, ViewGroup parent) {
        return inflate(resourceID, parent, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params; when add is
     * true, parent must not be null, because addView is then called on it.
     */
    public static View inflate(int resourceID, ViewGroup parent, boolean add) {
        View ret = Utility.getInflater().inflate(resourceID, parent, false);
        if (add) { parent.addView(ret); }
        return ret;
    }

    public static View inflate(Context context, int resourceID) {
        return inflate(context, resourceID, null);
    }

    public static View inflate(Context context, int resourceID, ViewGroup parent) {
        return inflate(context, resourceID, parent, false);
    }

    public static View inflate(Context context, int resourceID, ViewGroup parent, boolean attach) {
        View ret = Utility.getInflater(context).inflate(resourceID, parent, false);
        if (attach) { parent.addView(ret); }
        return ret;
    }
}

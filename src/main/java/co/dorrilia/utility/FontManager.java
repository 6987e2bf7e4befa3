package co.dorrilia.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import co.dorrilia.R;

import java.util.HashMap;

/**
 * Process-wide registry of asset typefaces keyed by name. Fonts must be loaded before lookup, and
 * unknown keys return null.
 */
public class FontManager {

    private static final String AttributeName = "font_face";
    private static final String WeightAttributeName = "textStyle";

    private static final String DefaultFont = "default";

    private static HashMap<String, Typeface> _fonts = new HashMap<String, Typeface>();

    /**
     * Loads an asset font by it's file name located in /assets/fonts/
     * @param fontFileName The font file name (including ext)
     */
    public static void loadFont(String fontFileName) {
        loadFont(fontFileName, FontManager.DefaultFont);
    }

    /**
     * Loads an asset font by it's file name located in /assets/fonts/
     * @param fontFileName The font file name (including ext)
     * @param fontKeyNameRes The String to look up the font by
     */
    public static void loadFont(String fontFileName, int fontKeyNameRes) {
        loadFont(fontFileName, Resource.string(fontKeyNameRes));
    }

    /**
     * Loads an asset font by it's file name located in /assets/fonts/
     * @param fontFileName The font file name (including ext)
     * @param fontKeyName The String to look up the font by
     */
    public static void loadFont(String fontFileName, String fontKeyName) {
        synchronized (_fonts) {
            // For example, "Title.ttf" is read from the asset path "fonts/Title.ttf".
            String fontAssetUrl = "fonts/" + fontFileName;

            Typeface tf;

            try {
                tf = Typeface.createFromAsset(Utility.getContext().getAssets(), fontAssetUrl);

                // A later load with the same key replaces the earlier typeface. If loading throws,
                // the failure is only logged and any earlier entry for that key stays.
                _fonts.put(fontKeyName, tf);
            } catch (Exception ex) {
                Utility.log("Could not get typeface '" + fontAssetUrl + "' because " + ex.getMessage());
            }
        }
    }

    /**
     * Gets the default font
     * @return
     */
    public static Typeface getFont() {
        return FontManager.getFont(FontManager.DefaultFont);
    }


    public static Typeface getFont(int fontKeyNameRes) {
        return FontManager.getFont(Resource.string(fontKeyNameRes));
    }

    /**
     * Gets the specified font.
     * @param fontKeyName
     * @return
     */
    public static Typeface getFont(String fontKeyName) {
        return _fonts.get(fontKeyName);
    }

    /**
     * This method checks for override attribute specified in xml file and overrides the font typeface.
     * @param xmlAttributeSet
     * @return
     */
    public static Typeface getFontByReference2(AttributeSet xmlAttributeSet) { //attributeSet

        try {
            int attributeId = Resource.attributeReference(xmlAttributeSet, AttributeName);

            // -1 means the attribute is absent, and the result is then null, as it is for any
            // exception during lookup.
            if (attributeId != -1) {
                String fontKey = Resource.string(attributeId);

                return FontManager.getFont(fontKey);
            }
        } catch (Exception ex) {
            return null;
        }

        return null;
    }


    // Reads the custom font face and the android text style from the view's attributes
    public static Pair<Typeface, Integer> getFontByReference(Context context, AttributeSet set) {

        TypedArray a1 = context.obtainStyledAttributes(set, R.styleable.workco);
        Typeface tf = null;
        int textStyle = 0;

        // extracting our custom attribute
        for (int i = 0; i < a1.getIndexCount(); i++) {
            int attr = a1.getIndex(i);

            if (attr == R.styleable.workco_fontFace) {
                String fontName = a1.getString(attr);
                // A name with no loaded font leaves tf null, so setTypeface falls back to the
                // default typeface in the given style.
                tf = FontManager.getFont(fontName);
            }
            else if (attr == R.styleable.workco_android_textStyle) {
                int fontStyle = a1.getInt(attr, 0);
                textStyle = fontStyle;
            }
        }

        // Recycled only after the loop, since nothing reads a1 afterwards.
        a1.recycle();

        // A -1 style is reduced to 0, which is Typeface.NORMAL, before it reaches setTypeface.
        if (textStyle == -1) {
            textStyle = 0;
        }

        return new Pair<Typeface, Integer>(tf, textStyle);
    }

    public static void setFontByReference(TextView view, AttributeSet set) {
        Pair p = getFontByReference(view.getContext(), set);

        view.setTypeface((Typeface)p.first, (Integer)p.second);
    }

    /**
     * Parses the raw textStyle string. For example, "bold|italic" gives BOLD | ITALIC, which is 3
     * (BOLD_ITALIC). Tokens must match exactly, so " italic" with a leading space, or any unknown
     * word, adds nothing. An empty or missing value, or any exception, gives NORMAL.
     */
    public static int getFontWeightByReference(AttributeSet xmlAttributeSet) { //attributeSet

        try {
            String textStyle = Resource.attributeString(xmlAttributeSet, WeightAttributeName, false);

            if (!Utility.isNullOrEmpty(textStyle)) {
                String[] styles = textStyle.split("\\|");

                int flags = Typeface.NORMAL;

                for (int c = 0; c < styles.length; c++) {
                    if ("normal".equals(styles[c])) {
                        // NORMAL is 0, so this token sets no bit.
                        flags |= Typeface.NORMAL;
                    }
                    else if ("bold".equals(styles[c])) {
                        flags |= Typeface.BOLD;
                    }
                    else if ("italic".equals(styles[c])) {
                        flags |= Typeface.ITALIC;
                    }
                }

                return flags;
            }
        } catch (Exception ex) {
            return Typeface.NORMAL;
        }

        return Typeface.NORMAL;
    }

}

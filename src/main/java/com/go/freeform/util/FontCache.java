/*
 * Caches Typefaces loaded from the assets "fonts/" folder, keyed by file name, so each font is
 * read from assets once per process and reused on later calls.
 */
package com.go.freeform.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontMap = new HashMap<String, Typeface>();

    public static Typeface getTypeFace(String fontName, Context context) {
        Typeface typeface = null;
        if (fontMap.containsKey(fontName)) {
            typeface = fontMap.get(fontName);
        } else {
            AssetManager assetManager = context.getAssets();
            typeface = Typeface.createFromAsset(assetManager, "fonts/" + fontName);
            fontMap.put(fontName, typeface);
        }

        return typeface;
    }
}

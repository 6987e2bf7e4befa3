/*
 * Small text helpers: title-casing phrases word by word, and building a clickable span styled with
 * the app's primary color.
 */
package co.dorrilia.abc.utility;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import co.dorrilia.abc.R;

public class StringUtility {
    /**
     * Splits on single spaces, so the empty tokens from double spaces are kept and rejoined: "a
     * b" gives "A  B". Trailing spaces are lost because split drops trailing empty strings. Null
     * or empty input gives null.
     */
    public static String capitalizePhrase(String phrase) {
        if (phrase == null || phrase.isEmpty()) {
            return null;
        }
        String[] words = phrase.split(" ");
        String capPhrase = "";
        for (String word : words) {
            capPhrase += (word.isEmpty() ? word : capitalizeWord(word)) + " ";
        }

        return capPhrase.substring(0, capPhrase.length() - 1);
    }

    /**
     * Expects a non-empty word; only the first character changes.
     */
    public static String capitalizeWord(String word) {
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    public static ClickableSpan makeLinkSpan(final View.OnClickListener listener, final Context context) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with the primary color and no underline.
                ds.setColor(context.getResources().getColor(R.color.primary_color));
                ds.setUnderlineText(false);
            }
        };
    }
}

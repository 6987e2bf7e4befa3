/*
 * Applies a span to the first occurrence of a substring in a TextView's text and sets the result
 * back; when the substring is absent, the view is left unchanged.
 */
package co.dorrilia.utility;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

public class TextUtility {

    public static void setSpannedText(TextView view, String subString, Object m_span) {
        setSpannedText(view, view.getText(), subString, m_span);
    }

    public static void setSpannedText(TextView view, CharSequence text, String subString, Object m_span) {
        int index = text.toString().indexOf(subString);
        if (index < 0) { return; }
        SpannableString span = new SpannableString(text);
        // Exclusive at both ends, so text inserted at either edge is not covered by the span.
        span.setSpan(m_span, index, index + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}

package b0;

import android.widget.TextView;

/**
 * Binding adapter for texts: a null text shows as empty.
 */
public final class TextBindingAdapters {

  private TextBindingAdapters() {
  }

  public static void setText(TextView view, CharSequence text) {
    CharSequence newText = text == null ? "" : text;
    // Setting an equal text again would reset the cursor and relayout for nothing.
    if (!newText.toString().contentEquals(view.getText())) {
      view.setText(newText);
    }
  }
}

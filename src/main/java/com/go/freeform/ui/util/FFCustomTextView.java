/*
 * Sets a font on the text from a layout attribute and can fold long text into a few lines ending
 * in a tappable image marker, switching between folded and unfolded views. The constructor reads
 * the font name and resolves it through FontCache. makeTextViewResizable saves the full text in
 * the view's tag, then waits for a layout pass to cut the text and add the marker. A click on the
 * marker restores the text from the tag and calls makeTextViewResizable again for the opposite
 * view.
 */
package com.go.freeform.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import co.dorrilia.abc.R;

import com.go.freeform.util.FontCache;

/**
 * Custom TextView
 * Add Custom font
 */
public class FFCustomTextView extends AppCompatTextView {

    public FFCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        // The font name is read from index 0 of the FFTextView styleable, and the TypedArray is
        // recycled once the typeface is set.
        TypedArray textViewAttributes = context.obtainStyledAttributes(attrs, R.styleable.FFTextView);
        String textViewFont = textViewAttributes.getString(0);
        Typeface customFont = selectTypeface(context, textViewFont);
        setTypeface(customFont);
        textViewAttributes.recycle();
    }

    private Typeface selectTypeface(Context context, String fontName) {
        // Any exception from FontCache gives null, and that null is passed on to setTypeface.
        try {
            return FontCache.getTypeFace(fontName,context);
        }
        catch (Exception exception){
            return null;
        }
    }

    /**
     * Only text that lays out in more than this many lines gets the marker, whatever maxLine the
     * caller passes.
     */
    private final int MAX_LINE = 3;
    /**
     * This text is added to the shown string, and an ImageSpan later draws the drawable over it;
     * it is 13 characters long.
     */
    private String expandDescription = " .... More   ";

    public Drawable getDescriptionDrawable(boolean more){
        Drawable drawable = more ? getResources().getDrawable(R.drawable.description_more) :
                getResources().getDrawable(R.drawable.description_less);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                    final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // The clickable span covers the first place the marker text appears, so taps only on the
        // marker switch the view.
        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // Setting the same layout params again asks for a new layout, which is when
                    // the listener added by makeTextViewResizable runs.
                    tv.setLayoutParams(tv.getLayoutParams());
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                    if (viewMore) {
                        makeTextViewResizable(tv, -1, false, getDescriptionDrawable(false));
                    } else {
                        makeTextViewResizable(tv, MAX_LINE, true,getDescriptionDrawable(true));
                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    public void makeTextViewResizable(final TextView tv, final int maxLine, final boolean viewMore, final Drawable drawable) {

        // The tag is set only once, so it keeps the full original text even after the shown text
        // has been cut.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                String text;
                int lineEndIndex;
                ViewTreeObserver obs = tv.getViewTreeObserver();
            if (tv.getLineCount() > MAX_LINE) {
              SpannableStringBuilder spanableText = new SpannableStringBuilder();
              // The listener removes itself before setText, so the layout that setText triggers
              // does not cut the text twice; text of three lines or fewer leaves it registered.
              obs.removeOnGlobalLayoutListener(this);
              if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                  lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                  text = tv.getText().subSequence(0, lineEndIndex - expandDescription.length()) + "... " + expandDescription;
              } else {
                  // A maxLine of zero or less keeps the whole text and only adds the marker, which
                  // is how the unfolded view is shown.
                  lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                  text = tv.getText().subSequence(0, lineEndIndex) + " " + expandDescription;
              }
              spanableText.append(text);
              ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
              spanableText.setSpan(imgSpan, text.indexOf(expandDescription), text.length(),
                                      Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
              // LinkMovementMethod lets touches on the text reach the ClickableSpan.
              tv.setMovementMethod(LinkMovementMethod.getInstance());
              tv.setText(
                    addClickablePartTextViewResizable(spanableText, tv, lineEndIndex, expandDescription, viewMore),
                        TextView.BufferType.SPANNABLE);
            }
            }
        });



    }

  }

package co.dorrilia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import co.dorrilia.R;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.FontManager;

/**
 * Allows for the use of attributes within the workco namespace to apply to
 * the textview.
 *
 *  - designWidth: the design width used to compute the text scale
 *  - android:textAllCaps: forces all caps
 *  - fontFace: used with custom font
 *  - android:textStyle: used with default fonts
 *
 */

public class TextParams {
    /**
     * Constructor
     * @param context - the parent context
     * @param attrs - the xml params of the textview
     */
    public TextParams(Context context, AttributeSet attrs)
    {
        // getIndexCount below walks only the workco attributes actually present in attrs.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.workco);

        /** Parse all the parameters with the workco namespace **/
        for(int i = 0; i < a.getIndexCount(); ++i)
        {
            int attr = a.getIndex(i);

            /** Custom font face **/
            if(attr == R.styleable.workco_fontFace)
                typeFace = FontManager.getFont(a.getString(attr));

            /** Default font weight **/
            else if(attr == R.styleable.workco_android_textStyle)
                typeWeight = a.getInt(attr, Typeface.NORMAL);

            /** Text color **/
            else if(attr == R.styleable.workco_android_textColor)
                color = a.getColor(attr,  Color.BLACK);

            /** Default text size **/
            else if(attr == R.styleable.workco_android_textSize)
                textSize = a.getDimension(attr, 16f); //temp default size

            else if(attr == R.styleable.workco_android_textAllCaps)
                allCaps = a.getBoolean(attr, false);

            /** Scale of text **/
            else if(attr == R.styleable.workco_designWidth)
            {
                // The screen width is the fallback value. A width of 0 leaves textScale unset, and
                // it later defaults to 1. Screen 1080 with design 720 gives scale 1.5.
                float designWidth = a.getDimension(attr, Display.getScreenWidth());
                textScale = (designWidth == 0) ? textScale :
                            Display.getScreenWidth() / designWidth;
            }
        }

        /** Use the default style of 1 if no text scale specified */
        if(textScale == null)
            textScale = 1f;

        // All values are read before the array is returned.
        a.recycle();
    }


    /**
     * Performs the text initialization on a TextView
     * @param textview - the textview to initialize
     */
    public void initializeTextView(TextView textview)
    {
        /** Apply font and font weight to the custom text field */
        if(typeFace != null)
        {
            // A null field means the attribute was absent, so only attributes given in XML are
            // applied.
            if(typeWeight != null)
                textview.setTypeface(typeFace, typeWeight);
            else
                textview.setTypeface(typeFace);
        }
        /** Check the default font weight provided  by XML */
        else if(typeWeight != null)
            textview.setTypeface(textview.getTypeface(), typeWeight);

        /** Force all caps text */
        if(allCaps != null)
            textview.setAllCaps(allCaps);


        /** Apply text size to the custom text field */
        if(textSize != null)
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        else
            textSize = textview.getTextSize();

        /** Apply text color to the custom text field */
        if(color != null)
            textview.setTextColor(color);
    }

    /** Public Params **/
    public Float textScale, textSize;
    /**
     * Boxed types let null mean not set in XML.
     */
    public Integer typeWeight,  color;
    public Boolean allCaps;
    public Typeface typeFace;

}

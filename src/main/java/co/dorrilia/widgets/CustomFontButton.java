/*
 * Button styled by a TextParams built from its XML attributes and applied in the constructor.
 * Every text size set through setTextSize(int, float) is multiplied by that TextParams' textScale.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import co.dorrilia.utility.Utility;

public class CustomFontButton extends Button
{
    protected TextParams _textParams;

    public CustomFontButton(Context context)
    {
        this(context, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttrs)
    {
        super(context, attrs, defStyleAttrs);
        if (isInEditMode())
        {
            Utility.initialize(context);
        }
        _textParams = new TextParams(context, attrs);
        _textParams.initializeTextView(this);
    }

    @Override
    public void setTextSize(int unit, float size)
    {
        // For example, a textScale of 1.5 turns a requested 14 into 21 in the same unit.
        super.setTextSize(unit, _textParams.textScale.floatValue() * size);
    }
}

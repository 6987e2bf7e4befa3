package co.dorrilia.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import co.dorrilia.utility.Utility;

/**
 * EditText with the custom font and text scale of TextParams, and one icon drawn at its right
 * edge (setIcon, clearIcon); _iconWidth is the width of the icon shown, 0 without one.
 */
public class CustomFontEditText extends EditText
{
    protected TextParams _textParams;
    protected int _iconWidth;

    public CustomFontEditText(Context context)
    {
        this(context, null);
    }

    public CustomFontEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttrs)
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
        super.setTextSize(unit, _textParams.textScale.floatValue() * size);
    }

    /** Shows the drawable resource at the right edge; 0 removes the icon. */
    public void setIcon(int resource)
    {
        if (resource == 0)
        {
            clearIcon();
            return;
        }
        Drawable icon = getContext().getResources().getDrawable(resource, getContext().getTheme());
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], icon, drawables[3]);
        _iconWidth = icon.getIntrinsicWidth();
    }

    /** Removes the icon set with setIcon. */
    public void clearIcon()
    {
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        _iconWidth = 0;
    }
}

package co.dorrilia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import co.dorrilia.R;

/**
 * Logic that supports adding color filters via XML params
 */
public class TintedImageView extends ClearableImageView
{
    /**
     * Constructor
     * @param context - the root context
     */
    public TintedImageView(Context context)
    {
        super(context);
    }

    /**
     * Constructor
     * @param context - the root context
     * @param attrs - the set of xml attributes
     */
    public TintedImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     * @param context - the root context
     * @param attrs - the set of xml attributes
     * @param defStyle - the default style attribute
     */
    public TintedImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        /** Process xml attributes for the ImageView only */
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.workco);
        // This runs from the constructor, so an override runs before the subclass's own fields are
        // initialised.
        for(int i = 0; i < a.getIndexCount(); i++)
            processStyleAttributes(a, a.getIndex(i));
        a.recycle();
    }

    /**
     * Routine for finding XML styled attributes
     * @param a - the typed array of attributes
     * @param attrId - the ID of the attribute to parse
     * @return whether the attribute was added to the view
     */
    protected boolean processStyleAttributes(TypedArray a, int attrId)
    {
        /** Color Filter Attribute **/
        if(attrId == R.styleable.workco_colorFilter)
        {
            // The default 0 is never used, since this runs only for attributes present in the
            // array.
            setColorFilter(a.getColor(attrId, 0));
            return true;
        }

        // False tells overriding subclasses the attribute is still theirs to handle.
        return false;
    }
}

/*
 * Scroll view that can be positioned with fractions of the screen width and height. For example,
 * setXAsPercent(0.25) on an 800-pixel-wide screen sets x to 200, and getXAsPercent then returns
 * 0.25.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import co.dorrilia.utility.Display;

public class AnimatableScrollView extends ScrollView
{
    public AnimatableScrollView(Context context) {
        super(context);
    }

    public AnimatableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setXAsPercent(float percentage)
    {
        setX(Display.getScreenWidth() * percentage);
    }

    public float getXAsPercent()
    {
        return getX() / Display.getScreenWidth();
    }

    public void setYAsPercent(float percentage)
    {
        // Uses the screen height, not the parent's height.
        setY(Display.getScreenHeight() * percentage);
    }

    public float getYAsPercent()
    {
        return getY() / Display.getScreenHeight();
    }
}

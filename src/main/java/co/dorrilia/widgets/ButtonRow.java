/*
 * Row of equally weighted buttons built by a pluggable ButtonFactory, with clicks reported to an
 * OnButtonSelectedListener as positions. setButtons discards all buttons and rebuilds them.
 * setButtonData relabels the existing button views, detaches surplus ones and creates only the
 * missing ones, keeping every created view in _buttons. A click is mapped back to a position by
 * the button's index in that list. When no factory is set, either method installs
 * DefaultButtonFactory, which makes TextViews styled by the row's TextParams.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import co.dorrilia.utility.Utility;

import java.util.ArrayList;

/**
 * Displays buttons in a single row with options to display
 * a divider between the buttons.
 *
 * Use this instead of a TabWidget when displaying above a TabHost in order to
 * provide more flexibility, such as centering the tabs.
 *
 */
public class ButtonRow extends TableRow implements View.OnClickListener
{
    /**
     * One params instance is shared by all buttons: zero width with weight 1. With a weight sum
     * equal to the button count, each button gets an equal share of the row.
     */
    private static final TableRow.LayoutParams DefaultLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    /**
     * Holds every button created since the last setButtons, in position order, including ones that
     * setButtonData detached.
     */
    protected ArrayList<View> _buttons;
    protected ButtonFactory _factory;
    protected OnButtonSelectedListener _listener;
    private TextParams _textParams;

    public static interface ButtonFactory
    {
        public View createButton(ButtonRow parent);
        public void setButtonData(View button, Object data);
    }

    public ButtonRow(Context context)
    {
        this(context, null);
    }

    public ButtonRow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (isInEditMode())
        {
            Utility.initialize(context);
        }
        _buttons = new ArrayList<View>();
        _textParams = new TextParams(context, attrs);
    }

    public TextParams getTextParams()
    {
        return _textParams;
    }

    public void setDivider(int color, int width, int height)
    {
        ShapeDrawable shape = new ShapeDrawable();
        shape.setIntrinsicWidth(width);
        shape.setIntrinsicHeight(height);
        shape.getPaint().setColor(color);
        setDivider(shape);
    }
    
    public void setDivider(int drawableResourceId)
    {
        setDivider(getResources().getDrawable(drawableResourceId));
    }
    
    public void setDivider(Drawable drawable)
    {
        setDividerDrawable(drawable);
        // Dividers are drawn only between buttons, not before the first or after the last.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }
    
    public void clearButtons()
    {
        // Only detaches the views; _buttons keeps them, so a later setButtonData re-attaches and
        // reuses them.
        removeAllViews();
    }

    public void setButtons(PagerAdapter pagerAdapter)
    {
        int length = pagerAdapter.getCount();        
        String[] buttons = new String[length];
        for (int i=0; i<length; i++)
        {
            // Every page title must be non-null, because toString is called on it.
            buttons[i] = pagerAdapter.getPageTitle(i).toString();
        }
        setButtons(buttons);
    }

    public void setButtonData(Object[] buttonData)
    {
        this.setButtonData(buttonData, buttonData.length);
    }

    public void setButtonData(Object[] buttonData, float weightSum)
    {
        if (_factory == null)
        {
            setButtonFactory(new DefaultButtonFactory());
        }
        int length = buttonData.length;

        // Attempt to reuse buttons where possible.
        if (_buttons != null)
        {
            // With 5 existing buttons and 3 items, buttons 0 to 2 are relabeled, and 3 and 4 are
            // detached but stay in the list. With 3 existing buttons and 5 items, 0 to 2 are
            // relabeled and two new buttons are created below.
            for (int i = 0; i < _buttons.size(); i++)
            {
                if (i >= length)
                {
                    removeView(_buttons.get(i));
                }
                else
                {
                    View button = _buttons.get(i);
                    // Re-add the button only if it was removed earlier.
                    if (button.getParent() == null)
                    {
                        // addView appends, and only trailing buttons are ever detached, so
                        // re-attached buttons return in list order.
                        addView(button);
                    }
                    _factory.setButtonData(button, buttonData[i]);
                }
            }
        }

        // If additional buttons are needed, create them.
        if (buttonData.length > _buttons.size())
        {
            for (int i = _buttons.size(); i < buttonData.length; i++)
            {
                _buttons.add(createButton(buttonData[i]));
            }
        }

        // Each button has weight 1, so a weight sum larger than the number of attached buttons
        // leaves part of the row empty.
        setWeightSum(weightSum);
    }

    public void setButtons(Object[] buttonText)
    {
        if (_factory == null)
        {
            setButtonFactory(new DefaultButtonFactory());
        }
        clearButtons();
        int length = buttonText.length;
        // Replaces the list, so buttons from earlier calls are no longer tracked or reused.
        _buttons = new ArrayList<View>(length);
        for (int i=0; i<length; i++)
        {
            _buttons.add(createButton(buttonText[i]));
        }
        setWeightSum(length);
    }

    public void setButtonFactory(ButtonFactory factory)
    {
        _factory = factory;
    }

    protected View createButton(Object data)
    {
        View button = _factory.createButton(this);
        _factory.setButtonData(button, data);
        addView(button);
        // Set after addView, so the shared row params replace whatever params addView assigned.
        button.setLayoutParams(DefaultLayoutParams);
        button.setOnClickListener(this);

        return button;
    }

    public View getButton(int i)
    {
        return _buttons.get(i);
    }

    public static class DefaultButtonFactory implements ButtonFactory
    {
        protected void initializeText(ButtonRow parent, TextView text)
        {
            TextParams textParams = parent.getTextParams();
            textParams.initializeTextView(text);
        }

        @Override
        public void setButtonData(View button, Object data)
        {
            TextView text = (TextView) button;
            // Blindly set the text.
            text.setText(data.toString());
        }

        @Override
        public View createButton(ButtonRow parent)
        {
            TextView text = new TextView(parent.getContext());
            initializeText(parent, text);
            return text;
        }
    }

    public static interface OnButtonSelectedListener
    {
        public void onButtonSelected(int position);
    }

    public void setOnButtonSelectedListener(OnButtonSelectedListener listener)
    {
        _listener = listener;
    }

    @Override
    public void onClick(View button)
    {
        // Notify the listener of which button was just pressed.
        int position = _buttons.indexOf(button);
        if (_listener != null)
        {
            _listener.onButtonSelected(position);
        }
    }
}

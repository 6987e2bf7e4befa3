package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Page Indicator
 *
 * A set of icons or views that can indicate a state of selection (e.g. for scrolling views)
 */
public class PageIndicator extends LinearLayout {

    public PageIndicator(Context context)
    {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Icons are laid out in one row.
        setOrientation(HORIZONTAL);
    }

    /** Misc. Methods **/

    /**
     * Initializes the selector and its selection parameters
     */
    public void initialize(IconController selector, int padding, int size)
    {
        // The selector must be set before setSize, which adds nothing while it is null.
        _selector = selector;

        /** Grab params */
        _iconPadding = padding;

        setSize(size);
    }

    /**
     * Refreshes the number of indicators that should be displayed
     * @param size - number of views that should be indicated
     */
    public void setSize(int size)
    {
        /** Bad selector, don't add views */
        if(_selector == null)
            return;

        /** Clear childrens */
        removeAllViews();
        // Both are cleared together so that _icons index i always matches child i.
        _icons.clear();

        /** Add selector views */
        for(int i = 0; i < size; i++)
        {
            /** Create a new view with padding, and initially unselected */
            View v = _selector.createView(getContext());
            // Half the padding goes on each side, so neighbours are spaced by the full padding. 10
            // gives 5 per side; an odd 11 also gives 5 per side.
            v.setPadding(_iconPadding / 2, 0, _iconPadding / 2, 0);
            // Every icon starts unselected; only the active one is toggled afterwards.
            _selector.toggleView(v, false);

            /** Add the view and refresh the selection */
            _icons.add(v);
            addView(v);
        }
        // Reapplies the previous selection. If the new size no longer covers it, the selection
        // becomes -1.
        setActivePage(_currentSelection);
    }

    /**
     * Sets the current page to show as selected
     * @param position - position marked as selected
     */
    public void setActivePage(int position)
    {
        /** Bad selector, don't add views */
        if(_selector == null)
            return;

        /** Force clear current selection */
        clearSelection();

        /** Bad selection, don't select */
        if(position == -1 || position >= _icons.size())
            _currentSelection = -1;
        else
        {
            /** Toggle new selection */
            _currentSelection = position;
            // Position must be -1 or non-negative. Other negative values reach get() and fail.
            _selector.toggleView(_icons.get(_currentSelection), true);
        }
    }

    /**
     * Clears the current selected item
     */
    public void clearSelection()
    {
        /** Bad selector, don't add views */
        if(_selector == null)
            return;

        /** Clear current selection */
        if(_currentSelection != -1 && _currentSelection < _icons.size())
            _selector.toggleView(_icons.get(_currentSelection), false);
        // -1 means nothing is selected.
        _currentSelection = -1;
    }

    /** Private Fields **/

    /** State Fields **/
    private IconController _selector;

    /** Utility Fields **/
    private ArrayList<View> _icons = new ArrayList<View>();
    private int _iconPadding; //the padding of a selector
    /**
     * Starting at 0 makes the first setSize select the first icon.
     */
    private int _currentSelection = 0;


    /**
     * Interface for the icon selector
     * - Abstracts the creation and toggling of views
     */
    public interface IconController
    {
        /**
         * Creates a view that can be modified
         * @param context - the root context
         * @return view to use for this selector
         */
        public View createView(Context context);

        /**
         * Refreshes the state of the view
         * @param v - the view to be modified
         * @param isSelected - the state of the selector
         */
        public void toggleView(View v, boolean isSelected);
    }

    /**
     * Implementation of Image Icon Selector
     */
    public static abstract class ImageIconSelector implements IconController
    {
        /**
         * Constructor for individual selector
         */
        public ImageIconSelector(int resource)
        {
            _iconResource = resource;
        }

        /**
         * Creates the image view
         */
        @Override
        public View createView(Context context)
        {
            // Each call builds a new ImageView showing the unselected resource; subclasses decide
            // how selection looks.
            ImageView v = new ImageView(context);
            v.setImageResource(_iconResource);
            return v;
        }

        protected int _iconResource;
    }

    /**
     * Implementation of the multi icon selector
     * interface
     */
    public static class MultiIconSelector extends ImageIconSelector implements IconController
    {

        /**
         * Constructor for individual selector
         * @param resource - the unselected icon
         * @param selected - the selected icon
         */
        public MultiIconSelector(int resource, int selected)
        {
            /** Parent Constructor **/
            super(resource);

            _selectedIcon = selected;
        }

        @Override
        public void toggleView(View v, boolean isSelected)
        {
            // A plain View gets the icon as its background, so any view type from createView can
            // be used.
            int resource = isSelected ? _selectedIcon : _iconResource;

            /** Change the view depending on the underlying type */
            if(v instanceof ImageView)
                ((ImageView)v).setImageResource(resource);
            else
                v.setBackgroundResource(resource);

        }

        private int _selectedIcon;
    }

    /**
     * Implementation of the alpha controller interface
     */
    public static class AlphaController extends ImageIconSelector implements IconController
    {
        /**
         * Constructor for individual selector
         * @param unselectedAlpha - the alpha of an unselected item
         */
        public AlphaController(int resource, float unselectedAlpha)
        {
            /** Parent Constructor **/
            super(resource);

            // Applied to unselected icons; selected icons always get alpha 1.
            _unselectedAlpha = unselectedAlpha;
        }

        @Override
        public void toggleView(View v, boolean isSelected)
        {
            /** Flip selected **/
            v.setAlpha(isSelected ? 1f : _unselectedAlpha);
        }

        private float _unselectedAlpha;
    }

}

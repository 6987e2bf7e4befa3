/*
 * Describes one settings row: its name, the fragment type it opens, and either an icon or the two
 * sign-out click listeners, depending on which constructor built it.
 */
package co.dorrilia.abc.settings.preference;

import android.view.View;

/**
 * A preference list item that, besides its name, holds the type
 * of the fragment it switches to when clicked.
 */

public class PreferenceListItem
{
    /**
     * Set to true only by the image constructor, so hasIcon is false for rows built with either of
     * the other two.
     */
    private boolean _hasImage;
    private int _fragmentType;
    /**
     * Stays 0 when no icon was given.
     */
    private int _imageResource;
    private String _name;
    /**
     * Both listeners are read directly by the adapter for the footer row, and they are null on
     * rows built without them.
     */
    public View.OnClickListener signOutFreeformClickListener;
    public View.OnClickListener signOutProviderClickListener;

    public PreferenceListItem(String name, int fragmentType) {
        _name = name;
        _fragmentType = fragmentType;
    }

    public PreferenceListItem(String name, int fragmentType, View.OnClickListener signOutFreeformListener, View.OnClickListener signOutProviderClickListener) {
        _name = name;
        _fragmentType = fragmentType;
        this.signOutFreeformClickListener = signOutFreeformListener;
        this.signOutProviderClickListener = signOutProviderClickListener;
    }

    public PreferenceListItem(String name, int fragmentType, int imageResource)
    {
        _name = name;
        _fragmentType = fragmentType;
        _imageResource = imageResource;
        _hasImage = true;
    }

    public String getName()
    {
        return _name;
    }

    public int getFragmentType()
    {
        return _fragmentType;
    }

    public int getImageResource()
    {
        return _imageResource;
    }

    public boolean hasIcon()
    {
        return _hasImage;
    }
}

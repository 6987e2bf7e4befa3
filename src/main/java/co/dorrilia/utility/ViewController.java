package co.dorrilia.utility;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Owns one view tree and the code that drives it. The tree is either given or inflated from a
 * layout into a parent (without being attached to it).
 */
public class ViewController {
    protected View _view;

    public ViewController(View view) {
        _view = view;
    }

    public ViewController(Context context, ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(context), parent, layoutId);
    }

    public ViewController(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        this(inflater.inflate(layoutId, parent, false));
    }

    public View getView() {
        return _view;
    }

    public Context getContext() {
        return _view.getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(int resourceId) {
        return getContext().getString(resourceId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) _view.findViewById(id);
    }

    /** Adds a child to the controlled view, which must be a ViewGroup. */
    public void addView(View child) {
        ((ViewGroup) _view).addView(child);
    }

    /** Adds a child to the controlled view (a ViewGroup) at the given index. */
    public void addView(View child, int index) {
        ((ViewGroup) _view).addView(child, index);
    }

    /** Removes a child from the controlled view (a ViewGroup). */
    public void removeView(View child) {
        ((ViewGroup) _view).removeView(child);
    }

    /** Called when the view is no longer used; subclasses release what they hold. */
    public void destroy() {
    }
}

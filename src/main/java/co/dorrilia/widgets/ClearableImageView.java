/*
 * ImageView that remembers whether its content came from a URL or a resource id, so the content
 * can be reloaded after destroy or restored from saved state. URL loads and cancellations go
 * through the static LoadingMethod, which must be set before any URL is assigned.
 * _previousAssignment holds the last requested URL or resource id and turns a repeat request for
 * the same value into a no-op. setImageBitmap(null) and destroy clear it.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ClearableImageView extends ImageView implements DestroyableView
{
    /**
     * Either a String URL or an Integer resource id; null when nothing is assigned.
     */
    private Object _previousAssignment = null;
    private String _url = null;
    private int _resourceId = 0;
    private Object _onLoadCallback;
    private boolean _disableSaveRestore = false;

    // Replaceable loading method.
    public static LoadingMethod LoadingMethod;

    public static interface LoadingMethod<T>
    {
        public void loadBitmap(ClearableImageView image, String url, T callback);
        public void cancelImageRequest(ClearableImageView image);
    }

    public ClearableImageView(Context context)
    {
        this(context, null);
    }

    public ClearableImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClearableImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public String getImageUrl()
    {
        return _url;
    }

    public void setImageUrl(String url)
    {
        // IMPORTANT: Do not reset the previously requested if it is the same.
        if (url != null && url.equals(_previousAssignment)) return;

        _url = url;
        _resourceId = 0;

        // Stop any pending requests from this view.
        if (_previousAssignment != null)
        {
            cancelImageRequest();
        }

        // Set the assignment first in case it is synchronous.
        _previousAssignment = _url;

        loadBitmap(_url);
    }

    public void cancelImageRequest()
    {
        LoadingMethod.cancelImageRequest(this);
    }

    private void loadBitmap(String url)
    {
        LoadingMethod.loadBitmap(this, url, _onLoadCallback);
    }

    @Override
    public void setImageResource(int resId)
    {
        // A resource id never equals a stored URL string, so switching from a URL to a resource
        // always applies.
        if (Integer.valueOf(resId).equals(_previousAssignment)) return;

        _resourceId = resId;
        _previousAssignment = resId;
        _url = null;
        super.setImageResource(_resourceId);
    }

    public void restoreContent()
    {
        // A resource id takes priority over a URL when both are stored.
        if (_resourceId != 0)
        {
            setImageResource(_resourceId);
        }
        else if (_url != null)
        {
            // After destroy the assignment is null, so a stored URL triggers a fresh load. If the
            // same URL is still assigned, setImageUrl returns early.
            setImageUrl(_url);
        }
    }

    public void setOnLoadedListener(Object onLoadCallback)
    {
        _onLoadCallback = onLoadCallback;
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        // With save and restore disabled, only the superclass state is saved, so the URL and
        // resource id are not kept.
        if (_disableSaveRestore) return super.onSaveInstanceState();

        final Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putString("url", _url);
        bundle.putInt("resource", _resourceId);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        if (state instanceof Bundle)
        {
            Bundle bundle = (Bundle) state;
            _url = bundle.getString("url");
            _resourceId = bundle.getInt("resource");
            // The fields are restored before restoreContent runs, so it can reload the saved URL
            // or resource.
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
            restoreContent();
        }
        else
        {
            super.onRestoreInstanceState(state);
        }
    }

    public void disableSaveRestore(boolean disable)
    {
        _disableSaveRestore = disable;
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        // Clear the url request or resource id if directly assigned.
        if (bm == null && _previousAssignment != null)
        {
            // A non-null bitmap keeps the assignment, so a later request for the same URL is still
            // skipped.
            _previousAssignment = null;
            _resourceId = 0;
            _url = null;
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void destroy()
    {
        // Forget the current assignment and unset the drawable.
        _previousAssignment = null;
        // _url and _resourceId stay in place, so restoreContent can reload the content later.
        super.setImageBitmap(null);
    }
}

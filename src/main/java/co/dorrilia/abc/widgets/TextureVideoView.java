/*
 * Plays a video in a TextureView through a MediaPlayer, with the file fetched from a URL by the
 * app's request manager. setUrlSource stores the URL, waits for the loaded file, then resets the
 * player, points it at the file and prepares it asynchronously; the OnPreparedListener given to
 * setMPOnPrepared decides when play is called. Each new texture surface is attached to the player
 * as it appears. A player error or IllegalStateException is retried once per construction or
 * allowRetry, and destroy swaps in a fresh player.
 */
package co.dorrilia.abc.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.video.VideoLoader;

import java.io.File;
import java.io.IOException;

public class TextureVideoView extends TextureView {

    private static final String TAG = "TextureVideoView";
    private MediaPlayer _mp;
    private MediaPlayer.OnPreparedListener _listener;
    private String _url;
    /**
     * Set by destroy so a file that finishes loading afterwards is dropped; each setUrlSource
     * clears it again.
     */
    private boolean _stopped;
    /**
     * One-shot retry flag: true after construction or allowRetry, cleared when onError or the
     * IllegalStateException path uses the retry.
     */
    private boolean _retryOnFail;
    private Surface _surface;
    TextureView.SurfaceTextureListener listener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // initialize only builds a player when _mp is null, so in the usual case the existing
            // player gets the new surface.
            TextureVideoView.this.initialize();
            _surface = new Surface(surface);
            TextureVideoView.this._mp.setSurface(_surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            if (_surface != null) {
                _surface.release();
                _surface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout previews skip player creation and the surface listener entirely.
        if (isInEditMode()) return;
        _retryOnFail = true;
        initialize();
        this.setSurfaceTextureListener(listener);
    }

    public void allowRetry() {
        _retryOnFail = true;
    }

    private void initialize() {
        if (_mp == null) {
            _mp = new MediaPlayer();
            // Uses whatever listener setMPOnPrepared stored; before that call it is null.
            _mp.setOnPreparedListener(_listener);
            _mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Reloads the same URL once; returning false leaves the error unhandled, which
                    // MediaPlayer follows with its completion callback.
                    if (_retryOnFail && _url != null) {
                        _retryOnFail = false;
                        TextureVideoView.this.setDataSource(_url);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the view to cover the given box at 16:9, overflowing one side instead of
        // letterboxing: 900x900 has ratio 1.0 below 1.78, so width becomes 1600; 1920x800 has
        // ratio 2.4, so height becomes 800 x 2.4 / 1.78 = 1080.
        float const_ratio = (float) 16 / 9;
        float height = MeasureSpec.getSize(heightMeasureSpec);
        float width = MeasureSpec.getSize(widthMeasureSpec);
        float available_ratio = width / height;
        if (available_ratio < const_ratio) {
            float ratio = const_ratio / available_ratio;
            setMeasuredDimension((int) (width * ratio), (int) (height));
        } else {
            float ratio = available_ratio / const_ratio;
            setMeasuredDimension((int) (width), (int) (height * ratio));
        }

    }

    public void setDataSource(String url) {
        // A null URL is ignored, leaving the current player and _url unchanged.
        if (url == null) return;
        setUrlSource(url);
    }

    public void setUrlSource(final String url) {
        // Clearing _stopped lets this load through even after an earlier destroy.
        _stopped = false;
        _url = url;
        ABCFamily.get().getRequestManager().loadVideo(url, new VideoLoader.VideoLoadedListener() {
            @Override
            public void onVideoLoaded(String url, File video) {
                if (_stopped) return;
                try {
                    TextureVideoView.this.initialize();
                    // Order matters: detach the display, rebuild the surface, then reset, since
                    // MediaPlayer accepts a data source only in the idle state reset returns it
                    // to.
                    _mp.setDisplay(null);
                    clearSurface();
                    _mp.reset();
                    _mp.setDataSource(video.toString());
                    prepare();
                } catch (IllegalStateException e) {
                    Log.w(TAG, "IllegalStateException occurred when trying to set url source to MediaPlayer. Retry: " + _retryOnFail, e);
                    if (_retryOnFail) {
                        // destroy sets _stopped, and the recursive setUrlSource clears it again
                        // before reloading into the new player.
                        _retryOnFail = false;
                        // Destroy media player reference and instantiate a new one
                        destroy();
                        setUrlSource(url);
                    }
                } catch (IOException e) {
                    Log.w(TAG, "IOException occurred when trying to set url source to MediaPlayer.", e);
                } catch (Exception e) {
                    Log.w(TAG, "Exception occurred when trying to set url source to MediaPlayer.", e);
                }
            }
        });
    }

    /*
     Detaches this view from its parent and re-adds it at the front to reset the surface.
      */
    public void clearSurface() {
        // The view must be attached to a ViewGroup parent; index 0 makes it the first child, drawn
        // beneath later siblings.
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeView(this);
        parent.addView(this, 0);
    }


    private void prepare() {
        try {
            // Prepares in the background; the stored OnPreparedListener fires when the player is
            // ready.
            _mp.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "Error when calling prepare in TextureVideoView", e);
        }
    }

    public void play() {
        try {
            // Any exception from start is logged and swallowed, so calling play before preparation
            // does not throw to the caller.
            _mp.start();
        } catch (Exception e) {
            Log.w(TAG, "Error when calling play in TextureVideoView", e);
        }
    }

    public void destroy() {
        try {
            _mp.stop();
        } catch (Exception e) {
            Log.w(TAG, "Error when calling Stop in TextureVideoView", e);
        }
        try {
            _mp.release();
        } catch (Exception e) {
            Log.w(TAG, "Error when calling release in TextureVideoView", e);
        }
        // A new idle player is created right away, so _mp is non-null again after destroy while
        // _stopped drops pending loads.
        _mp = null;
        _stopped = true;
        initialize();
    }

    public void setMPOnPrepared(MediaPlayer.OnPreparedListener _listener) {
        // Also kept in _listener so players built later by initialize receive it.
        if (_mp != null) _mp.setOnPreparedListener(_listener);
        this._listener = _listener;
    }
}

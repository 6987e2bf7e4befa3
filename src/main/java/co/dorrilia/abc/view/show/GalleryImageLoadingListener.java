/*
 * Image-loader callback for a gallery fragment that acts only on success: it copies the loaded
 * bitmap's width and height into the fragment, then asks the fragment to recompute its image
 * layout.
 */
package co.dorrilia.abc.view.show;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GalleryImageLoadingListener implements ImageLoadingListener {

    /**
     * The fragment whose bitmap size fields this listener writes.
     */
    final GalleryFragment fragment;

    GalleryImageLoadingListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        fragment._bitmapWidth = loadedBitmap.getWidth();
        fragment._bitmapHeight = loadedBitmap.getHeight();
        fragment.processImageLayoutParams();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}

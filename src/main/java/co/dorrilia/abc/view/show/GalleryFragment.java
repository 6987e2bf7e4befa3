package co.dorrilia.abc.view.show;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One photo of a gallery modal, with its caption. When the photo has loaded, the
 * {@link GalleryImageLoadingListener} keeps its size here and the image is sized to fill the
 * page's width (or height) keeping the photo's shape.
 */
public class GalleryFragment extends Fragment {

    private static final String ARG_IMAGE_URL = "image_url";
    private static final String ARG_CAPTION = "caption";

    int _bitmapWidth;
    int _bitmapHeight;

    private FrameLayout _page;
    private ImageView _image;

    public static GalleryFragment newInstance(String imageUrl, String caption) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        args.putString(ARG_CAPTION, caption);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        _page = new FrameLayout(inflater.getContext());
        _image = new ImageView(inflater.getContext());
        _image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        _page.addView(_image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        String caption = args.getString(ARG_CAPTION);
        if (caption != null && !caption.isEmpty()) {
            TextView captionView = new TextView(inflater.getContext());
            captionView.setText(caption);
            _page.addView(captionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        _page.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    processImageLayoutParams();
                }
            }
        });

        String url = args.getString(ARG_IMAGE_URL);
        if (url != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, _image, new GalleryImageLoadingListener(this));
        }
        return _page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _page = null;
        _image = null;
    }

    /** Sizes the image to the loaded photo's shape within the page; waits for both sizes. */
    void processImageLayoutParams() {
        if (_image == null || _page == null) return;
        int[] size = fitSize(_bitmapWidth, _bitmapHeight, _page.getWidth(), _page.getHeight());
        if (size == null) return;
        ViewGroup.LayoutParams params = _image.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
        _image.setLayoutParams(params);
    }

    /**
     * The largest size of the photo's shape that fits the page, e.g. a 400x300 photo on a
     * 1000x1000 page gives 1000x750. Null while either size is unknown.
     */
    static int[] fitSize(int bitmapWidth, int bitmapHeight, int pageWidth, int pageHeight) {
        if (bitmapWidth <= 0 || bitmapHeight <= 0 || pageWidth <= 0 || pageHeight <= 0) return null;
        float scale = Math.min(pageWidth / (float) bitmapWidth, pageHeight / (float) bitmapHeight);
        return new int[]{Math.round(bitmapWidth * scale), Math.round(bitmapHeight * scale)};
    }
}

/*
 * Shows a tapped feed item in a modal over the show page and animates it in and out of the item's
 * place. newInstance stores the position and size in the arguments and keeps the data source in a
 * field. onCreateView builds a dimming layer, a padded body and a close button, then asks the
 * source for data. showData fills the body with a photo pager or a picture with text, then starts
 * the entering animation on the body's first draw. close runs the leaving animation when one
 * exists and pops the back stack directly otherwise.
 */
package co.dorrilia.abc.view.show;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.dorrilia.abc.R;
import co.dorrilia.abc.model.InstagramFeedModel;
import co.dorrilia.abc.model.TweetFeedModel;
import co.dorrilia.abc.tasks.ModalAnimation;
import co.dorrilia.abc.view.show.feed.ModalDataSource;

import com.go.freeform.models.api.FFGallery;
import com.go.freeform.models.api.FFGalleryItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The modal a tapped feed item opens over the show page: a gallery's photos one page each
 * ({@link GalleryFragment}), or an Instagram post's or a tweet's picture and text. It grows out of
 * the item's spot on the feed (x, y and the item's size) and shrinks back into it when it closes;
 * closing pops it off the back stack.
 */
public class FeedModalFragment extends Fragment {

    /**
     * Argument keys for the tapped item's position and size on the feed.
     */
    private static final String ARG_X = "x";
    private static final String ARG_Y = "y";
    private static final String ARG_WIDTH = "width";
    private static final String ARG_HEIGHT = "height";

    /**
     * Held only in a field, so a recreated fragment has it null and closes itself in onCreateView.
     */
    private ModalDataSource _dataSource;
    /**
     * When false, close hides the dimming layer at once instead of letting the leaving animation
     * fade it.
     */
    private boolean _fadeAnimation = true;

    private View _transparency;
    private View _actionBar;
    private FrameLayout _body;
    /**
     * Created on the body's first draw after data arrives; until then close pops without
     * animating.
     */
    private ModalAnimation _animation;

    public static FeedModalFragment newInstance(ModalDataSource dataSource, int x, int y, int width, int height) {
        FeedModalFragment fragment = new FeedModalFragment();
        fragment._dataSource = dataSource;
        Bundle args = new Bundle();
        args.putInt(ARG_X, x);
        args.putInt(ARG_Y, y);
        args.putInt(ARG_WIDTH, width);
        args.putInt(ARG_HEIGHT, height);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With false the modal closes without fading its dimming layer (the back key's close); with
     * true the next close fades it.
     */
    public void setModalFadeAnimation(boolean fade) {
        _fadeAnimation = fade;
        if (!fade) close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // A clickable root takes the touches itself, so taps on empty areas do not reach the show
        // page underneath.
        root.setClickable(true);

        _transparency = new View(inflater.getContext());
        _transparency.setBackgroundColor(Color.BLACK);
        // The dimming layer starts fully transparent; close sets it back to 0 when fading is off.
        _transparency.setAlpha(0f);
        root.addView(_transparency, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        _body = new FrameLayout(inflater.getContext());
        int padding = (int) getResources().getDimension(R.dimen.show_page_modal_padding);
        _body.setPadding(padding, padding, padding, padding);
        root.addView(_body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView closeButton = new TextView(inflater.getContext());
        closeButton.setText("\u2715");
        closeButton.setTextColor(Color.WHITE);
        // The close button gets twice the body's padding, which gives it a larger touch area.
        closeButton.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        _actionBar = closeButton;
        // Added last, so it is drawn above the body at the top-end corner.
        root.addView(_actionBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // Popping is posted so it runs after onCreateView has returned the root.
        if (_dataSource == null) {
            // Recreated without its feed item (the source is not kept across a restore).
            root.post(new Runnable() {
                @Override
                public void run() {
                    popModal();
                }
            });
            return root;
        }
        _dataSource.requestData(new ModalDataSource.Callback() {
            @Override
            public void setData(Object data) {
                // Data can arrive after the view has been destroyed; the body check drops it then.
                if (_body != null) showData(data);
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _transparency = null;
        _actionBar = null;
        _body = null;
    }

    private void showData(Object data) {
        // Clearing first means a second delivery replaces the content instead of adding to it.
        _body.removeAllViews();
        if (data instanceof FFGallery) {
            _body.addView(galleryPager((FFGallery) data));
        } else if (data instanceof InstagramFeedModel) {
            InstagramFeedModel post = (InstagramFeedModel) data;
            _body.addView(pictureAndText(post.getImageUrl(), post.getPostUrl()));
        } else if (data instanceof TweetFeedModel) {
            TweetFeedModel tweet = (TweetFeedModel) data;
            // A tweet shows its profile picture above text in the form "Name @handle", a newline,
            // then the tweet.
            _body.addView(pictureAndText(tweet.getProfileImageUrl(),
                    tweet.getName() + " @" + tweet.getScreenName() + "\n" + tweet.getTweetContent()));
        }
        // Any other data type leaves the body empty, but the entering animation still runs.
        startEntering();
    }

    /** Grows the body out of the feed item once it has its size. */
    private void startEntering() {
        // The arguments are read in the listener, after the body's first layout, as position and
        // size for the animation.
        final Bundle args = getArguments();
        _body.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The view may be destroyed before the first draw; the listener is then left in
                // place and does nothing.
                if (_body == null) return true;
                // Removing the listener makes the animation start once, not on every frame.
                _body.getViewTreeObserver().removeOnPreDrawListener(this);
                // The animation gets the item's x, y and height; the stored width is not passed.
                _animation = new DefaultFeedModalAnimationTask(getActivity(), _body, _actionBar, _transparency,
                        args.getInt(ARG_X), args.getInt(ARG_Y), args.getInt(ARG_HEIGHT));
                _animation.startAnimating(true);
                return true;
            }
        });
    }

    private void close() {
        // Before data or the first draw there is nothing to animate, so the modal is popped
        // straight away.
        if (_animation == null || _body == null) {
            popModal();
            return;
        }
        // A close during either animation is ignored, so repeated taps cannot start a second
        // leaving animation.
        if (_animation.isAnimating()) return;
        if (!_fadeAnimation) _transparency.setAlpha(0f);
        // The leaving animation pops the modal when it ends.
        _animation.startAnimating(false);
    }

    private void popModal() {
        FragmentManager manager = getFragmentManager();
        // This pops the manager's top back-stack entry; with no manager (detached) nothing
        // happens.
        if (manager != null) manager.popBackStack();
    }

    private View pictureAndText(String imageUrl, String text) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(getActivity());
        image.setAdjustViewBounds(true);
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The image is requested only when the ImageLoader singleton is initialised; otherwise the
        // view stays blank.
        if (imageUrl != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(imageUrl, image);
        }
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        layout.addView(textView);
        return layout;
    }

    /** One {@link GalleryFragment} per photo, added as child fragments into the pager. */
    private View galleryPager(FFGallery gallery) {
        // Null items and items without a photo are dropped here, so instantiateItem can read
        // item.photo without checks.
        final List<FFGalleryItem> photos = new ArrayList<>();
        if (gallery.photos != null) {
            for (FFGalleryItem item : gallery.photos) {
                if (item != null && item.photo != null) photos.add(item);
            }
        }
        ViewPager pager = new ViewPager(getActivity());
        // The pager needs an id because pages are added as child fragments into container.getId(),
        // which is this pager.
        pager.setId(R.id.gallery_modal_viewpager);
        pager.setAdapter(new PagerAdapter() {
            private FragmentTransaction transaction;

            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // One transaction gathers every add and remove of a pager update and is committed
                // in finishUpdate.
                if (transaction == null) transaction = getChildFragmentManager().beginTransaction();
                FFGalleryItem item = photos.get(position);
                // The high-quality URL is preferred; the medium one is used when it is null.
                String url = item.photo.getHigh() != null ? item.photo.getHigh() : item.photo.getMedium();
                GalleryFragment page = GalleryFragment.newInstance(url, item.caption);
                transaction.add(container.getId(), page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (transaction == null) transaction = getChildFragmentManager().beginTransaction();
                transaction.remove((Fragment) object);
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                if (transaction != null) {
                    // Committing now creates the pages' views right away, so isViewFromObject can
                    // match them against the pager's children.
                    transaction.commitNowAllowingStateLoss();
                    transaction = null;
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page object is the GalleryFragment, and it owns the view whose root is that
                // fragment's view.
                return ((Fragment) object).getView() == view;
            }
        });
        return pager;
    }
}

/*
 * Full-screen gallery modal opened from a gallery feed item. The data source, a
 * GalleryFeedViewController, delivers an FFGallery to setData. setData finds the views, hides the
 * feed's own image and puts the pager on the current photo. Caption and count follow page changes,
 * and the footer is hidden on ad pages. setAnimationParameters shifts the origin and builds the
 * animation task from the views setData found, so data must arrive first. When the exit animation
 * ends, the viewed index is written back to the feed and the hosting activity is told to close the
 * modal.
 */
package co.dorrilia.abc.view.controllers;

import android.app.FragmentManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.feed.assets.GalleryItem;
import co.dorrilia.abc.view.show.FeedModalCallbackListener;
import co.dorrilia.abc.view.show.GalleryAdapter;
import co.dorrilia.abc.view.show.GalleryFeedModalAnimationTask;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.abc.view.show.feed.GalleryFeedViewController;
import co.dorrilia.abc.view.show.feed.ModalDataSource;
import co.dorrilia.utility.Utility;

import com.go.freeform.models.api.FFGallery;
import com.go.freeform.models.api.FFGalleryItem;

import java.util.List;

public class GalleryModalViewController extends FeedModalViewController {

    private ViewPager _viewPager;
    private TextView _imageCountText;
    private TextSwitcher _captionText;
    private GalleryAdapter _adapter;
    private RelativeLayout _footer;
    private ImageView _protection;


    private GalleryFeedViewController _galleryModalDataSource;

    @Deprecated
    private GalleryItem[] _images;

    List<FFGalleryItem> images;

    /**
     * Writes the last viewed index back so the feed shows the image the user ended on. The hosting
     * activity must implement OnModalCloseListener for the cast to succeed. Below API 17 the
     * modal's subviews are also released.
     */
    private FeedModalCallbackListener _onExitAnimationComplete = new FeedModalCallbackListener() {
        @Override
        public void updateFeedItem(int currentIndex) {
            ((GalleryFeedViewController)_dataSource).setActiveImage( currentIndex );

            // Close the modal view
            if(_fragment.getActivity() != null) {
                ((OnModalCloseListener)_fragment.getActivity()).onCloseModal("");
            }

            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
                Utility.releaseSubviews(_view);
            }
        }
    };

    public GalleryModalViewController(LayoutInflater inflater, ViewGroup container) {
        super(inflater, container, R.layout.show_page_gallery_modal, "Gallery" );
    }

    @Override
    public void setDataSource(ModalDataSource dataSource) {
        super.setDataSource(dataSource);
        // The data source must be a GalleryFeedViewController, or this cast throws.
        _galleryModalDataSource = ((GalleryFeedViewController) _dataSource);
    }

    @Override
    public void setAnimationParameters(int x, int y, int intialFeedItemWidth, int intialFeedItemHeight) {
        // With x=100, width 300 and height 200, an image on the left gives origin x=-200,
        // otherwise 100; y always moves down by 100 to the item's middle.
        super.setAnimationParameters(_galleryModalDataSource.isImageOnLeft() ? (x - intialFeedItemWidth) : x , y + intialFeedItemHeight/2, intialFeedItemWidth, intialFeedItemHeight);

        // The task captures the views found in setData, so setData must already have run; the
        // modal then opens.
        setAnimationTask( new GalleryFeedModalAnimationTask( _actionBar, _transparency, _viewPager, _footer, _protection, _adapter, _onExitAnimationComplete, _x, _y, _intitialFeedItemHeight ) );
        startModalAnimation( true );
    }

    @Override
    public void setData(Object data) {
        _viewPager = (ViewPager)_view.findViewById( R.id.gallery_modal_viewpager );
        _imageCountText =(TextView)_view.findViewById( R.id.gallery_modal_image_count );
        _captionText = (TextSwitcher)_view.findViewById( R.id.gallery_modal_caption);
        _protection = (ImageView)_view.findViewById( R.id.gallery_modal_protection );
        _protection.setImageResource( R.drawable.gallery_gradient_protection );
        _footer = (RelativeLayout)_view.findViewById( R.id.gallery_feed_info_section);

        // The TextSwitcher needs a factory before setCurrentText; it builds plain wrap-content
        // TextViews to swap between.
        _captionText.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ABCFamilyLog.d("GalleryController", "TextSwitcher Make View is being called");
                TextView t = new TextView(getContext());
                t.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                return t;
            }
        });

        FFGallery gallery = (FFGallery)data;

        images = gallery.photos;

        int index = ((GalleryFeedViewController)_dataSource).getCurrentImage();
        GalleryFeedViewController gallerymodalDataSource = (((GalleryFeedViewController)_dataSource));

        // Hides the image in the feed while the modal shows it.
        gallerymodalDataSource.hideImage();


        // The title is replaced by the source's title before initNavigation runs below, so the
        // action bar shows the gallery's own title.
        _pageTitle = gallerymodalDataSource.getTitle();

        _viewPager.setAdapter( (PagerAdapter) _adapter );
        // calculateIndex converts the image index to a pager position, and getAdjustedIndex
        // converts back, because the adapter can hold ad pages.
        _viewPager.setCurrentItem(_adapter.calculateIndex(index));

        updateCaption(index);

        _body = _viewPager;

        _viewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener( ) {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {}

            @Override
            public void onPageSelected( int position ) {
                // Ad pages hide the caption footer; image pages show it and refresh caption and
                // count for the matching image.
                if( !_adapter.isAd( position ) ) {
                    _footer.setVisibility( View.VISIBLE );
                    updateCaption(_adapter.getAdjustedIndex(position));
                } else {
                    _footer.setVisibility( View.GONE );
                }
            }

            @Override
            public void onPageScrollStateChanged( int state ) {
            }
        } );

        initNavigation();
    }

    private FragmentManager getChildFragmentManager() {
        // API 17 and later use the fragment's child manager; older versions fall back to the
        // fragment's own manager.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            return _fragment.getChildFragmentManager();
        } else {
            return _fragment.getFragmentManager();
        }
    }

    /**
     * The index is zero-based and must lie within images: index 2 of 10 photos shows "3/10" and
     * that photo's caption.
     */
    private void updateCaption(int index) {
        String imageCount = (index + 1 )+"/"+ images.size();
        _imageCountText.setText( imageCount );
        FFGalleryItem item = images.get(index);
        _captionText.setCurrentText(item.caption);
    }

    @Override
    protected void animationWork(boolean in) {
        getAnimationTask().startAnimating(in);
    }

}

/*
 * Builds one feed row for a photo gallery. It inflates a base layout, adds a text pane, and
 * inserts an image frame before or after that pane depending on imageOnLeft. It then shows the
 * first photo and the gallery's title and description. As a ModalDataSource it hands the gallery
 * straight to the callback, and update reuses the same views for another gallery.
 */
package co.dorrilia.abc.view.show.feed;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.data.feed.assets.GalleryItem;
import co.dorrilia.abc.data.feed.items.FeedItemGallery;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;

import com.go.freeform.models.api.FFGallery;
import com.go.freeform.models.api.FFGalleryItem;
import com.go.freeform.util.FFUtil;

import java.util.List;

public class GalleryFeedViewController extends ViewController implements ModalDataSource
{
  @Deprecated
  private FeedItemGallery _galleryData;

  @Deprecated
  private GalleryItem[] _gallery;

  List<FFGalleryItem> photos;
  FFGallery gallery;
  private FrameLayout _frameLayout;


  private boolean _imageOnLeft;
  private int _activeImageIndex;
  private ClearableImageView _imagePromo;
  /**
   * Instance initializers run after the super constructor, so this lookup searches the base layout
   * that super has just inflated.
   */
  private LinearLayout _linearLayout = (LinearLayout)findViewById(R.id.show_page_promo_feed_item);

  @Deprecated
  public GalleryFeedViewController(ViewGroup parent, FeedItemGallery galleryItem, boolean imageOnLeft)
  {
    super(parent.getContext(), parent, R.layout.show_page_promo_feed_item_base);

    LayoutInflater li = LayoutInflater.from(getContext());
    _frameLayout = (FrameLayout)li.inflate(R.layout.show_page_promo_feed_item, _linearLayout, false);
    _linearLayout.addView((RelativeLayout)li.inflate(R.layout.show_page_promo_feed_text, _linearLayout, false));
    // The text pane sits at index 0, so inserting the image frame at 0 puts the image on the left,
    // and at 1 on the right.
    _linearLayout.addView(_frameLayout, imageOnLeft ? 0 : 1);
    _imageOnLeft = imageOnLeft;

    _imagePromo = (ClearableImageView)_frameLayout.findViewById(R.id.show_page_promo_feed_image);
    _galleryData = galleryItem;
    _gallery = _galleryData.getAssetGallery();

    setContent(_galleryData.getTitle(), _galleryData.getDescription(), R.drawable.ui_icon_app_logo);
    setActiveImage(0);
  }

  public GalleryFeedViewController(ViewGroup parent, FFGallery galleryItem, boolean imageOnLeft)
  {
    super(parent.getContext(), parent, R.layout.show_page_promo_feed_item_base);

    LayoutInflater li = LayoutInflater.from(getContext());
    _frameLayout = (FrameLayout)li.inflate(R.layout.show_page_promo_feed_item, _linearLayout, false);
    _linearLayout.addView((RelativeLayout)li.inflate(R.layout.show_page_promo_feed_text, _linearLayout, false));
    _linearLayout.addView(_frameLayout, imageOnLeft ? 0 : 1);
    _imageOnLeft = imageOnLeft;

    _imagePromo = (ClearableImageView)_frameLayout.findViewById(R.id.show_page_promo_feed_image);
    gallery = galleryItem;
    photos = gallery.photos;

    setContent(gallery.title, gallery.description, R.drawable.ui_icon_app_logo);
    setActiveImage(0);
  }

  /**
   * Fills only the title and description text views.
   */
  private void setContent(String title, String description, int source)
  {
    ((TextView)findViewById(R.id.show_page_promo_feed_item_title)).setText(title);
    ((TextView)findViewById(R.id.show_page_promo_feed_item_description)).setText(description);
  }

  /**
   * Indices at or beyond the photo count are ignored. The image URL is chosen for the image view's
   * current width, and any exception during the load is printed and swallowed.
   */
  public void setActiveImage(int index)
  {
    // only show an image that exists in the photo list
    if (photos != null && photos.size() > index)
    {
      try
      {
        // Restores full opacity in case hideImage faded the image out earlier.
        _imagePromo.setAlpha(1.0f);
        _activeImageIndex = index;

        String url = FFUtil.getURLFromVisualAssetForWidth(_imagePromo.getWidth(), gallery.photos.get(_activeImageIndex).photo);
        _imagePromo.setImageUrl(url);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void requestData(Callback callback)
  {
    callback.setData(gallery);
  }

  /**
   * Index of the last photo set through setActiveImage, 0 until then.
   */
  public int getCurrentImage() {
    return _activeImageIndex;
  }

  public void hideImage()
  {
    // Fades the image to transparent over 200 ms; setActiveImage brings it back.
    ObjectAnimator fade = ObjectAnimator.ofFloat(_imagePromo, "alpha", 1,0);
    fade.setDuration(200);
    fade.start();
  }

  public String getTitle()
  {
    return gallery.title;
  }

  public boolean isImageOnLeft()
  {
    return _imageOnLeft;
  }

  @Deprecated
  public void update(FeedItemGallery feedItemGallery, boolean imageOnLeft)
  {
    _linearLayout.removeView(_frameLayout);
    _linearLayout.addView(_frameLayout, imageOnLeft ? 0 : 1);
    _imageOnLeft = imageOnLeft;
    _galleryData = feedItemGallery;
    _gallery = _galleryData.getAssetGallery();

    setContent(_galleryData.getTitle(), _galleryData.getDescription(), R.drawable.ui_icon_app_logo);
    setActiveImage(0);
  }

  public void update(FFGallery feedItemGallery, boolean imageOnLeft)
  {
    // The frame is removed and re-added so a recycled row can switch sides; the text pane then
    // holds index 0 again.
    _linearLayout.removeView(_frameLayout);
    _linearLayout.addView(_frameLayout, imageOnLeft ? 0 : 1);
    _imageOnLeft = imageOnLeft;
    gallery = feedItemGallery;
    photos = gallery.photos;
    setContent(gallery.title, gallery.description, R.drawable.ui_icon_app_logo);
    setActiveImage(0);
  }

  @Override
  public int getDataType()
  {
    return TYPE_GALLERY;
  }
}

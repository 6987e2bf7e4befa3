/*
 * A feed row for a promo: it binds an FFPromo's image, logo, title, description and action text
 * into a gallery-style layout, and it hands the promo object to ModalDataSource callbacks. The
 * logo view becomes visible only after its bitmap finishes loading.
 */
package co.dorrilia.abc.view.show.feed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.data.feed.items.FeedItemPromoSocial;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ClearableImageView;

import com.go.freeform.models.api.FFPromo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PromoFeedViewController extends ViewController implements ModalDataSource
{
  @Deprecated
  private FeedItemPromoSocial _promo;

  private ClearableImageView _promoImage;
  private ClearableImageView _promoIcon;
  private TextView _promoTitle;
  private TextView _promoDescription;
  private Button _promoButton;

  FFPromo ffPromo;

  /**
   * Only a completed load with a non-null bitmap has an effect: it makes the icon view visible.
   * Start, failure and cancel do nothing.
   */
  private ImageLoadingListener _promoIconImageLoaderListener = new ImageLoadingListener()
  {
    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
      if (loadedImage != null)
      {
        view.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }
  };

  @Deprecated
  public PromoFeedViewController(ViewGroup parent, FeedItemPromoSocial promo)
  {
    super(parent.getContext(), parent, R.layout.show_page_gallery_feed_item);

    _promo = promo;

    _promoImage = (ClearableImageView)findViewById(R.id.show_page_promo_feed_item_image);
    _promoIcon = (ClearableImageView)findViewById(R.id.show_page_gallery_feed_icon);
    _promoTitle = (TextView)findViewById(R.id.show_page_gallery_feed_title);
    _promoDescription = (TextView)findViewById(R.id.show_page_gallery_feed_description);
    _promoButton = (Button)findViewById(R.id.show_page_gallery_feed_button);

    setContent();
  }

  public PromoFeedViewController(ViewGroup parent, FFPromo promo)
  {
    super(parent.getContext(), parent, R.layout.show_page_gallery_feed_item);

    ffPromo = promo;

    _promoImage = (ClearableImageView)findViewById(R.id.show_page_promo_feed_item_image);
    _promoIcon = (ClearableImageView)findViewById(R.id.show_page_gallery_feed_icon);
    _promoTitle = (TextView)findViewById(R.id.show_page_gallery_feed_title);
    _promoDescription = (TextView)findViewById(R.id.show_page_gallery_feed_description);
    _promoButton = (Button)findViewById(R.id.show_page_gallery_feed_button);

    setContent();
  }

  /**
   * Reads only ffPromo, so the deprecated constructor and deprecated update, which set _promo,
   * still bind whatever ffPromo holds.
   */
  private void setContent()
  {
    String promo_image_url = ffPromo.image_url;

    _promoImage.setImageUrl(promo_image_url);
    // The listener is attached before the URL is set so that it sees the load that call starts.
    _promoIcon.setOnLoadedListener(_promoIconImageLoaderListener);
    _promoIcon.setImageUrl(ffPromo.logo_url);
    _promoTitle.setText(ffPromo.title);
    _promoDescription.setText(ffPromo.description);
    _promoButton.setText(ffPromo.action_text);
  }

  @Override
  public void requestData(Callback callback)
  {
    callback.setData(ffPromo);
  }

  @Deprecated
  public void update(FeedItemPromoSocial feedItemPromoSocial)
  {
    _promo = feedItemPromoSocial;

    setContent();
  }

  public void update(FFPromo feedItemPromo)
  {
    // Rebinds every view from the new promo; the icon listener is attached again on each update.
    ffPromo = feedItemPromo;

    setContent();
  }

  @Override
  public int getDataType()
  {
    return TYPE_PROMO;
  }
}

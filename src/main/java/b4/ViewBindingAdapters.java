package b4;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evtetec.dtci.guardians.ui.carousel.view.IndicatorView;

import android.graphics.drawable.Drawable;

/**
 * Binding adapters for the carousel overlay: visibility, the page indicator and remote images.
 */
public final class ViewBindingAdapters {

  private ViewBindingAdapters() {
  }

  /**
   * Hidden views are GONE, so they take no room in the layout.
   */
  public static void setVisible(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * The count is set first, so the selection always falls on an existing dot.
   */
  public static void setIndicatorState(IndicatorView view, int count, int selectedIndex) {
    view.setCount(count);
    view.setSelectedIndex(selectedIndex);
  }

  /**
   * Loads [url] into the image. A placeholder or error resource of 0 means none. A null or empty
   * url clears the image.
   */
  public static void loadImage(ImageView view, String url, int placeholderResId, int errorResId) {
    if (url == null || url.isEmpty()) {
      Glide.with(view).clear(view);
      view.setImageDrawable(null);
      return;
    }
    RequestBuilder<Drawable> request = Glide.with(view).load(url);
    if (placeholderResId != 0) {
      request = request.placeholder(placeholderResId);
    }
    if (errorResId != 0) {
      request = request.error(errorResId);
    }
    request.into(view);
  }
}

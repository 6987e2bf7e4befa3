/*
 * Turns a layout id or a root-view tag into the binding class for the one carousel overlay layout
 * the TV app maps, and names bindable ids for the binding library. Two lookups work together:
 * INTERNAL_LAYOUT_ID_LOOKUP maps the resource id to a local case number for the switch, and
 * InnerLayoutIdLookup maps the root tag back to the resource id. Layouts not listed give null or
 * 0, which leaves them to other mappers such as the one collectDependencies returns.
 */
package com.evtetec.datg.android.androidtv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtetec.datg.android.androidtv.databinding.CarouselViewOverlayMetadataBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the TV app's binding layouts to their binding classes. The root of each such layout is
 * tagged "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CAROUSELVIEWOVERLAYMETADATA = 1;

  /**
   * SparseIntArray.get answers 0 for a missing key, so local case numbers start at 1 and 0 means
   * the layout is not mapped here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.carousel_view_overlay_metadata, LAYOUT_CAROUSELVIEWOVERLAYMETADATA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.carousel_view_overlay_metadata gives 1 and reaches the switch; any other
    // layout gives 0 and falls through to null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_CAROUSELVIEWOVERLAYMETADATA: {
          // The tag must equal this layout's root tag exactly; any other tag on a mapped layout
          // throws rather than returning null.
          if ("layout/carousel_view_overlay_metadata_0".equals(tag)) {
            return new CarouselViewOverlayMetadataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for carousel_view_overlay_metadata is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No mapped layout has several roots, so after the tag check every path returns null.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The full tag, suffix included, is the key: "layout/carousel_view_overlay_metadata_0" gives
    // the layout id, anything else gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids without an entry in InnerBrLookup give null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.descriptionText, "descriptionText");
      sKeys.put(BR.descriptionVisible, "descriptionVisible");
      sKeys.put(BR.indicatorCount, "indicatorCount");
      sKeys.put(BR.indicatorSelectedIndex, "indicatorSelectedIndex");
      sKeys.put(BR.indicatorVisible, "indicatorVisible");
      sKeys.put(BR.logoUrl, "logoUrl");
      sKeys.put(BR.titleText, "titleText");
      sKeys.put(BR.titleVisible, "titleVisible");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/carousel_view_overlay_metadata_0", R.layout.carousel_view_overlay_metadata);
    }
  }
}

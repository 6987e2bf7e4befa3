/*
 * Maps data binding layouts in this module to their generated binding classes. A layout resource
 * id is first turned into a small local index, then the view's tag is checked against the expected
 * layout tag before the binding is built; unknown ids yield null. Two static tables convert tags
 * back to layout ids and binding ids to property names. collectDependencies adds the base adapters
 * mapper.
 */
package com.evtetec.dtci.guardians.ui.carousel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for missing keys, so 0 means "not a layout of this module" and
   * local indexes start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Only one layout is registered, under local index 1, which the switch in getDataBinder must
    // match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(resources.CarouselResources.CAROUSEL_OVERLAY_METADATA, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any positive index means the layout belongs here; CAROUSEL_OVERLAY_METADATA gives 1 and
    // reaches case 1.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a tag throws instead of returning null, because the tag decides
      // which binding to build.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly, including the _0 suffix; a different tag on a known layout
          // is an error, not a miss.
          if("layout/carousel_overlay_metadata_0".equals(tag)) {
            return new bindings.CarouselOverlayMetadataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for carousel_overlay_metadata is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids absent from the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays have no first view to read a tag from, so they return null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; even with a tag, this path builds no binding and
      // falls through to null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for unknown tags.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids outside 0 to 16.
    String tmpVal = BrIdNames.idToName.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters mapper so its bindings are resolved alongside this module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdNames {
    /**
     * Capacity 18 is only an initial size; 17 entries, ids 0 through 16, are stored.
     */
    static final SparseArray<String> idToName = new SparseArray<>(18);

    static {
      idToName.put(0, "_all");
      idToName.put(1, "leftArrowEnabled");
      idToName.put(2, "indicatorSelectedIndex");
      idToName.put(3, "iconLock");
      idToName.put(4, "descriptionVisible");
      idToName.put(5, "rightArrowVisible");
      idToName.put(6, "titleVisible");
      idToName.put(7, "descriptionText");
      idToName.put(8, "ctaButtonText");
      idToName.put(9, "logoUrl");
      idToName.put(10, "leftArrowVisible");
      idToName.put(11, "rightArrowEnabled");
      idToName.put(12, "indicatorCount");
      idToName.put(13, "titleText");
      idToName.put(14, "indicatorVisible");
      idToName.put(15, "ctaButtonExpanded");
      idToName.put(16, "viewModel");
    }
  }

  private static class LayoutIds {
    /**
     * Reverse of the layout lookup: generated tag string back to resource id, read by getLayoutId.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(1);

    static {
      tagToLayoutId.put("layout/carousel_overlay_metadata_0", resources.CarouselResources.CAROUSEL_OVERLAY_METADATA);
    }
  }
}

/*
 * Contract for the empty My List row. The presenter receives the item and layout through init,
 * reports through getShouldBeDisplayed whether the row shows, and offers goToShows and destroy;
 * the item can hide its empty state.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.unpopulated;

import com.evtetec.datg.android.abc.common.rows.Row;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule;

public interface MyListUnpopulated {
  interface Presenter {
    void init(AdapterItem adapterItem, LayoutModule layoutModule, Layout layout, int numColumns);

    boolean getShouldBeDisplayed();

    void goToShows();

    void destroy();
  }

  interface AdapterItem extends Row.AdapterItem {
    void init(LayoutModule layoutModule, Layout layout, int numColumns);

    void hideEmptyState();

    final class DefaultImpls {
      public static void refresh(AdapterItem item) {
        Row.AdapterItem.DefaultImpls.refresh(item);
      }
    }
  }
}

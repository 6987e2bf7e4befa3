/*
 * Contract that pairs a populated My List row's view item with its presenter. The presenter is
 * initialised with the item and layout data, then sends tiles or an error state back through
 * displayTiles and displayErrorState.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.populated;

import com.evtetec.datg.android.abc.common.rows.Row;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.ShowTile;
import com.evtetec.datg.nebula.pluto.model.Tile;
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule;

import io.reactivex.Observable;

import java.util.List;

public interface MyListPopulated {
  interface AdapterItem extends Row.AdapterItem {
    void displayTiles(List<? extends Tile> data);

    void displayErrorState();

    /**
     * Static helper that delegates refresh to Row.AdapterItem's shared default, so implementers
     * can reuse it.
     */
    final class DefaultImpls {
      public static void refresh(AdapterItem item) {
        Row.AdapterItem.DefaultImpls.refresh(item);
      }
    }
  }

  interface Presenter extends Row.Presenter {
    Observable<Object> navigateToShowDetails(ShowTile showTile, int position);
    void init(AdapterItem adapterItem, LayoutModule layoutModule, Layout layout, int numberOfColumns);
    void showTiles();
    void loadMoreTiles();
  }
}

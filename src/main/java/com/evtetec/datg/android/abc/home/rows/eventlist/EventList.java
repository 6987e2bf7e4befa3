/*
 * Defines the contract between an event-list row presenter and its adapter item. The presenter is
 * set up with an adapter item, a layout module, a layout and a row position, and it offers calls
 * to load more tiles, show them and navigate to an event page. The item receives either a tile
 * list or an error state.
 */
package com.evtetec.datg.android.abc.home.rows.eventlist;

import com.evtetec.datg.android.abc.common.rows.Row;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.Tile;
import com.evtetec.datg.nebula.pluto.model.module.EventTile;
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule;

import io.reactivex.Observable;

import java.util.List;

public interface EventList {
    interface Presenter extends Row.Presenter {
        void init(AdapterItem adapterItem, LayoutModule layoutModule, Layout layout, int position);
        void loadMoreTiles();
        void showTiles();
        Observable<Object> navigateToEventPage(EventTile eventTile);
    }

    interface AdapterItem extends Row.AdapterItem {
        void displayTiles(List<? extends Tile> tiles);
        void displayErrorState();

        final class DefaultImpls {
            /**
             * Forwards to Row's default refresh so implementers reuse that behaviour unchanged.
             */
            public static void refresh(AdapterItem item) {
                Row.AdapterItem.DefaultImpls.refresh(item);
            }
        }
    }
}

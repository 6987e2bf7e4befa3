/*
 * Declares the contracts of a search screen. A service loads layouts and tile groups as RxJava
 * Singles. A view shows progress, results, errors and prompts. A presenter reacts to lifecycle
 * calls, queries, item clicks and forward scrolling. Only the signatures are fixed here;
 * implementations decide how calls pass between the three.
 */
package com.evtetec.datg.android.androidtv.search;

import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.Tile;
import com.evtetec.datg.nebula.pluto.model.module.TileGroup;

import java.util.List;

import io.reactivex.Single;

public interface Search {

    interface Service {
        Single<Layout> loadSearchContent(String url);
        /**
         * The page and category view size are passed on as given; this contract sets no range for
         * them.
         */
        Single<TileGroup> requestTileGroup(String tileGroupId, int page, int categoryViewSize);
    }

    interface View {

        void initializeViews(String title, String description, String hint);

        void showProgressIndicator();

        void hideProgressIndicator();

        void clearAdapter();

        void addItems(List<Tile> tiles);

        void showErrorView();

        void startShowDetailsActivity(Tile tile);

        void showPromptView(String query);
    }

    interface Presenter {

        void onResume();

        void onDestroy();

        void trackPageAppeared();

        void doSearch(final String query);

        void onItemClicked(Object item, int position);

        void onScrollForward(int position);

    }
}

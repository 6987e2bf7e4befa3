/*
 * Contract pairing a featured channels view, which binds a state object, with a presenter that
 * exposes that state as an Observable and handles tile clicks, channel selection loading updates,
 * scroll tracking and tile refresh requests.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels;

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule;

import io.reactivex.Observable;

public interface FeaturedChannels {

  interface View {
    void bind(FeaturedChannelsState state);

  }

  interface Presenter {

    Observable<FeaturedChannelsState> getState();

    void init(LayoutModule layoutModule, Layout layout, int layoutCount);

    void handleTileClick(FeaturedChannelTile tile, int tilePosition);

    void destroy();
    void setChannelSelectionLoadingStart(String channelId);

    void setChannelSelectionLoadingComplete();

    void trackFeaturedChannelListScrolled(int firstVisiblePosition);

    void refreshTiles();

    @org.jetbrains.annotations.Nullable
    AnalyticsLayoutData getAnalyticsLayoutData();

    /**
     * The channel id may be null, per its annotation, as may the analytics layout data returned
     * above.
     */
    void setCurrentChannel(@org.jetbrains.annotations.Nullable String channelId);
  }
}

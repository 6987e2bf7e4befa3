package com.evtetec.datg.android.androidtv.home.service;

import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.LayoutType;
import com.evtetec.datg.nebula.pluto.model.module.TileGroup;
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer;

import reactive.AsyncSource;

public interface ShowService {

    AsyncSource<Layout> requestShows();

    /**
     * The same show id can yield different layouts depending on the layoutType requested.
     */
    AsyncSource<Layout> requestDetails(String showId, LayoutType layoutType);

    AsyncSource<VideoPlayer> requestVideoPlayer(String url);

    /**
     * Overload for when only the provider ids are known instead of a full url.
     */
    AsyncSource<VideoPlayer> requestVideoPlayer(String providerVideoId, String providerId, String providerSeriesId);

    AsyncSource<TileGroup> requestTileGroup(String id, int seasonId, int episodeId);

    /**
     * Loads one page of a tile group; page selects which page of that url to fetch.
     */
    AsyncSource<TileGroup> requestTileGroupPage(String url, int page);

}

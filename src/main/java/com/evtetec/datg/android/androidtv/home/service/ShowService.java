/*
 * Declares RxJava Single lookups that each emit one value or an error. They return a Layout for a
 * list of shows or for one show's details in a given LayoutType, a VideoPlayer module by url or by
 * provider video, provider and series ids, and TileGroup modules by id with season and episode
 * numbers or by url and page number.
 */
package com.evtetec.datg.android.androidtv.home.service;

import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.LayoutType;
import com.evtetec.datg.nebula.pluto.model.module.TileGroup;
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer;

import io.reactivex.Single;

public interface ShowService {

    Single<Layout> requestShows();

    Single<Layout> requestDetails(String showId, LayoutType layoutType);

    Single<VideoPlayer> requestVideoPlayer(String url);

    Single<VideoPlayer> requestVideoPlayer(String providerVideoId, String providerId, String providerSeriesId);

    Single<TileGroup> requestTileGroup(String id, int seasonId, int episodeId);

    Single<TileGroup> requestTileGroupPage(String url, int page);

}

package com.evtetec.dtci.android.androidtv.channels.service;

import com.evtetec.dtci.android.androidtv.channels.model.ChannelsResult;

import io.reactivex.Single;

/**
 * Where the home-screen channels come from: one fetch gives the default channel, Watch Next and
 * the next program to watch.
 */
public interface AndroidTvChannelsService {
    Single<ChannelsResult> fetchChannels();
}

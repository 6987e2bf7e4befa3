package com.evtetec.datg.android.androidtv.endcard.service;

import com.evtetec.datg.nebula.pluto.model.Layout;

import reactive.AsyncSource;

/**
 * Source of end card layouts, delivered asynchronously rather than returned directly.
 */
public interface EndCardService {

    AsyncSource<Layout> requestEndCard(String providerId, String contentId);
}

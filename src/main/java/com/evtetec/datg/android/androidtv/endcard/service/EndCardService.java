/*
 * Fetches one Layout as an RxJava Single, identified by a provider id and a content id.
 */
package com.evtetec.datg.android.androidtv.endcard.service;

import com.evtetec.datg.nebula.pluto.model.Layout;

import io.reactivex.Single;

public interface EndCardService {

    Single<Layout> requestEndCard(String providerId, String contentId);
}

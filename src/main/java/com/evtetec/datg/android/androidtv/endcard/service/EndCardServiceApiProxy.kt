/*
 * Fetches an end-card layout for a video by passing the video id and optional token straight to
 * the shared ApiProxy, which returns a single-value stream.
 */
package com.evtetec.datg.android.androidtv.endcard.service

import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.nebula.pluto.model.Layout

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

@Singleton
class EndCardServiceApiProxy @Inject constructor(private val apiProxy: ApiProxy) : EndCardService {

    override fun requestEndCard(videoId: String, token: String?): Single<Layout> {
        return apiProxy.requestEndCard(videoId, token)
    }
}

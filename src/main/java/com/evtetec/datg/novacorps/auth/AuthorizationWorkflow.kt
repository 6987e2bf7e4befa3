package com.evtetec.datg.novacorps.auth

import android.content.Context
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Asks whether the signed-in user may watch a video, and which brands the user may watch
 * without asking again.
 */
interface AuthorizationWorkflow {

    /**
     * resourceId is the channel (brand) resource the video belongs to.
     */
    fun authorizeVideo(context: Context,
                       resourceId: String,
                       mediaId: String,
                       mediaTitle: String,
                       ratingScheme: RatingScheme,
                       rating: String): Single<out AuthorizationStatus>

    /**
     * One PreauthorizedResource per brand asked for. With timeoutEnabled and a timeout (ms), a
     * check that takes longer answers every brand as not authorized.
     */
    fun checkPreauthorizedResources(context: Context,
                                    resources: List<Brand>,
                                    timeout: Long?,
                                    timeoutEnabled: Boolean): Single<List<PreauthorizedResource>>
}

/**
 * Bounds a preauthorization check by timeout (ms) when timeoutEnabled; on timeout each brand of
 * originalList is answered as not authorized.
 */
internal fun Single<List<PreauthorizedResource>>.addTimeoutToPreAuthCheckIfProvided(
    originalList: List<Brand>,
    timeout: Long?,
    timeoutEnabled: Boolean
): Single<List<PreauthorizedResource>> =
    if (timeoutEnabled && timeout != null) {
        timeout(timeout, TimeUnit.MILLISECONDS, Single.fromCallable {
            originalList.map { PreauthorizedResource(it.resourceId, false) }
        })
    } else {
        this
    }

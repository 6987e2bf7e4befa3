/*
 * Obtains an ad nonce from the PAL NonceLoader and caches it, so later calls reuse it until
 * resetPalNonce clears the cache. When nothing is cached, checkNonce builds a new loader and
 * request and wraps the asynchronous load in a Single. A failed load yields an empty string, which
 * counts as uncached, so the next call tries again.
 */
package com.evtetec.datg.android.androidtv.ads

import android.content.Context
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.PlayerUtil
import com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceRequest
import javax.inject.Inject
import io.reactivex.Single

/**
 * This class is to access The PAL SDK.
 */
class PalSdkManager @Inject constructor(val context: Context) {

    private var nonceLoader: NonceLoader? = null
    private var nonceRequest: NonceRequest? = null
    private var currentNonce: String? = null

    /**
     * Strips hyphens and braces from the Guardians id, for example "{ab-cd}" becomes "abcd"; a
     * null id gives an empty string.
     */
    private val ppid: String
        get() = Guardians.getSwId()?.replace(PpidRegex.toRegex(), "").orEmpty()


    private fun initPalNonce(preBuffer: Boolean?) {
        nonceLoader = NonceLoader(context)
        nonceRequest = NonceRequest.builder()
            .descriptionURL("https://${context.resources.getString(R.string.deeplink_host_www)}")
            .continuousPlayback(preBuffer)
            .ppid(ppid)
            .videoPlayerHeight(PlayerUtil.getPlayerHeight(context))
            .videoPlayerWidth(PlayerUtil.getPlayerWidth(context))
            .willAdAutoPlay(true)
            .build()
    }

    fun checkNonce(preBuffer: Boolean): Single<String> {
        // A local copy lets the null-or-empty check smart-cast before the cached value is
        // returned.
        val currentNonce = currentNonce
        if (currentNonce.isNullOrEmpty()) {
            initPalNonce(preBuffer)
            val nonceLoader = nonceLoader
            // Single.create defers the load until subscription, and every subscription to this
            // Single starts its own loadNonceManager call.
            return if (nonceLoader == null) Single.just("") else Single.create { emitter ->
                nonceLoader.loadNonceManager(nonceRequest)
                    .addOnSuccessListener {
                        // Once cached, the nonce is returned for later calls even if their
                        // preBuffer value differs.
                        this.currentNonce =
                            it.nonce
                        Groot.debug(VideoPlayerViewController.Companion::class.java.simpleName, "Created PAL Nonce")
                        emitter.onSuccess(it.nonce)
                    }
                    .addOnFailureListener { e ->
                        Groot.error(VideoPlayerViewController.Companion::class.java.simpleName, "Failed to create PAL Nonce", e)
                        // Failure emits an empty nonce instead of an error, so subscribers never
                        // see an error from this Single.
                        emitter.onSuccess("")
                    }
            }
        }
        return Single.just(currentNonce)
    }

    /**
     * Clearing the loader and request as well makes the next checkNonce build both again with the
     * current player size and ppid.
     */
    fun resetPalNonce() {
        currentNonce = null
        nonceLoader = null
        nonceRequest = null
    }

    companion object {
        private const val PpidRegex = "[-{}]"
    }
}

/*
 * Obtains an ad nonce through the PAL SDK and caches it for reuse. checkNonce returns the cached
 * value when it is non-empty. Otherwise it builds a fresh loader and request and wraps the
 * asynchronous nonce load in a Single. A successful load stores the nonce, so later calls skip the
 * SDK until resetPalNonce clears the nonce, loader and request together.
 */
package com.evtetec.datg.android.abc.common.manager

import android.content.Context
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getPlayerHeight
import com.evtetec.datg.android.abc.common.extensions.getPlayerWidth
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceManager
import com.google.ads.interactivemedia.pal.NonceRequest
import com.google.android.gms.tasks.Task
import io.reactivex.Single
import javax.inject.Inject

class PalSdkManager @Inject constructor(val context: Context) {

    private val TAG = "PalSdkManager"

    private var nonceLoader: NonceLoader? = null
    private var currentNonce: String? = null
    private var nonceRequest: NonceRequest? = null

    /**
     * Removes every hyphen and curly brace from Guardians.swId, so "{ab-12}" becomes "ab12". A
     * null value gives an empty string.
     */
    private fun getPpid(): String {
        val ppidRegex = Regex(PPID_REGEX)
        return Guardians.swId?.replace(ppidRegex, "").orEmpty()
    }

    /**
     * Replaces any existing loader and request. Auto-play is fixed to true, and the player size is
     * read from the context at the time of the call.
     */
    private fun initPalNonce(isLive: Boolean?) {
        nonceLoader = NonceLoader(context, ConsentSettings.builder().build())
        nonceRequest = NonceRequest.builder()
            .descriptionURL(
                "https://${context.resources.getString(R.string.deeplink_host_www)}"
            )
            .continuousPlayback(isLive)
            .ppid(getPpid())
            .videoPlayerHeight(context.getPlayerHeight())
            .videoPlayerWidth(context.getPlayerWidth())
            .willAdAutoPlay(true)
            .build()
    }

    /**
     * The subscriber never receives an error. A failed load is logged and emits an empty string,
     * which is not cached, so the next call tries the SDK again. isLive only has an effect when no
     * non-empty nonce is cached.
     */
    fun checkNonce(isLive: Boolean): Single<String> {
        currentNonce?.let {
            if (it.isNotEmpty()) {
                return Single.just(it)
            }
        }

        initPalNonce(isLive)

        return nonceLoader?.let { loader ->
            Single.create<String> { emitter ->
                val nonceTask: Task<NonceManager> = loader.loadNonceManager(nonceRequest)
                nonceTask.addOnSuccessListener { nonceManager ->
                    currentNonce = nonceManager.nonce
                    Groot.debug(TAG, "Created PAL Nonce")
                    emitter.onSuccess(nonceManager.nonce)
                }.addOnFailureListener { exception ->
                    Groot.error(TAG, "Failed to create PAL Nonce", exception)
                    emitter.onSuccess("")
                }
            }
        } ?: Single.just("")
    }

    /**
     * After this call, the next checkNonce builds a new loader and request and loads a fresh
     * nonce.
     */
    fun resetPalNonce() {
        currentNonce = null
        nonceLoader = null
        nonceRequest = null
    }

    companion object {
        private const val PPID_REGEX = "[-{}]"
    }
}

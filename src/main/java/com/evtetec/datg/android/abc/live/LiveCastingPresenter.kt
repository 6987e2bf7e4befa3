/*
 * Passes the cast manager's casting-stream flag to the view while the screen is resumed: onResume
 * subscribes and logs errors, and onPause disposes the subscription.
 */
package com.evtetec.datg.android.abc.live

import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.groot.Groot
import io.reactivex.disposables.Disposable

class LiveCastingPresenter(private val view: LiveCasting.View, private val castManager: CastManager) : LiveCasting.Presenter {

    /**
     * Holds the subscription made in onResume so that onPause can release it.
     */
    var disposable: Disposable? = null

    override fun onResume() {
        val collectAssetsObservable = castManager.isCastingStreamObservable
        disposable = collectAssetsObservable.subscribe({ isPlaying -> view.changeIsPlaying(isPlaying) },
                { error -> Groot.error("Error listening to metadata changes", error) })
    }

    override fun onPause() {
        disposable?.dispose()
    }

    override fun onDestroy() {
    }
}

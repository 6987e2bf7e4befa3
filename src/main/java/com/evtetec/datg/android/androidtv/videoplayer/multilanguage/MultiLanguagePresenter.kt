/*
 * Runs the audio and subtitle language panel over the player. A click on a track is turned into a
 * list index and sent to the player controls as a selection Single, and the panel closes once that
 * Single emits a non-negative result. Back and onPause both hide the panel, notify the fragment
 * listener and show the player controls again, but only back resumes playback. The presenter
 * registers itself with the view while it is being constructed, and each controller call is
 * skipped when the controller is null.
 */
package com.evtetec.datg.android.androidtv.videoplayer.multilanguage

import com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController
import com.evtetec.datg.android.androidtv.videoplayer.view.MultiLanguageFragment
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.walkman.model.AudioTrack
import com.evtetec.datg.walkman.model.BaseTrack

import io.reactivex.disposables.Disposable

/**
 * Presenter subscribing to click events to show/hide and change audio/caption to different languages.
 */
class MultiLanguagePresenter(
    private var multiLanguageViewListener: MultiLanguageFragment.MultiLanguageViewListener,
    private val multiLanguageView: MultiLanguage.View,
    private val playerControlsController: PlayerControlsController?
) : MultiLanguage.Presenter {

    init {
        multiLanguageView.load(this)
    }

    /**
     * Returns true only when the panel was showing, so callers can tell whether anything was
     * closed.
     */
    private fun hideMultiLanguageView(): Boolean {
        if (multiLanguageView.isShowing) {
            multiLanguageView.isShowing = false
            multiLanguageViewListener.closeMultiLanguageView()
            playerControlsController?.displayControls()
            return true
        }
        return false
    }

    /**
     * Returning false when the panel was already hidden leaves the back press for other handlers.
     */
    override fun backPressed(): Boolean {
        return if (hideMultiLanguageView()) {
            //Resuming playback after getting closed
            playerControlsController?.resume()
            true
        } else {
            false
        }
    }

    /**
     * The index is looked up in the view's own list. A null list gives 0, and an element not in
     * the list gives -1, which is passed on as is. Returns null when there is no controller, and
     * otherwise the subscription, which the caller disposes.
     */
    override fun onClick(element: BaseTrack, position: Int): Disposable? {
        if (element is AudioTrack) {
            val index = multiLanguageView.audios?.indexOf(element as AudioTrack) ?: 0
            return setAudio(index)?.subscribe({ index ->
                if (index >= 0) {
                    multiLanguageView.close()
                }
            }) { throwable ->
                Groot.error(TAG, "Error setting audio", throwable)
            }
        } else {
            val index = multiLanguageView.subtitles?.indexOf(element) ?: 0
            return setSubtitle(index)?.subscribe({ data ->
                if (data >= 0) {
                    // This uses the clicked list index, not the emitted value, so index 2 turns
                    // captions on and index 0 turns them off.
                    setCaptionsEnabled(index != 0)  //Selecting Off captions
                    multiLanguageView.close()
                }
            }) { throwable ->
                Groot.error(TAG, "Error setting subtitle", throwable)
            }
        }
    }

    private fun setAudio(position: Int) = playerControlsController?.selectAudioSingle(position)

    private fun setSubtitle(position: Int) = playerControlsController?.selectSubtitleSingle(position)

    private fun setCaptionsEnabled(captionsEnabled: Boolean) {
        playerControlsController?.setCaptionsEnabled(captionsEnabled)
    }

    /**
     * Unlike backPressed, this hides the panel without resuming playback.
     */
    override fun onPause() {
        hideMultiLanguageView()
    }

    companion object {
        private const val TAG = "MultiLanguagePresenter"
    }
}

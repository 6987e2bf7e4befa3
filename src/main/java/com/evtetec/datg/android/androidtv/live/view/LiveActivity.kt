package com.evtetec.datg.android.androidtv.live.view

/**
 * The live TV screen: the channel player with its guide and on-now row, all of it in
 * [BaseLiveActivity]. The channel to tune to comes in the SELECTED_CHANNEL_ID extra.
 */
class LiveActivity : BaseLiveActivity() {

    /**
     * An error given by title and subtitle shows like any other live error; without a cause, one
     * is made from the subtitle (or the title) so the error view can pick its retry action.
     */
    override fun showError(title: String, subtitle: String?, cause: Throwable?, locusCode: String) {
        showError(title, subtitle, cause ?: Exception(subtitle ?: title), locusCode as String?)
    }
}

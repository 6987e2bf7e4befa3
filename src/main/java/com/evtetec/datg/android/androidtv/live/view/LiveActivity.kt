package com.evtetec.datg.android.androidtv.live.view

/**
 * The live TV screen: the channel player with its guide and on-now row, all of it in
 * [BaseLiveActivity]. The channel to tune to comes in the SELECTED_CHANNEL_ID extra.
 */
class LiveActivity : BaseLiveActivity()

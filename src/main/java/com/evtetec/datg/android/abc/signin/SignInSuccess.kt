/*
 * Defines the contract for the sign-in success screen. The presenter fills in channels and
 * messaging and handles clicks and back presses, and the view can close itself.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.common.Lifecycle
import com.evtetec.datg.android.abc.common.adapter.channel.Channel

interface SignInSuccess {

    interface View {
        fun populateChannels(channels: List<Channel>)
        fun configureMessaging(title: String, subtitle: String? = null, message: String? = null, buttonText:String? = null)
        fun close()
    }

    interface Presenter : Lifecycle.Presenter {
        fun configureChannels()
        fun handleClick()
        fun onBackPressed()
    }
}

package com.evtetec.datg.android.androidtv.deeplinking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.milano.auth.Authentication
import javax.inject.Inject

/**
 * Answers the Fire TV launcher when it asks the app for its capabilities: the app announces
 * itself with its play target when a TV provider is signed in, else with its sign-in target.
 */
class AmazonCapabilityReceiver : BroadcastReceiver() {

    @Inject
    lateinit var deeplinking: DeeplinkHandler
    @Inject
    lateinit var authenticationManager: Authentication.Manager

    override fun onReceive(context: Context, intent: Intent?) {
        AndroidTvApplication.get(context).applicationComponent.inject(this)
        deeplinking.sendAmazonCapabilities(context, authenticationManager.isAuthenticated)
    }
}

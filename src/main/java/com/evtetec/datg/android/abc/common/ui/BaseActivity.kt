package com.evtetec.datg.android.abc.common.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.messages.Messages
import javax.inject.Inject

/**
 * Taken from the class's simple name, so renaming BaseActivity changes this tag.
 */
private val TAG: String = BaseActivity::class.java.simpleName

/**
 * Base of the app's screens. Its own members are injected in onCreate through the application
 * component, so they are set even for screens that inject nothing else; a subclass that injects
 * itself later sets them again with the same singletons.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var messagesManager: Messages.Manager

    @Inject
    lateinit var castManager: CastManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getApplicationComponent().inject(this)
        requestedOrientation = getForcedRotation()
        // Messages depend on the resources of the current configuration (language, screen).
        messagesManager.updateConfiguration(this)
    }

    /**
     * The orientation the screen is held in, set in onCreate; a screen that needs one (the VOD
     * player: landscape) overrides it, the others leave it to the device.
     */
    open fun getForcedRotation(): Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        messagesManager.updateConfiguration(this)
    }
}

/*
 * The splash activity owns the video player and the views, while SplashScreenController drives
 * startup and talks back only through the StartupView methods here. onCreate must build the player
 * and find the views before injection and before the flow starts, so that any StartupView call
 * made once launchStartupFlow runs finds them in place. startMainScreen, startWithMenu and
 * startReboardingScreen each call finish after starting the next screen, so the splash does not
 * stay on the back stack.
 */
package com.evtetec.datg.android.androidtv

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.evtetec.datg.android.androidtv.common.extensions.applicationComponent
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.main.MenuRepository
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.androidtv.reboarding.ReboardingActivity
import com.evtetec.datg.android.androidtv.startup.SplashScreenController
import com.evtetec.datg.android.androidtv.startup.SplashScreenModule
import com.evtetec.datg.android.androidtv.startup.StartupView
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.Menu
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

import javax.inject.Inject

/**
 * The TV app's first screen: plays the splash video while the startup flow loads config, geo,
 * messages and the profile, then opens the main screen on the menu item the server selected (or
 * the deep link the app was opened with, or the reboarding screen when due). Startup errors and
 * update prompts are shown here.
 */
class SplashScreenActivity : FragmentActivity(), StartupView {

    companion object {
        private const val IMAGE_COVER_DELAY_MS = 300L
    }

    @Inject
    lateinit var messageHandler: MessageHandler

    @Inject
    lateinit var buildConfig: AppBuildConfig

    @Inject
    lateinit var controller: SplashScreenController

    @Inject
    lateinit var menuRepository: MenuRepository

    /**
     * Set by [SplashScreenPlayerListener] once the video plays, after which the cover hides.
     */
    var videoStarted = false
    /**
     * Null if the layout has no view with that id, since findViewById returns null then.
     */
    var splashImageCover: View? = null
    val imageCoverDelay: Long = IMAGE_COVER_DELAY_MS

    /**
     * Nullable so onDestroy can drop it; each use below goes through ?. and does nothing once it
     * is null.
     */
    private var player: SimpleExoPlayer? = null
    private var distributorLogo: ImageView? = null
    private var copyright: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_activity_splash_screen)
        splashImageCover = findViewById(R.id.tv_splash_image_cover)
        distributorLogo = findViewById(R.id.tv_splash_distributor_logo)
        copyright = findViewById(R.id.tv_splash_copyright)

        // The listener is added before any source is prepared, so it sees the first playback state
        // change of the splash video.
        player = ExoPlayerFactory.newSimpleInstance(
            DefaultRenderersFactory(this),
            DefaultTrackSelector(AdaptiveTrackSelection.Factory(DefaultBandwidthMeter()))
        ).also { splashPlayer ->
            splashPlayer.setVideoSurfaceHolder(findViewById<SurfaceView>(R.id.tv_splash_video).holder)
            splashPlayer.addListener(SplashScreenPlayerListener(this))
        }

        // Injection runs after the player and views exist; controller, menuRepository and the
        // other lateinit fields throw if read before this line. The launch URI is passed as a
        // string, or null when the app was not opened with data.
        applicationComponent
            .plus(SplashScreenModule(this, this, intent?.data?.toString()))
            .inject(this)

        // appLaunchStarted is called first; reversing the two calls would start the flow before
        // the launch is marked.
        controller.appLaunchStarted()
        controller.launchStartupFlow()
    }

    override fun onDestroy() {
        // The controller is torn down before the player is released, and the player reference is
        // cleared so a late startVideo or listener call does nothing.
        controller.destroy()
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun startMainScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun startReboardingScreen(layout: Layout) {
        startActivity(ReboardingActivity.newIntent(this, layout))
        finish()
    }

    override fun startErrorScreen(title: String, subtitle: String?) {
        // The player is only stopped here; it is released in onDestroy.
        player?.stop()
        findViewById<View>(R.id.tv_splash_error).visibility = View.VISIBLE
        findViewById<TextView>(R.id.error_title).text = title
        findViewById<TextView>(R.id.error_message).apply {
            text = subtitle.orEmpty()
            // A null or empty subtitle hides the message view so the title stands alone; the text
            // is still cleared so an earlier message does not linger.
            visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun addVideoEventListener(listener: Player.EventListener) {
        player?.addListener(listener)
    }

    override fun removeVideoEventListener(listener: Player.EventListener) {
        player?.removeListener(listener)
    }

    override fun startVideo(source: MediaSource) {
        player?.apply {
            prepare(source)
            // playWhenReady starts playback as soon as the source is ready, and the added
            // listeners then report the video's states.
            playWhenReady = true
        }
    }

    /**
     * The reboarding screen comes first when it is due; otherwise a deep link the app was opened
     * with; otherwise the main screen on [menuItem].
     */
    override fun prepareToStartWithMenu(menuItem: NavigationItem) {
        when {
            // Reboarding is checked before the deep link, so a launch that has both data and a due
            // reboarding goes to reboarding.
            controller.shouldReboard() -> controller.requestReboarding(menuItem)
            intent?.data != null -> controller.setupDeepLink(this, intent, menuItem)
            else -> startWithMenu(menuItem)
        }
    }

    /**
     * The item's type travels under MainActivity.DESTINATION; startMainScreen sends no such extra.
     */
    override fun startWithMenu(menuItem: NavigationItem) {
        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra(MainActivity.DESTINATION, menuItem.type)
        )
        finish()
    }

    override fun startupFinished(menu: Menu?, menuItem: NavigationItem) {
        // A null menu leaves whatever menu the repository already holds.
        if (menu != null) {
            menuRepository.menu = menu
        }
        prepareToStartWithMenu(menuItem)
    }

    /**
     * Not cancelable, and the one button opens the store and closes the splash, so the app cannot
     * go on past this dialog.
     */
    override fun showForceUpdateScreen() {
        AlertDialog.Builder(this)
            .setMessage(R.string.tv_update_required_message)
            .setCancelable(false)
            .setPositiveButton(R.string.tv_update_now) { _, _ ->
                controller.goToMarketPlace()
                finish()
            }
            .show()
    }

    /**
     * Declining runs startup again: the update check offers each new version once, so the second
     * run goes on to the main screen.
     */
    override fun showOptionalUpdateScreen() {
        AlertDialog.Builder(this)
            .setMessage(R.string.tv_update_optional_message)
            .setCancelable(false)
            .setPositiveButton(R.string.tv_update_now) { _, _ -> controller.goToMarketPlace() }
            .setNegativeButton(R.string.tv_update_later) { _, _ -> controller.launchStartupFlow() }
            .show()
    }

    /**
     * An empty URL hides the logo and loads nothing; otherwise the view is shown and Glide loads
     * the URL into it. Without the view nothing happens.
     */
    override fun showDistributorLogo(logoUrl: String) {
        distributorLogo?.let { logo ->
            logo.visibility = if (logoUrl.isEmpty()) View.GONE else View.VISIBLE
            if (logoUrl.isNotEmpty()) {
                Glide.with(this).load(logoUrl).into(logo)
            }
        }
    }

    override fun updateCopyrightYear(year: String) {
        copyright?.text = getString(R.string.tv_splash_copyright, year)
    }
}

/*
 * Shows the channel rows and the confirmation text for a TV provider sign-in, with the presenter
 * doing the deciding and this activity only drawing what it is told. newIntent packs the layout
 * type, destination, video and channel into extras, and onCreate reads them back, binds the views
 * and then builds the presenter through the screen's subcomponent. The button, resume, destroy and
 * back events are passed to the presenter. The presenter calls back through the View methods:
 * populateChannels, configureMessaging and toggleLoading to draw, then navigateToDestination or
 * close.
 */
package com.evtetec.datg.android.androidtv.tvprovider.success

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.extensions.setTextOrHide
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.util.SignInSuccessUtil
import javax.inject.Inject

/**
 * Shown once the user signed in with a TV provider that does not give every channel: which
 * channels the provider gives, and a button to go on (or to sign out when it gives none).
 */
class SignInSuccessActivity : BaseActivity(), SignInSuccess.View {

    /**
     * Set by the subcomponent's inject call in onCreate, so it must not be touched before that
     * call returns.
     */
    @Inject
    lateinit var presenter: SignInSuccess.Presenter

    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var footerTextView: TextView
    private lateinit var channelsView: RecyclerView
    private lateinit var button: Button
    private lateinit var loadingView: ProgressBar

    /**
     * Stays None when the extra is missing or is not a DestinationScreen, and
     * navigateToDestination then starts nothing.
     */
    private var destinationScreen: DestinationScreen = DestinationScreen.None
    /**
     * Read once in onCreate; the same value goes to the presenter's module and to the video player
     * start in navigateToDestination.
     */
    private var videoEventInfo: VideoEventInfo? = null
    private var selectedChannelId: String? = null

    /**
     * The activity itself serves as the context the presenter asks for.
     */
    override val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_sign_in_success)
        titleTextView = findViewById(R.id.signInSuccessTitle)
        messageTextView = findViewById(R.id.signInSuccessMessage)
        footerTextView = findViewById(R.id.signInSuccessSubMessage)
        channelsView = findViewById(R.id.signInSuccessChannelsRecyclerView)
        button = findViewById(R.id.signInSuccessButton)
        loadingView = findViewById(R.id.signInSuccessLoadingView)
        // The channels sit in one horizontal row.
        channelsView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        (intent.getSerializableExtra(EXTRA_DESTINATION_SCREEN) as? DestinationScreen)?.let { destinationScreen = it }
        videoEventInfo = intent.getParcelableExtra(EXTRA_VIDEO_EVENT_INFO)
        selectedChannelId = intent.getStringExtra(EXTRA_SELECTED_CHANNEL_ID)
        // A missing extra, or one of another type, falls back to the confirmation for the channel
        // asked for.
        val layoutType = intent.getSerializableExtra(EXTRA_LAYOUT_TYPE) as? AuthLayoutType
            ?: AuthLayoutType.AUTH_BRAND_INCLUDED

        // The presenter asks for the confirmation layout as soon as it is built, so the views are
        // bound first.
        AndroidTvApplication[this].applicationComponent
            .plus(SignInSuccessModule(this, layoutType, videoEventInfo))
            .inject(this)

        // The button only reports the click; the presenter chooses whether it navigates, closes or
        // signs out.
        button.setOnClickListener { presenter.handleClick() }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroy() {
        // The presenter is told before the activity's own teardown runs.
        presenter.onDestroy()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // super is not called, so back does nothing by itself; only the presenter can close or
        // move on.
        presenter.onBackPressed()
    }

    override fun populateChannels(channels: List<ChannelData>, enabledChannels: String, disabledChannels: String) {
        // Each call replaces the adapter, so a new list redraws every row.
        channelsView.adapter = SignInSuccessAdapter(channels)
        // The empty parts are dropped, so enabled "A, B" with disabled "" gives "A, B", and two
        // empty parts give "".
        channelsView.contentDescription = listOf(enabledChannels, disabledChannels)
            .filter { it.isNotEmpty() }
            .joinToString(", ")
    }

    override fun configureMessaging(
        buttonText: String,
        title: String?,
        message: String?,
        footer: String?,
        layoutType: AuthLayoutType
    ) {
        titleTextView.setTextOrHide(title as CharSequence?)
        messageTextView.setTextOrHide(message as CharSequence?)
        footerTextView.setTextOrHide(footer as CharSequence?)
        button.text = buttonText
        // Remote focus lands on the button, so one press goes on.
        button.requestFocus()
    }

    override fun toggleLoading(show: Boolean) {
        loadingView.setVisible(show)
    }

    override fun navigateToDestination() {
        // Only these two destinations start a screen; any other one, including None, does nothing
        // here.
        when (destinationScreen) {
            DestinationScreen.VideoPlayer -> SignInSuccessUtil.startVideoPlayerActivity(this, videoEventInfo)
            DestinationScreen.LiveTV -> SignInSuccessUtil.startLiveActivity(this, selectedChannelId)
            else -> Unit
        }
    }

    override fun close() {
        finish()
    }

    companion object {
        private const val EXTRA_LAYOUT_TYPE = "AUTH_LAYOUT_TYPE"
        private const val EXTRA_DESTINATION_SCREEN = "DESTINATION_SCREEN"
        private const val EXTRA_VIDEO_EVENT_INFO = "videoEventInfo"
        private const val EXTRA_SELECTED_CHANNEL_ID = "SELECTED_CHANNEL_ID"

        /**
         * Writes the four extras under the keys onCreate reads back. The two enums travel as
         * Serializable, and the video info travels as Parcelable.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            layoutType: AuthLayoutType,
            destinationScreen: DestinationScreen,
            videoEventInfo: VideoEventInfo?,
            selectedChannelId: String?
        ): Intent = Intent(context, SignInSuccessActivity::class.java).apply {
            putExtra(EXTRA_LAYOUT_TYPE, layoutType)
            putExtra(EXTRA_DESTINATION_SCREEN, destinationScreen)
            putExtra(EXTRA_VIDEO_EVENT_INFO, videoEventInfo)
            putExtra(EXTRA_SELECTED_CHANNEL_ID, selectedChannelId)
        }
    }
}

/*
 * Runs live event playback and fades overlays in and out as playback and full screen change,
 * reaching into the host activity for the toolbar, metadata and row views. inject() feeds
 * arguments stored by newInstance into the player module. onResume then replays the stored initial
 * state to the presenter. Controls can be toggled only after enterPlaybackState opens the
 * shouldShowControls gate. updateState reaches the presenter only between onResume and onPause.
 */
package com.evtetec.datg.android.abc.live.liveevent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.withBundle
import com.evtetec.datg.android.abc.common.ui.player.PlayType
import com.evtetec.datg.android.abc.live.BaseLivePlayerFragment
import com.evtetec.datg.nebula.config.model.State
import com.evtetec.datg.nebula.pluto.model.Layout
import javax.inject.Inject

class LiveEventPlayerFragment : BaseLivePlayerFragment(), EventPlayer.View {

    @Inject
    override lateinit var presenter: EventPlayer.Presenter

    /**
     * Gate for the showingControls setter: false until enterPlaybackState and again after
     * exitPlaybackState, so requests outside playback, including the one in onResume, change
     * nothing.
     */
    private var shouldShowControls = false
    /**
     * True only from the end of onResume until onPause; updateState drops states outside that
     * window.
     */
    private var hasInitialized = false

    /**
     * Both views belong to the host activity, not this fragment's layout, and stay null if the
     * activity lacks those ids.
     */
    private var liveEventMetadata: View? = null
    private var liveEventRowContainer: View? = null

    override var showToolbar: Boolean = false
        set(value) {
            field = value
            // When the host is not a LiveEventActivity, fade receives null for the toolbar.
            fade(value, liveEventActivity?.findViewById<Toolbar>(R.id.liveEventToolbar))
        }

    override var showingControls: Boolean
        get() {
            // A windowed tablet reports the metadata panel's visibility (true when that view is
            // missing). Otherwise it reads the controls overlay, which needs this fragment's view
            // to exist.
            return if (isTablet(context) && !isFullScreen) {
                liveEventMetadata?.getVisible() ?: true
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.liveControlsOverlay).getVisible()
            }
        }
        set(value) {
            if (shouldShowControls) {
                // Showing or hiding controls also changes the content description and the toolbar,
                // so all three follow one flag.
                toggleControlsVisibility(value)
                adjustPlayerControlsContentDescription(value)
                showToolbar = value
            }
        }

    private fun toggleControlsVisibility(show: Boolean) {
        // A tablet fades the player overlay, controls overlay and metadata together; a phone fades
        // the scrim and controls overlay.
        if (isTablet(context)) {
            fade(
                show,
                requireView().findViewById(R.id.playerOverlay),
                requireView().findViewById(R.id.liveControlsOverlay),
                liveEventMetadata
            )
        } else {
            fade(show, requireView().findViewById(R.id.scrimView),
                 requireView().findViewById(R.id.liveControlsOverlay)
            )
        }
    }

    override fun enterFullScreen() {
        super.enterFullScreen()

        if(isTablet(context)) {
            // exitFullScreen makes this container visible again.
            liveEventRowContainer?.visibility = View.GONE
        }
    }

    override fun enterPlaybackState() {
        // Play type is null when the argument is missing or not a PlayType. The presenter is
        // initialised before the gate opens.
        presenter.init(arguments?.get(KEY_PLAY_TYPE) as? PlayType, null)
        shouldShowControls = true
    }

    override fun dismissAreYouStillWatchingPromptAndNavigateBack() {
        //no-op
    }

    override fun showAreYouStillWatchingPrompt() {
        //no-op
    }

    override fun exitFullScreen() {
        super.exitFullScreen()

        if(isTablet(context)) {
            liveEventRowContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Controls are hidden while shouldShowControls is still true; clearing the flag first would
     * make the hide a no-op. The hide takes the toolbar with it, so the toolbar is shown after it.
     */
    override fun exitPlaybackState() {
        showingControls = false
        shouldShowControls = false
        showToolbar = true

        // On a tablet the hide above faded the metadata with the controls, so it is forced back to
        // visible after any view animation on it is cleared.
        if(isTablet(context)) {
            liveEventMetadata?.clearAnimation()
            liveEventMetadata?.visibility = View.VISIBLE
        }
    }

    override fun inject() {
        getApplicationComponent()
            .plus(
                LiveEventPlayerModule(
                    requireContext(),
                    this@LiveEventPlayerFragment,
                    arguments?.getString("com.evtetec.datg.android.abc.details.VideoStartSource"),
                    arguments?.getParcelable<Layout>(KEY_LAYOUT)
                )
            )
            .inject(this@LiveEventPlayerFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looked up in onCreate, so the activity's content must already hold these views when the
        // fragment is created.
        liveEventMetadata = activity?.findViewById(R.id.liveEventMetadata)
        liveEventRowContainer = activity?.findViewById<FrameLayout>(R.id.liveEventRowContainer)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_event_player, container, false)
    }

    override fun onPause() {
        pauseFragment()
        // Cleared before super.onPause, so states that arrive while paused are not forwarded.
        hasInitialized = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        resumeFragment()
        // Must be set before updateState below, or the replayed state would be dropped.
        hasInitialized = true
        showingControls = false
        // Each resume replays the state stored by newInstance, not the last state given to
        // updateState.
        updateState(arguments?.getSerializable(KEY_INITIAL_STATE) as State, arguments?.getBoolean(KEY_IS_AUTHENTICATED) ?: false)
    }

    override fun updateState(state: State?, regwallShown: Boolean) {
        if (hasInitialized && state != null) {
            presenter.updateState(state, regwallShown)
        }
    }

    private val liveEventActivity: LiveEventActivity?
        get() = activity as? LiveEventActivity

    companion object {
        private const val KEY_INITIAL_STATE = "key_initial_state"
        private const val KEY_IS_AUTHENTICATED = "key_is_authenticated"
        private const val KEY_LAYOUT = "key_layout"
        private const val KEY_PLAY_TYPE = "playType"

        @JvmStatic
        fun newInstance(
            playType: PlayType,
            videoStartSource: String?,
            state: State,
            isAuthenticated: Boolean,
            layout: Layout?
        ): LiveEventPlayerFragment {
            // Each key must match its read: play type in enterPlaybackState, state and auth flag
            // in onResume, source and layout in inject.
            val arguments = Bundle().apply {
                putSerializable(KEY_PLAY_TYPE, playType)
                putString("com.evtetec.datg.android.abc.details.VideoStartSource", videoStartSource)
                putSerializable(KEY_INITIAL_STATE, state)
                putBoolean(KEY_IS_AUTHENTICATED, isAuthenticated)
                putParcelable(KEY_LAYOUT, layout)
            }
            return LiveEventPlayerFragment().withBundle(arguments)
        }
    }
}

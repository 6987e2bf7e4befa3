/*
 * Shows the settings screen and forwards each user change to a presenter obtained through Dagger.
 * onCreate injects the presenter from a subcomponent built with SettingsModule and restores its
 * saved state; onViewCreated attaches listeners to the switches, the seek bar and the
 * clear-history label, then calls presenter.init. Each listener first refreshes the matching
 * subtitle text, then passes the new value to the presenter. Every view update goes through
 * requireView(), so these methods work only while the fragment's view exists.
 */
package com.evtetec.datg.android.abc.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.getColorCompat
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupActionBar
import com.evtetec.datg.android.abc.common.manager.getSupportsCellularConnection
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.novacorps.player.model.StreamQuality

import kotlinx.android.synthetic.main.fragment_settings.view.*

import javax.inject.Inject

/**
 * Manages the view associated with the Settings section of the app
 * It enables the following options:
 * - Enable/disable push notifications
 * - Enable/disable streaming on cellular network
 * - Manage video quality
 * - Manage search history
 */
class SettingsFragment : NavigationItemFragment(), Settings.View {

    /**
     * Set by inject() in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: Settings.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }


    /**
     * Builds a SettingsModule subcomponent around this fragment as the view, so the provided
     * presenter is constructed with this fragment.
     */
    private fun inject() {
        getApplicationComponent()
                .plus(SettingsModule(this))
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the next line, which reads the lateinit presenter.
        inject()
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onDestroy() {
        // Runs once per fragment instance, while init in onViewCreated runs again each time the
        // view is recreated.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupActionBar()

        // Android also fires this listener when isChecked is set in code and the state changes, so
        // setInitialState can reach updatePushNotificationSettings too.
        requireView().pushNotificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateNotificationsText(isChecked)
            presenter.updatePushNotificationSettings(isChecked)
        }
        requireView().videoPlaybackSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateVideoStreamingText(isChecked)
            presenter.updateVideoPlaybackSetting(isChecked)
        }
        // fromUser is ignored: setting progress in setInitialState also calls updateQualitySetting
        // with that value whenever it differs from the current progress.
        requireView().qualitySeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateQualityText(progress)
                presenter.updateQualitySetting(progress)
            }
            override fun onStartTrackingTouch(bar: SeekBar?) { }
            override fun onStopTrackingTouch(bar: SeekBar?) { }
        })
        requireView().searchHistorySubtitle.setOnClickListener {
            showClearHistoryConfirmationDialog()
        }

        // Listeners are attached first, so if init leads to setInitialState, those programmatic
        // changes pass through them.
        presenter.init()

        // For devices that do not support cellular data, the setting toggle is disabled.
        requireView().videoPlaybackSwitch.isEnabled = requireContext().getSupportsCellularConnection()
    }

    private fun showClearHistoryConfirmationDialog() {
        val dialogTitle = getString(R.string.search_history_clear_warning_title)

        // The dialog title string serves as the key for both the view and the exit event, pairing
        // the two.
        presenter.trackDialogPageView(dialogTitle)
        presenter.trackClick(getString(R.string.search_history_subtitle))

        // context!! throws a NullPointerException if the fragment is no longer attached when the
        // label is clicked.
        AlertDialog.Builder(context!!, R.style.AlertDialog)
                .setTitle(dialogTitle)
                .setMessage(getString(R.string.search_history_clear_warning_description))
                .setPositiveButton(R.string.search_history_clear_warning_positive_button) { _, _ ->
                    presenter.trackClick(
                            getString(R.string.search_history_clear_warning_positive_button))

                    presenter.clearSearchHistory()
                }
                .setNegativeButton(R.string.search_history_clear_warning_negative_button) { _, _ ->
                    presenter.trackClick(
                            getString(R.string.search_history_clear_warning_negative_button))
                }
                .setOnDismissListener {
                    // Runs on every dismissal, whether by a button or by cancelling, so each shown
                    // dialog records one exit.
                    presenter.trackDialogPageExit(dialogTitle)
                }
                .create()
                .show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter adds its state after the superclass; onCreate hands the bundle back
        // through restoreInstanceState, which receives null on a fresh start.
        presenter.saveInstanceState(outState)
    }

    private fun updateNotificationsText(enabled: Boolean) {
        if (enabled) {
            requireView().pushNotificationSubtitle.text = resources.getString(R.string.push_notifications_on)
        } else {
            requireView().pushNotificationSubtitle.text = resources.getString(R.string.push_notifications_off)
        }
    }

    private fun updateQualityText(quality: Int) {
        // Matches the progress to StreamQuality ordinals: if LOW is ordinal 0 and MEDIUM is 1,
        // progress 0 gives the low text, 1 the medium text, and any other value, including
        // out-of-range ones, the high text.
        val text: String = if (quality == StreamQuality.LOW.ordinal) {
            getString(R.string.video_playback_quality_subtitle_low)
        } else if (quality == StreamQuality.MEDIUM.ordinal) {
            getString(R.string.video_playback_quality_subtitle_medium)
        } else {
            getString(R.string.video_playback_quality_subtitle_high)
        }

        requireView().qualitySubtitle.text = text
    }

    private fun updateVideoStreamingText(wifiOnly: Boolean) {
        if (wifiOnly) {
            requireView().videoPlaybackSubtitle.text = resources.getString(R.string.video_playback_wifi_only)
        } else {
            requireView().videoPlaybackSubtitle.text = resources.getString(R.string.video_playback_wifi_and_cellular)
        }
    }

    /**
     * Back navigation records a page exit before the superclass decides whether the press is
     * consumed.
     */
    override fun onBackPressed(): Boolean {
        presenter.trackPageExit()
        return super.onBackPressed()
    }

    override fun onExitNavigationItem() {
        super.onExitNavigationItem()
        presenter.trackPageExit()
    }

    override fun showGenericErrorDialog() {
        // Delegates to the default body inherited through Settings.View rather than one from the
        // fragment superclass.
        super<Settings.View>.showGenericErrorDialog()
    }

    override fun showNoInternetConnectionError() {
        super<Settings.View>.showNoInternetConnectionError()
    }

    override fun dismissLoading() {
        // GONE removes the loading overlay from layout, not only from sight.
        requireView().frameLayoutLoading.visibility = android.view.View.GONE
    }

    override fun disableClearButton() {
        requireView().searchHistorySubtitle.setVisible(false)
        // context is null once detached; then the title keeps its current color while the clear
        // label is still hidden.
        val color = context?.getColorCompat(R.color.settingsDescriptionColor)
        if (color != null) {
            requireView().searchHistoryTitle.setTextColor(color)
        }
    }

    override fun setSearchHistoryTitle(searchHistory: String) {
        requireView().searchHistoryTitle.text = searchHistory
    }

    override fun setNotificationTitle(notifications: String) {
        requireView().pushNotificationTitle.text = notifications
    }

    override fun setVideoStreamingTitle(videoStreaming: String) {
        requireView().videoPlaybackTitle.text = videoStreaming
    }

    override fun setInitialState(showPushNotifications: Boolean, pushNotificationsEnabled: Boolean, videoPlaybackWifiOnly: Boolean, quality: Int) {
        // When showPushNotifications is false, the container keeps its layout visibility and the
        // switch is left untouched.
        if (showPushNotifications) {
            requireView().pushNotificationContainer.visibility = android.view.View.VISIBLE
            requireView().pushNotificationSwitch.isChecked = pushNotificationsEnabled
            updateNotificationsText(pushNotificationsEnabled)
        }

        // Setting the checked state and progress triggers the listeners from onViewCreated only if
        // the values change; the explicit text updates cover the unchanged case, where no listener
        // fires.
        requireView().videoPlaybackSwitch.isChecked = videoPlaybackWifiOnly
        updateVideoStreamingText(videoPlaybackWifiOnly)

        requireView().qualitySeekBar.progress = quality
        updateQualityText(quality)
    }

}

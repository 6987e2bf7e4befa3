package com.evtetec.datg.android.abc.chromecast.controller

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastButton
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.showErrorDialog
import com.evtetec.datg.android.abc.common.extensions.showGenericErrorDialog as showGenericErrorAlert
import com.evtetec.datg.android.abc.common.extensions.showNoInternetConnectionErrorDialog as showNoInternetConnectionAlert
import com.evtetec.datg.android.abc.common.ui.player.parentalcontrol.showParentalControlDialog
import kotlin.math.roundToInt

/**
 * The part shared by the live and the on-demand cast controls: title, volume, the device cast
 * to, the loading indicator, captions visibility, errors and the parental-control PIN. A subclass
 * inflates a layout holding the shared views, injects itself and names its presenter.
 */
abstract class CastControllerFragment : Fragment(), CastController.View {

    abstract val basePresenter: CastController.Presenter

    /**
     * Fills the subclass's injected members; runs in onCreate, before any presenter call.
     */
    abstract fun inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        basePresenter.initializeViews()
    }

    override fun onDestroy() {
        basePresenter.destroy()
        super.onDestroy()
    }

    /**
     * Volume changes are sent only when the user moves the bar, not when the receiver's volume is
     * shown on it.
     */
    open fun setupClickListeners() {
        requireView().findViewById<ImageButton>(R.id.castVolumeButton)?.setOnClickListener { basePresenter.toggleMute() }
        requireView().findViewById<SeekBar>(R.id.castVolumeSeekBar)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) basePresenter.setVolume(progress.toDouble() / seekBar.max)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun updateMetaData(title: String?, subTitle: String?) {
        showTextOrHide(R.id.castTitleTextView, title)
        showTextOrHide(R.id.castSubtitleTextView, subTitle)
    }

    override fun updateVolume(newVolume: Double) {
        view?.findViewById<SeekBar>(R.id.castVolumeSeekBar)?.let {
            it.progress = (newVolume.coerceIn(0.0, 1.0) * it.max).roundToInt()
        }
    }

    /**
     * The button shows its muted state through the activated state of its drawable.
     */
    override fun updateVolumeButton(isMuted: Boolean) {
        view?.findViewById<ImageButton>(R.id.castVolumeButton)?.isActivated = isMuted
    }

    override fun updateCastingTo(deviceName: String?) {
        showTextOrHide(R.id.castCastingToTextView, deviceName ?: getString(R.string.cast_device_default_name))
    }

    override fun updateProgressIndicator(isIndicatorShown: Boolean) {
        view?.findViewById<ProgressBar>(R.id.castProgressIndicator)?.setVisible(isIndicatorShown)
    }

    override fun finishActivity(resultCode: Int, position: Int) {
        activity?.run {
            // [position] is the cast position, read back by CastButtonView as this extra
            setResult(resultCode, Intent().putExtra(CastButton.RESULT_INTENT_POSITION_EXTRA, position))
            finish()
        }
    }

    override var captioningVisibility: Boolean
        get() = view?.findViewById<View>(R.id.castCaptionsButton)?.visibility == View.VISIBLE
        set(value) {
            view?.findViewById<View>(R.id.castCaptionsButton)?.setVisible(value)
        }

    override fun showErrorDialog(errorText: String) {
        context?.showErrorDialog(errorText)
    }

    override fun showGenericErrorDialog() {
        context?.showGenericErrorAlert {}
    }

    override fun showNoInternetConnectionError() {
        context?.showNoInternetConnectionAlert {}
    }

    override fun parentalControlPin(pin: String) {
        basePresenter.retryPinPlayback(pin)
    }

    override fun showParentalControlInput(isEntitled: Boolean, navigator: Navigator) {
        if (isAdded) {
            childFragmentManager.showParentalControlDialog(this, isEntitled, navigator)
        }
    }

    private fun showTextOrHide(id: Int, text: String?) {
        view?.findViewById<TextView>(id)?.let {
            it.text = text
            it.setVisible(!text.isNullOrEmpty())
        }
    }
}

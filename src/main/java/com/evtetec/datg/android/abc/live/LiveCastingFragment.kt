/*
 * Shows the live cast status using the device name from the arguments and an injected presenter.
 * The presenter follows the fragment's lifecycle. It is resumed after super.onResume, and it is
 * paused and destroyed before the matching super calls. The status line is hidden at first and
 * toggled through changeIsPlaying.
 */
package com.evtetec.datg.android.abc.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import javax.inject.Inject

private const val DEVICE_NAME = "device.name"

/**
 * Takes the place of the live player while the live stream plays on a cast device: names the
 * device and says whether the stream is playing there.
 */
class LiveCastingFragment : Fragment(), LiveCasting.View {

    @Inject
    lateinit var presenter: LiveCasting.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getApplicationComponent().plus(LiveCastingModule(this)).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_live_casting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.liveCastingTitle).text = getString(R.string.cast_live_stream_title)
        view.findViewById<TextView>(R.id.liveCastingDeviceName).text =
            arguments?.getString(DEVICE_NAME) ?: getString(R.string.cast_device_default_name)
        // Starts in the not-playing state, so the status line stays hidden until
        // changeIsPlaying(true).
        changeIsPlaying(false)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun changeIsPlaying(isChromecastConnected: Boolean) {
        // Before the view exists or after it is destroyed, view is null and the call does nothing.
        view?.findViewById<TextView>(R.id.liveCastingStatus)?.let {
            it.text = getString(R.string.cast_live_streaming_subtitle)
            // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift when
            // the status appears.
            it.visibility = if (isChromecastConnected) View.VISIBLE else View.INVISIBLE
        }
    }

    companion object {
        fun newInstance(deviceName: String?): LiveCastingFragment = LiveCastingFragment().apply {
            arguments = Bundle().apply { putString(DEVICE_NAME, deviceName) }
        }
    }
}

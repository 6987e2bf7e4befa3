/*
 * newInstance writes the destination, layout title, layout type and video info into the fragment's
 * arguments under package-prefixed keys. inject reads them back with the same keys and builds the
 * presenter through the application component's subcomponent. The stopped flag links onStop to the
 * next onStart, so a code refresh happens only after the screen was actually stopped.
 */
package com.evtetec.datg.android.androidtv.tvprovider

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.di.component.TvApplicationComponent
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlateFragment

/**
 * The TV provider license plate: the code to enter on the provider's activation site. Leaving the
 * screen stops the code's timer and the activation poll; coming back asks for a new code.
 */
class TvProviderLicensePlateFragment : LicensePlateFragment() {

    /**
     * Set only in onStop and cleared in the next onStart, so refreshCode never runs on the first
     * start. For example, start, stop, start calls refreshCode once. A presenter that is not a
     * TvProviderLicensePlate.Presenter leaves the flag false and never gets refreshCode.
     */
    private var stopped = false

    override fun inject() {
        val args = arguments
        // A missing value, or one that is not a DestinationScreen, falls back to
        // DestinationScreen.None. The title, type and video info may be null and are passed on as
        // they are.
        val destinationScreen = args?.getSerializable(ARG_DESTINATION_SCREEN) as? DestinationScreen
            ?: DestinationScreen.None
        (AndroidTvApplication[requireContext()].applicationComponent as TvApplicationComponent)
            .plus(
                TvProviderLicensePlateModule(
                    this,
                    requireContext(),
                    destinationScreen,
                    args?.getString(ARG_LAYOUT_TITLE),
                    args?.getString(ARG_LAYOUT_TYPE),
                    args?.getParcelable(ARG_VIDEO_EVENT_INFO)
                )
            )
            .inject(this)
    }

    override fun onStart() {
        super.onStart()
        if (stopped) {
            stopped = false
            presenter.refreshCode()
        }
    }

    override fun onStop() {
        (presenter as? TvProviderLicensePlate.Presenter)?.let {
            it.stop()
            stopped = true
        }
        super.onStop()
    }

    companion object {
        private const val ARG_DESTINATION_SCREEN = "com.evtetec.datg.android.androidtv.tvprovider.destinationScreen"
        private const val ARG_LAYOUT_TITLE = "com.evtetec.datg.android.androidtv.tvprovider.layoutTitle"
        private const val ARG_LAYOUT_TYPE = "com.evtetec.datg.android.androidtv.tvprovider.layoutType"
        private const val ARG_VIDEO_EVENT_INFO = "com.evtetec.datg.android.androidtv.tvprovider.videoEventInfo"

        @JvmStatic
        fun newInstance(
            destinationScreen: DestinationScreen,
            layoutTitle: String?,
            layoutType: String?,
            videoEventInfo: VideoEventInfo?
        ): TvProviderLicensePlateFragment = TvProviderLicensePlateFragment().apply {
            arguments = newBundle().apply {
                putSerializable(ARG_DESTINATION_SCREEN, destinationScreen)
                putString(ARG_LAYOUT_TITLE, layoutTitle)
                putString(ARG_LAYOUT_TYPE, layoutType)
                putParcelable(ARG_VIDEO_EVENT_INFO, videoEventInfo)
            }
        }
    }
}

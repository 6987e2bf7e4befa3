package com.evtetec.datg.android.androidtv.tvprovider

/**
 * What the TV provider license plate adds to a license plate presenter.
 */
interface TvProviderLicensePlate {

    interface Presenter {
        /**
         * Stops the code's expiry timer and the activation poll while the screen is not shown.
         */
        fun stop()
    }
}

package com.evtetec.datg.android.androidtv.reboarding

import com.evtetec.datg.nebula.pluto.model.Layout

/**
 * The reboarding screen: a welcome that invites a returning user to sign in with OneID, and the
 * success message once signed in.
 */
interface Reboarding {

    interface View {
        fun showWelcome(
            title: String,
            primaryMessage: String,
            secondaryMessage: String,
            primaryButton: String,
            primaryAction: () -> Unit,
            secondaryButton: String,
            secondaryAction: () -> Unit
        )

        fun showSuccess(title: String, message: String, primaryButton: String, primaryAction: () -> Unit)

        /**
         * Opens the OneID sign-in for the reboarding [layout].
         */
        fun showOneIdLicensePlate(layout: Layout)

        fun close()
    }

    interface Presenter {
        fun initConfigurations()

        fun onBackPressed()
    }
}

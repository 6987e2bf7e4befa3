package com.evtetec.datg.android.androidtv.account.oneid

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType

/**
 * Contract between the OneID section of the account screen and its presenter.
 */
interface OneIdAccount {

    interface View {
        fun loadHeader(header: String)
        fun loadMessage(message: String)

        /**
         * Adds one description row, with the icon [imageId] in front when it is not null.
         */
        fun addDescription(@DrawableRes imageId: Int?, text: String)

        fun loadPrimaryButton(text: String, action: () -> Unit)
        fun loadSecondaryButton(text: String, action: () -> Unit)

        /**
         * Shows the TV provider part: [headline] and the signed-in provider's [providerName]
         * (null when none is signed in).
         */
        fun showProviderInfo(headline: String, providerName: String?)
        fun hideProviderInfo()

        fun toggleLoading(show: Boolean)

        /**
         * Opens the OneID license plate to sign in or to register.
         */
        fun showLicensePlate(requestAuthType: RequestAuthType)

        fun showSignOutDialog(
            @LayoutRes modalView: Int,
            headerText: String,
            messageText: String,
            btnTextPrimary: String,
            btnTextSecondary: String,
            onPositiveClick: () -> Unit,
            onNegativeClick: () -> Unit,
            @DrawableRes logo: Int
        )
    }

    interface Presenter {
        fun initialize()
        fun resume()
        fun destroy()
    }
}

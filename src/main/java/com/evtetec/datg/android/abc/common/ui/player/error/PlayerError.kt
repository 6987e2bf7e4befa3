/*
 * Declares the error categories the player can show and the contract for a view that displays
 * them. Each Type carries string resource ids for the message, header and up to two buttons.
 * headerRes defaults to -1 and the button ids default to null when they are not given. View offers
 * a typed onError and a free-text onError whose parameters mirror ErrorMessage plus button text.
 */
package com.evtetec.datg.android.abc.common.ui.player.error

import com.evtetec.datg.android.abc.R

interface PlayerError {

    enum class Type(
            val messageRes: Int,
            val headerRes: Int = -1,
            val buttonRes: Int? = null,
            val secondaryRes: Int? = null
    ) {
        NO_CONNECTIVITY(R.string.no_connectivity_error_message,
                R.string.no_connectivity_error_header),
        LIVE_GENERIC(R.string.live_generic_error_message, R.string.live_generic_error_header),
        VOD_GENERIC(R.string.vod_generic_error_message),
        WIFI_ONLY(R.string.wifi_only_warning_description, R.string.wifi_only_warning_title,
                R.string.wifi_only_warning_positive_button),
        AUTH_EXPIRED(R.string.ttl_message, R.string.ttl_header,
                R.string.ttl_positive_button, R.string.ttl_negative_button),
        EXTERNAL_DISPLAY(R.string.video_error_external_display, R.string.video_error_title),
        /**
         * Sets no message or header resource, only the two button labels.
         */
        MORE_INFO(-1, -1, R.string.more_info, R.string.dismiss),
        AUTH_GENERIC(R.string.auth_generic_error_message, R.string.auth_generic_error_header)
    }

    interface View {
        var showingError: Boolean
        var handler: PlayerErrorHandler?
        var restoreFromErrorState: () -> Unit
        /**
         * Callbacks are assignable properties, so the owner can replace them at runtime.
         */
        var setupErrorView: () -> Unit
        fun onError(type: Type, message: String? = null)
        fun onError(
                message: String,
                moreInfoUrl: String? = null,
                header: String? = null,
                buttonText: String? = null
        )
        fun hideCloseButton()
    }
}

package com.evtetec.datg.android.androidtv.oneid.presenter

import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.oneid.OneIdUpsell
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.FreeText

/**
 * Fills the upsell dialog from the [layout] it was opened for: its first text block gives the
 * title, label and call to action, its buttons (by what they do) the button texts, and the show's
 * poster the picture. Texts the layout does not give come from the OneID account messages.
 */
class OneIdUpsellPresenter(
    private val view: OneIdUpsell.View,
    private val layout: Layout?,
    private val messageHandler: MessageHandler
) : OneIdUpsell.Presenter {

    companion object {
        private const val CREATE_ACCOUNT = "create_account"
        private const val SIGN_IN = "sign_in"
        private const val CANCEL = "cancel"
        private const val TITLE_LABEL = "titleLabel"
        private const val CTA = "cta"
        private const val POSTER = "poster"
    }

    private val freeText: FreeText? = layout?.modules?.filterIsInstance<FreeText>()?.firstOrNull()

    private fun line(name: String): String? = freeText?.lines?.firstOrNull { it.name == name }?.text

    private fun buttonTitle(onPress: String): String? =
        freeText?.buttons?.firstOrNull { it.onPress == onPress }?.let(Button::title)

    override fun initialize() {
        view.loadTitle(freeText?.title ?: layout?.show?.title?.takeIf { it.isNotEmpty() })
        view.loadTitleLabel(line(TITLE_LABEL) ?: messageHandler.oneIdAccountUnauthenticatedHeader)
        view.loadCta(line(CTA) ?: freeText?.content)
        view.loadPoster(
            freeText?.images?.getImage(POSTER)?.assetUrl ?: layout?.show?.images?.getImage(POSTER)?.assetUrl
        )
        view.loadCreateButton(buttonTitle(CREATE_ACCOUNT) ?: messageHandler.oneIdAccountUnauthenticatedPrimaryButton)
        view.loadSignInButton(buttonTitle(SIGN_IN) ?: messageHandler.oneIdAccountUnauthenticatedSecondaryButton)
        // Without a cancel text from the layout, the button keeps the one of its layout file.
        buttonTitle(CANCEL)?.let { view.loadCancelButton(it) }
    }

    override fun createAccount() {
        view.startOneIdFragment(RequestAuthType.REGISTRATION)
    }

    override fun signIn() {
        view.startOneIdFragment(RequestAuthType.LOGIN)
    }

    override fun close() {
        view.close()
    }
}

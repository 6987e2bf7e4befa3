/*
 * Presenter for the screen shown after sign-in. On construction it logs a page view, builds the
 * header, footer and button text, and hands that text to the view. configureChannels turns the
 * preauthorized brands into channel rows, each with a logo, an access icon and a fallback
 * drawable. Clicks and back presses are routed by the auth layout type: the no-brand case signs
 * out, and the other cases navigate and/or close. signOutDisposable is the only mutable state, and
 * handleSignOut and onDestroy share it.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.adapter.channel.Channel
import com.evtetec.datg.android.abc.common.content.AuthLayoutType
import com.evtetec.datg.android.abc.common.extensions.lowerCase
import com.evtetec.datg.android.abc.common.extensions.getBrand
import com.evtetec.datg.android.abc.common.extensions.getPreauthorizedResources
import com.evtetec.datg.android.abc.common.extensions.imageUrl
import com.evtetec.datg.android.abc.common.extensions.safeLet
import com.evtetec.datg.android.abc.common.messages.Messages
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SignInSuccessPresenter(private val view: SignInSuccess.View,
                             private val authenticationManager: AuthenticationManager,
                             private val userConfigRepository: UserConfigRepository,
                             private val navigator: Navigator,
                             private val playerData: PlayerData?,
                             private val heroData: HeroData?,
                             private val layoutType: AuthLayoutType?,
                             private val layout: Layout?,
                             private val analyticsTracker: AnalyticsTracker,
                             private val messagesManager: Messages.Manager,
                             private val brand: Brand?,
                             private val selectedChannelId: String? = null,
                             private val deepLinkManager: DeepLinkManager? = null) : SignInSuccess.Presenter {

    /**
     * Read once at construction, this is null when the layout or its themes are null, and then
     * every asset URL lookup below returns null.
     */
    private val themes = layout?.themes

    private var signOutDisposable: Disposable? = null

    init {
        // Because this runs inside init, the view must already accept configureMessaging calls
        // when the presenter is built.
        analyticsTracker.trackSimplePageView(TAG)
        configureMessaging()
    }

    private fun configureMessaging() {
        // Despite the name, this holds a network name: the player brand's display name first, then
        // the brand's app name, then a fallback message.
        val messages =
            playerData?.getBrand()?.displayName ?: brand?.appName ?: messagesManager.preauthorizedResourcesShowInaccessibleNetworkFallback
        val showTitle = playerData?.video?.show?.title
            ?: messagesManager.preauthorizedResourcesShowInaccessibleShowNameFallback

        var headerTitle: String? = null
        var headerMessage: String? = null
        // Each branch sets the header fields as a side effect and yields the footer text. For the
        // excluded case, a title of "%showname% on %network%" with show S and network N becomes "S
        // on N", followed by a space and the inaccessible message. If the network name is null,
        // the header and footer both stay null.
        var footerMessage: String? = when (layoutType) {
            AuthLayoutType.AUTH_BRAND_NONE -> {
                headerMessage = messagesManager.preauthorizedResourcesAuthFailedMessage
                messagesManager.preauthorizedResourcesAuthFailedSubmessage
            }
            AuthLayoutType.AUTH_BRAND_INCLUDED -> {
                headerTitle = messagesManager.preauthorizedResourcesAuthSuccessTitle
                headerMessage = messagesManager.preauthorizedResourcesAuthSuccessMessage
                messagesManager.preauthorizedResourcesShowInaccessibleSubMessage
            }
            AuthLayoutType.AUTH_BRAND_EXCLUDED -> {
                messages?.let {
                    headerMessage = messagesManager.preauthorizedResourcesShowInaccessibleTitle.replace("%network%", it).replace("%showname%", showTitle) +
                            " " + messagesManager.preauthorizedResourcesShowInaccessibleMessage
                    messagesManager.preauthorizedResourcesShowInaccessibleSubMessage
                }
            }
            else -> null
        }

        var buttonTitle: String = messagesManager.preauthorizedResourcesButtonText

        // FreeText modules named "header" or "footer" override the defaults, and a later module
        // with the same name overwrites an earlier one.
        layout?.modules?.filterIsInstance<FreeText>()?.forEach {
            if (it.name == "header") {
                when (layoutType) {
                    AuthLayoutType.AUTH_BRAND_EXCLUDED -> {
                        // In the excluded case the header changes only when the title, content and
                        // network name are all present, and headerTitle stays unset.
                        safeLet(it.title, it.content) { title, content ->
                            messages?.let { network ->
                                headerMessage = title.replace("%network%", network).replace("%showname%", showTitle) + " " + content
                            }
                        }
                    } else -> {
                    // In the other cases the title and content each replace their default
                    // independently, and only when non-null.
                    it.title?.let { headerTitle = it }
                    it.content?.let { headerMessage = it }
                    }
                }
            }
            else if (it.name == "footer") {
                it.content?.let { footerMessage = it }
                // Only the first button's title is used, and the default text is kept when there
                // are no buttons.
                it.buttons?.firstOrNull()?.title?.let { buttonTitle = it }
            }
        }

        view.configureMessaging(buttonTitle, headerTitle, headerMessage, footerMessage)
    }

    private fun getAccessStateAssetUrl(brand: Brand): String? {
        // Uses the first theme of type "icons", picking the check mark or the locked asset by
        // brand availability. The result is null when no such theme exists.
        return themes?.firstOrNull { it.type == THEME_ICONS }?.run {
            imageUrl(if (authenticationManager.isBrandAvailable(brand)) ASSET_NAME_CHECK_MARK else ASSET_NAME_LOCKED_ICON)
        }
    }

    /**
     * Uses the same availability test as getAccessStateAssetUrl, so the drawable matches the icon
     * that the URL would have shown.
     */
    private fun getAccessStateFallbackRes(brand: Brand): Int {
        return if (authenticationManager.isBrandAvailable(brand)) {
            R.drawable.icon_check_mark
        } else {
            R.drawable.icon_auth_lock
        }
    }

    private fun getChannelLogoAssetUrl(brand: Brand): String? {
        // Matches a theme title against the brand id or the lower-cased display name, and the
        // first match wins.
        return themes?.firstOrNull { it.title == brand.id || it.title == brand.displayName.lowerCase }?.run {
            imageUrl(ASSET_NAME_PREAUTHORIZED)
        }
    }

    private fun handleSignOut() {
        // Any earlier sign-out is disposed first, and doOnDispose then closes the view. The view
        // closes when sign-out completes, or when a subscription is disposed, such as by a
        // repeated sign-out or onDestroy.
        signOutDisposable?.dispose()
        // Sign-out work runs on the computation scheduler, but results are observed on the main
        // thread so that view.close runs on the UI thread. Errors are only logged.
        signOutDisposable = authenticationManager.signOut()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { view.close() }
            .subscribe({
                view.close()
            }, {
                Groot.error(TAG, "Error on sign out", it)
            })
    }

    override fun configureChannels() {
        // Builds one Channel per preauthorized brand, in the order Guardians returns them.
        view.populateChannels(Guardians.getPreauthorizedResources().map {
            Channel(
                authenticationManager.isBrandAvailable(it),
                    getChannelLogoAssetUrl(it),
                    it.displayName,
                    getAccessStateAssetUrl(it),
                    getAccessStateFallbackRes(it),
                    it.displayName
            )
        })
    }

    override fun handleClick() {
        analyticsTracker.trackSimpleScreenClick(TAG, "gotit")

        // When the layout type is null or unmatched, the click is tracked but has no other effect.
        when (layoutType) {
            AuthLayoutType.AUTH_BRAND_NONE -> {
                handleSignOut()
            }
            AuthLayoutType.AUTH_BRAND_INCLUDED -> {
                // The elvis chain tries playerData first, then heroData, then selectedChannelId,
                // and it moves on only when the earlier expression is null.
                playerData?.run {
                    navigator.goToPlayer(this)
                } ?: heroData?.apply {
                    // A hero whose link target is "_deeplink" goes through the deep-link manager,
                    // and nothing happens when that manager is null. Any other hero goes to its
                    // destination.
                    if (link?.target == "_deeplink") {
                        deepLinkManager?.handleDeepLink(DeepLink(this.link.value))
                    } else {
                        navigator.goToHeroDestination(heroData)
                    }
                } ?: selectedChannelId?.apply {
                    navigator.goToLiveSection(selectedChannelId = this)
                }

                // Runs after whichever navigation branch was taken, and also when none of them
                // applied.
                view.close()
            }
            AuthLayoutType.AUTH_BRAND_EXCLUDED -> {
                view.close()
            }
            else -> {
                // Do nothing.
            }
        }
    }

    override fun onBackPressed() {
        // In the no-brand case, back also signs out instead of closing directly. The close then
        // comes from the sign-out subscription.
        if (layoutType == AuthLayoutType.AUTH_BRAND_NONE) {
            handleSignOut()
        } else {
            view.close()
        }
    }

    override fun onDestroy() {
        analyticsTracker.trackSimplePageExit(TAG)

        // Cancels a pending sign-out so that its callbacks do not reach the view after
        // destruction.
        signOutDisposable?.dispose()
    }

    override fun onResume() {
        // Closes the screen if the session ended while it was in the background.
        if (!authenticationManager.isAuthenticated()) {
            view.close()
        }
    }

    override fun onPause() {}

    companion object {
        private const val TAG = "SignInSuccessPresenter"

        /**
         * These theme type and asset names must match the entries in the layout's themes, or the
         * asset lookups return null.
         */
        private const val THEME_ICONS = "icons"
        private const val ASSET_NAME_CHECK_MARK = "checkmarkIcon"
        private const val ASSET_NAME_LOCKED_ICON = "lockedIcon"
        private const val ASSET_NAME_PREAUTHORIZED = "logoUnlocked"
    }
}

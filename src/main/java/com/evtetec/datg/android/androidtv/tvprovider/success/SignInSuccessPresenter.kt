/*
 * Presents a sign-in confirmation screen whose wording and channel list depend on an
 * AuthLayoutType. Construction immediately requests a layout from apiProxy; whether it arrives or
 * fails, setUpConfirmationPage fills the header and footer text, builds one channel row per
 * preauthorized brand, hides loading and sends a page analytics event. Text defaults come from
 * messageHandler and can be overridden by FreeText modules in the layout. buttonText is shared
 * state: configureMessaging may replace it, and handleClick reports it. Clicks and back presses
 * either sign out, navigate or close, and onDestroy disposes both pending subscriptions.
 */
package com.evtetec.datg.android.androidtv.tvprovider.success

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager
import com.evtetec.datg.android.androidtv.common.extensions.getLowerCase
import com.evtetec.datg.android.androidtv.common.extensions.getPreauthorizedResources
import com.evtetec.datg.android.androidtv.common.extensions.getImage
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler
import com.evtetec.datg.android.androidtv.profile.ProfileManager
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.util.GrootUtil
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.module.FreeText

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SignInSuccessPresenter(
        private val videoEventInfo: VideoEventInfo?,
        private val view: SignInSuccess.View,
        private val authenticationManager: AuthenticationManager,
        private val apiProxy: ApiProxy,
        private val layoutType: AuthLayoutType,
        private val analyticsTracker: AnalyticsTracker,
        private val messageHandler: MessageHandler,
        private val deeplinkHandler: DeeplinkHandler,
        private val profileManager: ProfileManager) : SignInSuccess.Presenter {

    companion object {
        private const val CHECKMARK_ICON_TYPE = "checkmarkIcon"
        private const val FOOTER = "footer"
        private const val HEADER = "header"
        private const val ICONS_TYPE = "icons"
        private const val LOCK_ICON_TYPE = "lockedIcon"
        private const val LOGO_UNLOCKED_TYPE = "logoUnlocked"
        private const val NETWORK = "%network%"
        private const val SHOW_NAME = "%showname%"
        private const val TAG = "SignInSuccessPresenter"
    }

    private var buttonText: String = messageHandler.getPreauthorizedResourcesButtonText()

    private var confirmationLayoutDisposable: Disposable? = null
    private var signOutDisposable: Disposable? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so buttonText and
     * the disposables above are set before this request starts; a result delivered synchronously
     * would otherwise read uninitialized fields.
     */
    init {
        requestConfirmationInformation(layoutType)
    }

    /**
     * The icon key is chosen by access (checkmark or lock), then looked up in the first theme of
     * type "icons". The result is null when themes is null, no such theme exists or it has no
     * image for the key.
     */
    private fun accessStateAssetUrl(brand: Brand, themes: List<Theme>?): String? {
        val iconType = if (authenticationManager.isBrandAvailable(brand)) CHECKMARK_ICON_TYPE else LOCK_ICON_TYPE
        return themes?.firstOrNull { it.type == ICONS_TYPE }?.getImage(iconType)?.assetUrl
    }

    /**
     * Uses the same access check as accessStateAssetUrl, so the fallback drawable always matches
     * the icon the URL would have shown.
     */
    private fun accessStateFallbackRes(brand: Brand): Int {
        return if (authenticationManager.isBrandAvailable(brand)) R.drawable.icon_check_mark else R.drawable.icon_lock
    }

    private fun channelLogoAssetUrl(brand: Brand, themes: List<Theme>?): String? {
        // A theme matches on its title, either the brand id or the lowercased display name; the
        // first match wins.
        return themes?.firstOrNull { it.title == brand.id || it.title == brand.displayName.getLowerCase() }?.getImage(LOGO_UNLOCKED_TYPE)?.assetUrl
    }

    /**
     * Rows follow the order of Guardians.getPreauthorizedResources(); with a null themes list
     * every row gets null URLs and relies on fallbacks.
     */
    private fun configureChannels(themes: List<Theme>?) {
        val brands = Guardians.getPreauthorizedResources()
        val channelDataList: MutableList<ChannelData> = ArrayList(brands.size)

        brands.forEach { brand ->
            channelDataList.add(ChannelData(authenticationManager.isBrandAvailable(brand),
                    channelLogoAssetUrl(brand, themes),
                    brand.displayName,
                    accessStateAssetUrl(brand, themes),
                    accessStateFallbackRes(brand)))
        }

        // Both strings join logoFallbackText values with no separator; for example, rows "A"
        // (access), "B" (no access) and "C" (access) give enabled "AC" and disabled "B".
        val enabledChannels = channelDataList.fold("") { accumulator, channel -> if (channel.hasAccess) "$accumulator${channel.logoFallbackText}" else accumulator }
        val disabledChannels = channelDataList.fold("") { accumulator, channel -> if (channel.hasAccess) accumulator else "$accumulator${channel.logoFallbackText}" }
        view.populateChannels(channelDataList, enabledChannels, disabledChannels)
    }

    /**
     * Defaults depend on layoutType: AUTH_BRAND_NONE sets no title, AUTH_BRAND_INCLUDED sets no
     * header message, and only AUTH_BRAND_EXCLUDED sets all three.
     */
    private fun configureMessaging(layout: Layout?) {
        var headerMessage: String? = null
        var footerMessage: String? = null
        var headerMessageTitle: String? = null
        when(layoutType) {
            AuthLayoutType.AUTH_BRAND_NONE -> {
                headerMessage = if (GrootUtil.isFireTv()) {
                    messageHandler.getPreauthorizedResourcesAuthNoAccessMessage()
                } else {
                    messageHandler.getPreauthorizedResourcesAuthFailedMessage()
                }
                footerMessage = messageHandler.getPreauthorizedResourcesAuthFailedSubMessage()
            }
            AuthLayoutType.AUTH_BRAND_INCLUDED -> {
                headerMessageTitle = messageHandler.getPreauthorizedResourcesAuthSuccessTitle()
                footerMessage = messageHandler.getPreauthorizedResourcesAuthSuccessSubMessage()
            }
            AuthLayoutType.AUTH_BRAND_EXCLUDED -> {
                headerMessageTitle = messageHandler.getPreauthorizedResourcesShowInaccessibleTitle()
                headerMessage = messageHandler.getPreauthorizedResourcesShowInaccessibleMessage()
                footerMessage = messageHandler.getPreauthorizedResourcesShowInaccessibleSubMessage()
            }
        }

        // A module overrides a value only when its field is non-null; if several modules share a
        // name, the last one wins. Modules whose names are neither "header" nor "footer" are
        // ignored.
        layout?.modules?.filterIsInstance<FreeText>()?.forEach { module ->
            when(module.name) {
                HEADER -> {
                    headerMessageTitle = module.title ?: headerMessageTitle
                    headerMessage = module.content ?: headerMessage
                }
                FOOTER -> {
                    footerMessage = module.content ?: footerMessage
                    // buttonText is a field, so this override outlives the call and is the text
                    // handleClick reports to analytics.
                    buttonText = module.buttons?.firstOrNull()?.title ?: buttonText
                }
            }
        }

        // Placeholders are filled after the overrides, so a title supplied by the layout is
        // templated as well.
        headerMessageTitle = configureTitle(headerMessageTitle)
        view.configureMessaging(buttonText, headerMessageTitle, headerMessage, footerMessage, layoutType)
    }

    // Fills the network and show name placeholders of the title template
    private fun configureTitle(template: String?): String? {
        val showName = videoEventInfo?.video?.show?.title ?: messageHandler.getPreauthorizedResourcesShowInaccessibleShowNameFallback()
        val networkName = videoEventInfo?.brand?.displayName?.toUpperCase() ?: messageHandler.getPreauthorizedResourcesShowInaccessibleNetworkFallback()
        // Every occurrence is replaced, with case-sensitive matching; "Watch %showname% on
        // %network%" with show "Foo" and brand "abc" becomes "Watch Foo on ABC". A null template
        // stays null.
        return template?.replace(NETWORK, networkName)?.replace(SHOW_NAME, showName)
    }

    /**
     * When GrootUtil.isFireTv() is true the screen only closes and no sign-out is made.
     */
    private fun handleSignOut() {
        if (GrootUtil.isFireTv()){
            view.close()
        }
        else {
            signOutDisposable?.dispose()
            signOutDisposable = authenticationManager.signOut()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view.close() }
                .subscribe({
                    deeplinkHandler.sendAmazonCapabilities(view.context, false)
                }, {
                    Groot.error(TAG, "Error on sign out", it)
                })
        }
    }

    /**
     * On failure the page is still built with a null layout, so only messageHandler defaults and
     * fallback icons are shown.
     */
    private fun requestConfirmationInformation(layoutType: AuthLayoutType) {
        confirmationLayoutDisposable?.dispose()
        confirmationLayoutDisposable = apiProxy.requestAuthConfirmation(layoutType.layoutType)
                .subscribe({ layout ->
                            view.toggleLoading(true)
                            setUpConfirmationPage(layout) }
                    , { throwable ->
                            Groot.error(TAG, "Error requesting the pre auth confirmation layout", throwable)
                            setUpConfirmationPage()
                        })
    }

    /**
     * Messaging runs before channels and before loading is turned off; the analytics event is sent
     * even when layout is null.
     */
    private fun setUpConfirmationPage(layout: Layout? = null) {
        configureMessaging(layout)
        configureChannels(layout?.themes)
        view.toggleLoading(false)
        (AnalyticsLayoutData(layout))
                .apply { analyticsTracker.trackSimplePageEvent(this) }
    }

    /**
     * The click is tracked with whatever buttonText holds after configureMessaging, and the
     * preference is set for every layout type before branching.
     */
    override fun handleClick() {
        analyticsTracker.trackClick(
                ctaText = buttonText,
                layoutTitle = layoutType.toString()
        )
        profileManager.setPreference(true)
        when (layoutType) {
            AuthLayoutType.AUTH_BRAND_NONE -> {
                handleSignOut()
            }
            AuthLayoutType.AUTH_BRAND_INCLUDED -> {
                view.navigateToDestination()
                view.close()
            }
            AuthLayoutType.AUTH_BRAND_EXCLUDED -> {
                view.close()
            }
        }
    }

    /**
     * Back behaves like the button for AUTH_BRAND_NONE (sign-out path) and otherwise only closes,
     * without analytics or the preference update.
     */
    override fun onBackPressed() {
        if(layoutType==AuthLayoutType.AUTH_BRAND_NONE)
            handleSignOut()
        else
            view.close()
    }

    override fun onDestroy() {
        confirmationLayoutDisposable?.dispose()
        signOutDisposable?.dispose()
    }

    /**
     * Closes the screen when the user is no longer authenticated on return, for example after
     * signing out elsewhere.
     */
    override fun onResume() {
        if (!authenticationManager.isAuthenticated)
            view.close()
    }
}

package com.evtetec.datg.android.androidtv.account

import android.app.Activity
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.account.information.about.AboutFragment
import com.evtetec.datg.android.androidtv.account.information.help.HelpFragment
import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment
import com.evtetec.datg.android.androidtv.account.settings.SettingsFragment
import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.common.extensions.getAuthRequiresOneId
import com.evtetec.datg.android.androidtv.common.extensions.getOneIdEnabled
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.androidtv.model.LabelItemContent
import com.evtetec.datg.android.androidtv.model.SideBarItemContent
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.util.GeoStatusUtil
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.oneid.Authenticated
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.Menu
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.evtetec.dtci.android.debugsettings.DebugSettingsFragment

class AccountPresenter(
    private val buildConfig: AppBuildConfig,
    private val layout: Layout?,
    private val view: Account.View,
    private val geoStatusRepository: GeoStatusRepository,
    private val apiProxy: ApiProxy,
    private val oneIdManager: OneIdManager,
    private val messageHandler: MessageHandler,
    private val analyticsTracker: AnalyticsTracker
) : Account.Presenter {

    /**
     * Holds the only layout request in flight; each new selection and onDestroy dispose it, so a
     * stale result cannot load a fragment.
     */
    private var disposable: Disposable? = null
    /**
     * Set false after the first selection, so that selection records only a page view and not a
     * menu click.
     */
    private var isFirstView = true

    override fun initialize() {
        // A layout without modules falls back to the defaults, but one whose modules hold no Menu
        // yields an empty list, since fold returns its empty starting list untouched.
        val headerItems = layout?.let { mainLayout ->
            mainLayout.modules
                ?.filterIsInstance<Menu>()
                ?.filter {
                    // When OneID is disabled, any menu named oneid_menu is dropped, with the name
                    // compared ignoring case.
                    Guardians.getOneIdEnabled() || !it.name.equals(ONE_ID_MENU_ID, ignoreCase = true)
                }
                ?.fold(mutableListOf<SideBarItemContent>()) { accumulator, menu ->
                    getHeaderItems(menu, accumulator)
                }
        } ?: getDefaultHeaderItems()

        // Non-release builds get the debug settings entry appended last.
        if (!buildConfig.isRelease) {
            headerItems.add(DEBUG_SETTINGS)
        }

        view.run {
            addHeaderItems(headerItems)
            loadAppVersion(R.string.app_name, R.string.account_app_version, buildConfig.versionName)
            loadCopyright(
                    R.string.copyright_name,
                    R.string.account_copyright,
                    geoStatusRepository.run {
                        GeoStatusUtil.getYear(geoStatusRepository)
                    }
            )
        }
    }

    /**
     * Example: the first call records only trackAccountPageView; every later call records
     * trackAccountMenuClick with the previous module title, then the page view. Titles missing
     * from the item or layout are sent as empty strings.
     */
    override fun selectHeaderItem(headerItem: SideBarItemContent, activity: Activity?, previousModuleTitle: String) {
        (activity as? MainActivity)?.setAccountSubSectionSelected(headerItem.id)
        requestHeaderItemLayout(headerItem)

        // Send analytics data when clicking a header
        val subSection = headerItem.item.title ?: ""
        val section = layout?.title ?: ""
        if (!isFirstView) {
            analyticsTracker.trackAccountMenuClick(subSection, section, previousModuleTitle)
        }
        isFirstView = false
        analyticsTracker.trackAccountPageView(section, subSection)
    }

    /**
     * Disposes the pending layout request so its callbacks do not reach the view after
     * destruction.
     */
    override fun onDestroy() {
        disposable?.dispose()
    }

    /**
     * Receives the same list for every menu during the fold, appends to it and returns it, so
     * items keep menu order.
     */
    private fun getHeaderItems(menu: Menu, headerItems: MutableList<SideBarItemContent>): MutableList<SideBarItemContent> {
        val menuName = menu.name ?: ""
        if (menuName.equals(ONE_ID_MENU_ID, ignoreCase = true)) {
            menu.items?.firstOrNull {
                // Picks the first item named for the current auth status, so a OneID menu adds at
                // most one entry, or none if no item matches.
                when (oneIdManager.authStatus) {
                    is Authenticated -> it.name == ONE_ID_AUTHENTICATED_MENU_ITEM
                    else -> it.name == ONE_ID_UNAUTHENTICATED_MENU_ITEM
                }
            }?.let { oneIdModuleItem ->
                // add the single oneId item to the header items
                headerItems.add(
                        SideBarItemContent(
                                menuName,
                                LabelItemContent(oneIdModuleItem.title),
                                resource = oneIdModuleItem.resource
                        )
                )
            }
        } else {
            menu.items?.forEach {
                headerItems.add(
                        SideBarItemContent(it.name,
                                LabelItemContent(it.title),
                                resource = it.resource)
                )
            }

            // Because the list is shared, the defaults are added only when neither this menu nor
            // any earlier one contributed items.
            if (headerItems.isEmpty()) {
                headerItems.addAll(getDefaultHeaderItems())
            }
        }
        return headerItems
    }

    /**
     * Example: with OneID enabled and auth not requiring it, the result is OneID, TV provider,
     * Settings, Help, Legal, because the later insert at index 0 goes ahead of the earlier one.
     */
    private fun getDefaultHeaderItems(): MutableList<SideBarItemContent> {
        val headerItems = mutableListOf(
                FALLBACK_SETTINGS,
                FALLBACK_HELP,
                FALLBACK_LEGAL
        )

        if (!Guardians.getAuthRequiresOneId()) {
            //prepend the TV provider item
            headerItems.add(0, FALLBACK_TV_PROVIDER)
        }

        if (Guardians.getOneIdEnabled()) {
            val label = if (oneIdManager.authStatus is Authenticated) {
                messageHandler.accountOneIdAuthenticatedItem
            } else {
                messageHandler.accountOneIdUnauthenticatedItem
            }

            headerItems.add(0, SideBarItemContent(
                    ONE_ID_MENU_ID,
                    LabelItemContent(label))
            )
        }

        return headerItems
    }

    /**
     * Items without a resource load their fragment directly, without toggling the loading
     * indicator.
     */
    private fun requestHeaderItemLayout(sideBarItemContent: SideBarItemContent) {
        val resource = sideBarItemContent.resource
        if (resource != null) {
            // Cancels any previous request, so only the latest selection's layout is delivered.
            disposable?.dispose()
            // Fetches on the io scheduler and delivers on the main thread, where the view is
            // touched; loading is shown once subscribed.
            disposable = apiProxy.requestLayoutByResource(resource)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.toggleLoading(true) }
                    .subscribe({
                        loadFragment(sideBarItemContent, it)
                        view.toggleLoading(false)
                    }, {
                        Groot.error(TAG, "Error requesting the layout for ${sideBarItemContent.item.title}", it)
                        // if the layout request fails for any reason load the fragment from our content
                        loadFragment(sideBarItemContent)
                        view.toggleLoading(false)
                    })
        } else {
            loadFragment(sideBarItemContent)
        }
    }

    /**
     * layout is the fetched one, or null when none was fetched; the TV provider fragment gets the
     * presenter's own layout instead.
     */
    private fun loadFragment(sideBarItemContent: SideBarItemContent, layout: Layout? = null) {
        // check the id of the SideBarItem to inflate the desired fragment
        val fragment = when (sideBarItemContent.id) {
            ONE_ID_MENU_ID -> OneIdAccountFragment.newInstance(layout)
            FALLBACK_TV_PROVIDER.id -> TvProviderFragment.newInstance(this.layout)
            FALLBACK_SETTINGS.id -> SettingsFragment.newInstance(layout)
            FALLBACK_HELP.id -> HelpFragment.newInstance()
            FALLBACK_LEGAL.id -> AboutFragment.newInstance()
            DEBUG_SETTINGS.id -> DebugSettingsFragment.newInstance()
            else -> {
                Groot.error(TAG, "Unrecognized menu item ID: ${sideBarItemContent.id}")
                null
            }
        }

        // updateFragment is called only for a known id; a null fragment or a false result from it
        // both end in the error screen.
        if (fragment == null || !view.updateFragment(fragment)) {
            loadErrorScreen()
        }
    }

    private fun loadErrorScreen() {
        // The error screen here only turns off the loading indicator.
        view.toggleLoading(false)
    }

    companion object {
        private const val TAG = "AccountPresenter"

        /**
         * Menu names are compared with this id ignoring case, while item names must match the two
         * constants below exactly.
         */
        private const val ONE_ID_MENU_ID = "oneid_menu"
        private const val ONE_ID_AUTHENTICATED_MENU_ITEM = "oneid_authenticated"
        private const val ONE_ID_UNAUTHENTICATED_MENU_ITEM = "oneid_unauthenticated"

        private val FALLBACK_TV_PROVIDER = SideBarItemContent("tv_provider",
                LabelItemContent("TV Provider"))
        private val FALLBACK_HELP = SideBarItemContent("help", LabelItemContent("Help"))
        private val FALLBACK_LEGAL = SideBarItemContent("about", LabelItemContent("Legal"))
        private val FALLBACK_SETTINGS = SideBarItemContent("settings",
                LabelItemContent("Settings"))
        private val DEBUG_SETTINGS = SideBarItemContent("debugSettings",
                LabelItemContent("Debug Settings"))
    }
}

/*
 * Holds the profile page's text labels. They start from bundled string resources and are replaced
 * by titles and content from the remote account layout. preload fetches the account layout and
 * takes button titles from its account_menu module. It then loads the layout of every item in
 * oneid_menu and updates the OneId texts according to each item's name. As a singleton, this class
 * keeps the values between screens, and preload reuses them while the authentication state matches
 * the one seen at the last completed load. Anything not found in the content keeps its previous
 * value.
 */
package com.evtetec.datg.android.abc.more

import android.content.Context
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.MenuItem
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.Menu
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileMessagesRepository @Inject constructor(
    context: Context,
    private val contentManager: Content.Manager,
    private val authenticationManager: AuthenticationManager
) {

    /**
     * Each label can be read by any caller but is written only inside this class.
     */
    var createAccountTitle: String
        private set

    var createAccountItem1: String
        private set

    var createAccountItem2: String
        private set

    var createAccountItem3: String
        private set

    var createAccountButton: String
        private set

    var oneIdSignInButton: String
        private set

    var manageAccountButton: String
        private set

    var oneIdSignOutButton: String
        private set

    var mvpdSignInButton: String
        private set

    var settingsButton: String
        private set

    var helpButton: String
        private set

    var aboutButton: String
        private set

    /**
     * Set only when a preload completes. A failed load leaves it false, so the next call fetches
     * again.
     */
    private var isLoaded = false

    /**
     * Authentication state read at the start of the last completed load.
     */
    private var lastAuthenticationState: Boolean = false

    init {
        // Init default values here so we never have nulls to deal with.
        createAccountTitle = context.getString(R.string.create_account_title)
        createAccountItem1 = context.getString(R.string.create_account_item1)
        createAccountItem2 = context.getString(R.string.create_account_item2)
        createAccountItem3 = context.getString(R.string.create_account_item3)
        createAccountButton = context.getString(R.string.create_account)
        oneIdSignInButton = context.getString(R.string.oneid_sign_in)
        manageAccountButton = context.getString(R.string.manage_account)
        oneIdSignOutButton = context.getString(R.string.oneid_sign_out)
        mvpdSignInButton = context.getString(R.string.link_tv_provider)
        settingsButton = context.getString(R.string.settings)
        helpButton = context.getString(R.string.help)
        aboutButton = context.getString(R.string.menu_item_about)
    }

    /**
     * Removes &nbsp; entities and splits the markup on </p>. Part 0 becomes the title, with the
     * strong tags stripped, and parts 1 to 3 keep only the text after their image placeholder. For
     * "<p><strong>Join</strong></p><p>%FAVORITES_IMAGE% Save shows</p>", part 0 becomes "Join" and
     * part 1 becomes "Save shows". A missing placeholder keeps the whole part, markup included.
     */
    private fun extractTextFromContent(content: String) {
        try {
            val lines = content.replace("&nbsp;", "").split("</p>")

            createAccountTitle = lines[0].substringAfter("<strong>").replace("</strong>", "")
            createAccountItem1 = lines[1].substringAfter("%FAVORITES_IMAGE%").trim()
            createAccountItem2 = lines[2].substringAfter("%CONTINUE_IMAGE%").trim()
            createAccountItem3 = lines[3].substringAfter("%SYNC_IMAGE%").trim()
        } catch (error: Exception) {
            Groot.error("ProfileMessagesRepository", "Error while extracting OneID Account messages", error)
        }
    }

    /**
     * Uses the first item with each name. A missing item or a null title keeps the current label.
     */
    private fun processAccountMenu(accountMenu: Menu) {
        accountMenu.items?.firstOrNull { it.name == "tv_provider" }?.title?.let {
            mvpdSignInButton = it
        }
        accountMenu.items?.firstOrNull { it.name == "settings" }?.title?.let {
            settingsButton = it
        }
        accountMenu.items?.firstOrNull { it.name == "help" }?.title?.let {
            helpButton = it
        }
        accountMenu.items?.firstOrNull { it.name == "about" }?.title?.let {
            aboutButton = it
        }
    }

    /**
     * Modules that are missing or are not FreeText are skipped. The create-account label takes the
     * title of the first primary button, and the sign-in label takes the sign_in_freetext content
     * as is.
     */
    private fun processOneIdUnauthenticatedLayout(layout: Layout) {
        val unauthenticatedFreeText = layout.modules?.firstOrNull {
            it.name == "oneid_unauthenticated"
        } as? FreeText

        unauthenticatedFreeText?.content?.let {
            extractTextFromContent(it)
        }
        unauthenticatedFreeText?.buttons?.firstOrNull {
            it.type == "primary"
        }?.title?.let {
            createAccountButton = it
        }

        val signInFreeText = layout.modules?.firstOrNull {
            it.name == "sign_in_freetext"
        } as? FreeText

        signInFreeText?.content?.let {
            oneIdSignInButton = it
        }
    }

    /**
     * The manage-account label comes from the menu item's own title. The sign-out label comes from
     * the sign_out_freetext content and is kept as markup, which the fragment's setMessages
     * parses.
     */
    private fun processOneIdAuthenticatedLayout(menuItem: MenuItem, layout: Layout) {
        menuItem.title?.let {
            manageAccountButton = it
        }
        val signOutFreeText = layout.modules?.firstOrNull {
            it.name == "sign_out_freetext"
        } as? FreeText

        signOutFreeText?.content?.let {
            oneIdSignOutButton = it
        }
    }

    /**
     * The cache check and the authentication read happen when preload is called, not when the
     * Completable is subscribed.
     */
    fun preload(): Completable =
        if (isLoaded && lastAuthenticationState == authenticationManager.isAuthenticated()) {
            Completable.complete()
        } else {
            val authenticationState = authenticationManager.isAuthenticated()
            // An error from either layout load ends the Completable with that error without
            // marking the data as loaded.
            contentManager.loadAccountLayout()
                .doOnSuccess {
                    (it.modules?.firstOrNull {
                        it.name == "account_menu"
                    } as? Menu)?.let { module ->
                        processAccountMenu(module)
                    }
                }
                .flatMapObservable { layout ->
                    layout.modules?.firstOrNull {
                        it.name == "oneid_menu"
                    }?.let { module ->
                        Observable.fromIterable((module as? Menu)?.items.orEmpty())
                    } ?: Observable.empty<MenuItem>()
                }
                .flatMap { menuItem ->
                    menuItem.resource?.let { resource ->
                        contentManager.loadLayout(resource)
                            .map { layout ->
                                Pair(menuItem, layout)
                            }
                            .toObservable()
                    } ?: Observable.empty<Pair<MenuItem, Layout>>()
                }
                .doOnNext { data ->
                    val menuItem = data.first
                    val layout = data.second

                    // Items with any other name are loaded but ignored. A missing oneid_menu still
                    // completes and marks the data as loaded.
                    if (menuItem.name == "oneid_authenticated") {
                        processOneIdAuthenticatedLayout(menuItem, layout)
                    } else if (menuItem.name == "oneid_unauthenticated") {
                        processOneIdUnauthenticatedLayout(layout)
                    }
                }
                .doOnComplete {
                    isLoaded = true
                    // The authentication state is read at the start, not at completion. A change
                    // during the load therefore makes the next preload fetch again.
                    lastAuthenticationState = authenticationState
                }
                .ignoreElements()
        }
}

/*
 * Hosts the app's bottom-navigation screens in the single container R.id.mainContent and swaps one
 * fragment in per selected item. onCreate injects the presenter, builds the view, then picks the
 * starting tab from saved state, intent extras or home, and setupFragment either reuses the
 * fragment found under that tab's tag or creates one before addFragment shows it. The current
 * selection lives in itemId and itemTag, which the navigation listener, back handling, search
 * handling and state saving all read and write. onResumeFragments consumes the current intent
 * (search query, tab extras, sign-in prompt) and then replaces it with an empty one so nothing is
 * replayed. Full saved state goes through SavedInstanceFragment while the system bundle keeps only
 * the two item keys, and the companion builds launch intents that carry those keys.
 */
package com.evtetec.datg.android.abc.main

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastMenuFragment
import com.evtetec.datg.android.abc.common.SavedInstanceFragment
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.getListOfChildren
import com.evtetec.datg.android.abc.common.extensions.isNewScheduleEnabled
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.requestNotificationPermission
import com.evtetec.datg.android.abc.common.extensions.setTypeRampStyle
import com.evtetec.datg.android.abc.common.ui.BaseActivity
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.abc.common.ui.dialog.CustomAlertDialogBuilder
import com.evtetec.datg.android.abc.home.HomeFragment
import com.evtetec.datg.android.abc.live.LiveFragment
import com.evtetec.datg.android.abc.live.LiveFragmentLegacy
import com.evtetec.datg.android.abc.more.ProfileFragment
import com.evtetec.datg.android.abc.onboarding.OnboardingRepositoryKyln
import com.evtetec.datg.android.abc.search.Search
import com.evtetec.datg.android.abc.search.SearchFragment
import com.evtetec.datg.android.abc.shows.ShowsFragment
import com.evtetec.datg.nebula.config.Guardians
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject

/**
 * Also serves as Main.View, so the presenter calls back into it for cast state changes and the
 * expired-authentication dialog.
 */
open class MainActivity : BaseActivity(), Main.View {

    @Inject
    lateinit var presenter: Main.Presenter

    lateinit var onboardingRepositoryKyln: OnboardingRepositoryKyln

    /**
     * Acts as the default selection and as the target of back navigation from other tabs.
     */
    private val homeBottomNavId = R.id.bottom_nav_home
    /**
     * Lazy, so resources are read on first use during onCreate and not when the object is
     * constructed.
     */
    private val homeTag: String by lazy { resources.getString(R.string.bottom_nav_home) }
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Current selection; itemTag doubles as the fragment tag, and if it is null, tracking and the
     * initial setupFragment call are skipped.
     */
    private var itemId: Int = 0
    private var itemTag: String? = ""

    /**
     * Makes fragment the visible one in mainContent; if it is already there, nothing happens.
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        if (fragment === supportFragmentManager.findFragmentById(R.id.mainContent)) {
            return
        }
        with(supportFragmentManager.beginTransaction()) {
            // A fragment that is already added is reused rather than added twice, and a reused
            // HomeFragment reloads its rows.
            if (!fragment.isAdded) {
                add(R.id.mainContent, fragment, tag)
            } else if (fragment is HomeFragment) {
                fragment.refreshRows()
            }

            // The HomeFragment is removed instead of hidden, any other fragment is only hidden.
            val oldFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.mainContent)
            if (oldFragment is HomeFragment) {
                remove(oldFragment)
            } else oldFragment?.let { hide(it) }

            // show is needed because a reused fragment may have been hidden when another tab took
            // its place.
            show(fragment)

            // commit is queued rather than immediate, so findFragmentById may still return the old
            // fragment until the transaction runs.
            commit()
        }
    }

    /**
     * Picks the live screen variant from the Guardians flag; both variants get the same arguments:
     * the schedule flag (default false), the video start source (default "live:watch") and the
     * keep-previous flag (default false).
     */
    private fun createLiveFragment(): Fragment {
        val defaultVideoStartSource = "live:watch"
        return if (Guardians.isNewScheduleEnabled()) LiveFragment.newInstance(
            intent.getBooleanExtra("extra_show_schedule", false),
            intent.getStringExtra(MainActivityKt.EXTRA_VIDEO_START_SOURCE)
                ?: defaultVideoStartSource,
            intent.getBooleanExtra(
                MainActivityKt.EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY,
                false
            )
        ) else LiveFragmentLegacy.newInstance(
            intent.getBooleanExtra("extra_show_schedule", false),
            intent.getStringExtra(MainActivityKt.EXTRA_VIDEO_START_SOURCE)
                ?: defaultVideoStartSource,
            intent.getBooleanExtra(
                MainActivityKt.EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY,
                false
            )
        )
    }

    /**
     * Builds the MainModule subcomponent and fills presenter, which must happen before
     * setActivityView calls presenter.initCastManager.
     */
    private fun inject() {
        getApplicationComponent().plus(MainModule(this)).inject(this)
    }

    /**
     * Sets the content view, the bottom navigation and the cast manager.
     */
    private fun setActivityView() {
        // Must run first, because the later steps look up views inside this layout.
        setContentView(R.layout.activity_bottom_navigation)
        setupBottomNavigationView()
        presenter.initCastManager()
    }

    /**
     * The selection listener returns true to accept a change and false to keep the current item.
     * Example: on Home, tapping Shows gives oldItemId home and newItemId shows, so the old
     * fragment exits, the pair (home tag, "Shows") is tracked and the Shows fragment is set up.
     * Tapping Shows again only resets its scroll and returns false.
     */
    private fun setupBottomNavigationView() {
        findViewById<BottomNavigationView>(R.id.bottom_nav)
            .setOnNavigationItemSelectedListener { menuItem ->
                val currentFragment =
                    supportFragmentManager.findFragmentById(R.id.mainContent) as? NavigationItemFragment

                // selectedItemId still holds the previous item inside the listener, so it serves
                // as the old id for comparison.
                findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId.let { oldItemId ->
                    val newItemId = menuItem.itemId

                    if (oldItemId != newItemId) {
                        currentFragment?.onExitNavigationItem()
                        // The menu title becomes the fragment tag, so the same title always maps
                        // back to the same cached fragment.
                        val newItemTag = menuItem.title.toString()

                        // Track user using bottom navigation bar only when there is not a selected channel.
                        if (intent.getStringExtra(MainActivityKt.EXTRA_SELECTED_CHANNEL_ID).isNullOrBlank()) {
                            // itemTag still holds the previous tab at this point, so the tracking
                            // call receives the from and to tabs.
                            itemTag?.let {
                                presenter.trackMenuItemClick(it, newItemTag)
                            }
                        }

                        itemId = menuItem.itemId
                        itemTag = newItemTag
                        setupFragment(newItemTag, itemId)
                        true
                    } else {
                        currentFragment?.resetScrollState()
                        false
                    }
                }
            }
        // Slides the bar in once, when it is set up.
        findViewById<BottomNavigationView>(R.id.bottom_nav).startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_up_animation)
        )
        // Walks from the bar to the menu view, then to each item view and its child groups,
        // collecting TextView labels to restyle; any view of another type adds no children, so
        // unexpected layouts are skipped.
        findViewById<BottomNavigationView>(R.id.bottom_nav).getListOfChildren()
            .flatMap { (it as? BottomNavigationMenuView)?.let { it.getListOfChildren() } ?: emptyList() }
            .flatMap {
                (it as? BottomNavigationItemView)
                    ?.let { it.getListOfChildren() }
                    ?: emptyList()
            }
            .flatMap { (it as? ViewGroup)?.let { it.getListOfChildren() } ?: emptyList() }
            .mapNotNull { it as? TextView }
            .forEach { it.setTypeRampStyle(R.style.BottomNavigationView) }
    }

    private fun setupFragment(tag: String, id: Int) {
        // A cached fragment found under the tag is reused, so the creation extras below apply only
        // to a newly built fragment.
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = when (id) {
                R.id.bottom_nav_shows -> {
                    // The selected tab id may be null, which leaves the tab choice to
                    // ShowsFragment.
                    ShowsFragment.newInstance(intent.getStringExtra(MainActivityKt.EXTRA_SELECTED_TAB_ID))
                }
                R.id.bottom_nav_live -> createLiveFragment()
                R.id.bottom_nav_search -> {
                    SearchFragment.newInstance()
                }
                R.id.bottom_nav_profile -> {
                    ProfileFragment.newInstance()
                }
                else -> {
                    // Covers home and also any id not listed above.
                    HomeFragment.newInstance()
                }
            }
        }
        // Remove extras since they are no longer needed.
        intent.removeExtra("extra_show_schedule")
        intent.removeExtra(MainActivityKt.EXTRA_PLAYER_DATA)
        intent.removeExtra(MainActivityKt.EXTRA_HERO_DATA)
        addFragment(fragment, tag)
        // Rebuilds the options menu so it matches the newly shown fragment.
        invalidateOptionsMenu()
        presenter.onFragmentChange()
    }

    /**
     * Both extras must be present; selectedItemId is set on the bar, which dispatches to the
     * selection listener, so the usual tab-switch path runs. Example: a getProfileIntent delivered
     * while running selects the profile tab on the next resume.
     */
    private fun setupFragmentWithIntent(intent: Intent) {
        if (intent.hasExtra(EXTRA_ITEM_TAG) && intent.hasExtra(EXTRA_ITEM_ID)) {
            itemTag = intent.getStringExtra(EXTRA_ITEM_TAG)
            itemId = intent.getIntExtra(EXTRA_ITEM_ID, 0)
            findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = itemId
        }
    }

    /**
     * Priority is saved state, then intent extras, then home. Example: a plain getIntent launch
     * has neither, so homeTag and homeBottomNavId lead to a new HomeFragment.
     */
    private fun setupMainActivity(savedInstanceState: Bundle?) {
        itemTag = intent.getStringExtra(EXTRA_ITEM_TAG) ?: homeTag
        itemId = intent.getIntExtra(EXTRA_ITEM_ID, homeBottomNavId)
        savedInstanceState?.let {
            itemTag = it.getString(EXTRA_ITEM_TAG, homeTag)
            itemId = it.getInt(EXTRA_ITEM_ID)
        }
        itemTag?.let {
            setupFragment(it, itemId)
        }
    }

    /**
     * Requests the notification permission when the intent carries the notification permission extra.
     */
    private fun setupNotificationPermission() {
        // Only the presence of the extra matters; its value is not read.
        if (intent.getStringExtra(EXTRA_NOTIFICATION_PERMISSION) != null) {
            requestNotificationPermission(requestPermissionLauncher)
        }
    }

    /**
     * Removing the extra keeps a second pass over the same intent object from prompting again.
     */
    private fun shouldPromptSignIn(intent: Intent) {
        if (intent.getBooleanExtra(MainActivityKt.EXTRA_PROMPT_AUTH, false)) {
            presenter.signIn()
            intent.removeExtra(MainActivityKt.EXTRA_PROMPT_AUTH)
        }
    }

    /**
     * The visible fragment gets first chance to consume back. After that, home falls through to
     * the default behaviour, and any other tab returns to home through the selection listener.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.mainContent) as? NavigationItemFragment)?.let {
            if (it.onBackPressed()) {
                return
            }
        }
        if (currentSelectedItemIsHome()) {
            super.onBackPressed()
        } else {
            findViewById<BottomNavigationView>(R.id.bottom_nav)
                .setSelectedItemId(R.id.bottom_nav_home)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
        onboardingRepositoryKyln = OnboardingRepositoryKyln(this)
        // Marks onboarding as seen when no value is stored yet.
        onboardingRepositoryKyln.isOnboardingRepositorySet()
        setActivityView()
        setupMainActivity(savedInstanceState)
        presenter.init()
        presenter.initBrazeIAMListeners()
        // The launcher is registered in onCreate because the Activity Result API requires
        // registration before the activity starts; its result is not handled.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }
    }

    override fun onCastStateChanged(isCasting: Boolean) {
        // Only the start of casting adds the cast menu; a false value does nothing here.
        if (isCasting) {
            CastMenuFragment.addToActivity(this, true)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent lets onResumeFragments and setupFragment, which run afterwards, read the new
        // intent's extras.
        setIntent(intent)
        setupNotificationPermission()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The bundle pushed in onSaveInstanceState holds the full state; if none is stored, the
        // system bundle is used, which then holds only the item tag and id.
        val bundle = SavedInstanceFragment.getInstance(supportFragmentManager).popBundle()
        if (bundle != null) {
            super.onRestoreInstanceState(bundle)
        } else {
            super.onRestoreInstanceState(savedInstanceState)
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // A search intent updates the query if the search screen is already showing; otherwise it
        // selects the search tab and adds a new SearchFragment that already carries the query.
        if (intent.action == Intent.ACTION_SEARCH) {
            val fragment = supportFragmentManager.findFragmentById(R.id.mainContent)
            val query = intent.getStringExtra(SearchManager.QUERY)
            if (fragment is Search.View) {
                if (query != null) {
                    fragment.changeQuery(query)
                }
            } else {
                itemId = R.id.bottom_nav_search
                itemTag = getString(R.string.bottom_nav_search)
                findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = itemId
                itemTag?.let {
                    addFragment(SearchFragment.newInstance(query), it)
                }
            }
        } else {
            setupFragmentWithIntent(intent)
        }
        presenter.resume()
        shouldPromptSignIn(intent)
        // Replacing the intent keeps the search action and any consumed extras from being handled
        // again on the next resume.
        setIntent(Intent()) // reset intent back to default
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val savedInstanceFragment = SavedInstanceFragment.getInstance(supportFragmentManager)
        // After super, outState holds the full saved state, which the clone keeps.
        super.onSaveInstanceState(outState)
        // A clone is stored because outState is cleared below, and the stored
        // bundle must keep its contents.
        savedInstanceFragment.pushBundle(
            outState.clone() as Bundle
        )
        // The system bundle keeps only the selection, which setupMainActivity reads back when the
        // activity is recreated.
        outState.clear()
        outState.putString(EXTRA_ITEM_TAG, itemTag)
        outState.putInt(EXTRA_ITEM_ID, itemId)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        (supportFragmentManager.findFragmentById(R.id.mainContent) as? NavigationItemFragment)?.onUserInteraction()
    }

    override fun showAuthenticationExpiredError(message: String?) {
        val positiveButtonText = getString(R.string.ttl_positive_button)
        val negativeButtonText = getString(R.string.ttl_negative_button)
        val alertDialogBuilder = CustomAlertDialogBuilder(this)
        // Both buttons report "ttl expired" with their own label; the positive button then starts
        // sign-in, and the negative button only closes the dialog.
        alertDialogBuilder.setTitle(R.string.ttl_header)
            .setMessage(R.string.ttl_message)
            .setPositiveButton(positiveButtonText) { _, _ ->
                presenter.trackDialogClick("ttl expired", positiveButtonText)
                presenter.signIn()
            }
            .setNegativeButton(negativeButtonText) { dialog, _ ->
                presenter.trackDialogClick("ttl expired", negativeButtonText)
                dialog.dismiss()
            }
        val alertDialog = alertDialogBuilder
            .create()
        alertDialog.show()
    }

    /**
     * Gets the height of the bottom navigation.
     *
     * @return The height of the bottom navigation in pixels.
     */
    fun getBottomNavigationHeight(): Int {
        // Returns 0 when the view is missing, and the height is also 0 before the first layout
        // pass.
        return findViewById<FrameLayout>(R.id.bottom_nav)?.height ?: 0
    }

    /**
     * Checks if the currently selected item is the home item in the navigation.
     *
     * @return `true` if the home item is selected, `false` otherwise.
     */
    private fun currentSelectedItemIsHome() = itemId == homeBottomNavId

    /**
     * Navigates to the home screen by setting the selected item in the bottom navigation to the home item.
     */
    fun goToHome() {
        // Selecting home goes through the selection listener, so tracking and the fragment swap
        // happen just as they do for a tap.
        findViewById<BottomNavigationView>(R.id.bottom_nav)
            .setSelectedItemId(R.id.bottom_nav_home)
    }

    companion object {
        private const val EXTRA_ITEM_ID =
            "com.evtetec.datg.android.abc.main.ExtraItemId"
        private const val EXTRA_ITEM_TAG =
            "com.evtetec.datg.android.abc.main.ExtraItemTag"
        private const val EXTRA_NOTIFICATION_PERMISSION = "EXTRA_NOTIFICATION_PERMISSION"

        /**
         * Tablets are routed to TabletMainActivity, and every other builder below starts from this
         * intent.
         */
        fun getIntent(context: Context): Intent =
            Intent(context, if (isTablet(context)) TabletMainActivity::class.java else MainActivity::class.java)

        /**
         * Null arguments are stored as null extras, so the readers fall back to their defaults. A
         * non-blank selectedChannelId stops the navigation listener from tracking tab clicks.
         */
        fun getLiveIntent(
            context: Context,
            videoStartSource: String? = null,
            selectedChannelId: String? = null,
            shouldKeepPreviousActivity: Boolean? = null
        ): Intent {
            val intent = getIntent(context)

            intent.putExtra(EXTRA_ITEM_TAG, "LIVE")
            intent.putExtra(EXTRA_ITEM_ID, R.id.bottom_nav_live)
            intent.putExtra(MainActivityKt.EXTRA_SHOULD_KEEP_PREVIOUS_ACTIVITY, shouldKeepPreviousActivity)
            intent.putExtra(MainActivityKt.EXTRA_VIDEO_START_SOURCE, videoStartSource)
            intent.putExtra(MainActivityKt.EXTRA_SELECTED_CHANNEL_ID, selectedChannelId)

            return intent
        }

        fun getProfileIntent(context: Context): Intent {
            val intent = getIntent(context)

            intent.putExtra(EXTRA_ITEM_TAG, "PROFILE")
            intent.putExtra(EXTRA_ITEM_ID, R.id.bottom_nav_profile)

            return intent
        }

        fun getScheduleIntent(context: Context): Intent {
            // Adds the schedule flag that createLiveFragment reads and that setupFragment later
            // removes.
            return getLiveIntent(context).also {
                it.putExtra("extra_show_schedule", true)
            }
        }

        fun getShowsIntent(context: Context, selectedTabId: String? = null): Intent {
            val intent = getIntent(context)

            intent.putExtra(EXTRA_ITEM_TAG, "SHOWS")
            intent.putExtra(EXTRA_ITEM_ID, R.id.bottom_nav_shows)
            // The tab id reaches ShowsFragment only when that fragment is newly created.
            intent.putExtra(MainActivityKt.EXTRA_SELECTED_TAB_ID, selectedTabId)

            return intent
        }

        /**
         * creates an intent for notification with a permission request extra.
         *
         * @param context The context from which to create the intent.
         * @return The notification permission intent.
         */
        fun getNotificationPermission(context: Context): Intent {
            val intent = getIntent(context)
            // The value only needs to be non-null for setupNotificationPermission to act.
            intent.putExtra(EXTRA_NOTIFICATION_PERMISSION, "notification")
            return intent
        }

        /**
         * Calls userHasSeenOnboarding only when hasUserSeeingOnboarding is null; any stored value
         * is left unchanged.
         */
        private fun OnboardingRepositoryKyln.isOnboardingRepositorySet() {
            hasUserSeeingOnboarding ?: run {
                userHasSeenOnboarding()
            }
        }
    }
}

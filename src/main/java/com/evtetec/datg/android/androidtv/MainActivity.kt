/*
 * Hosts the main TV screen: a navigation bar whose selections go to a MainActivityController,
 * which answers through the MainView callbacks, for example by swapping the fragment shown in the
 * content frame. onCreate must inject before it builds the controller. It must also find the
 * navigation bar in initSubscriptions before setUpMenu and setupActivity run, since both use that
 * bar through null-safe calls and do nothing without it. The focused home tile and row live in
 * companion fields, so they outlast this instance and are read when a Home item is rebuilt and
 * when back is pressed. Saved state is handed to SavedInstanceFragment and not left in the
 * outgoing bundle.
 */
package com.evtetec.datg.android.androidtv

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.bumptech.glide.Glide
import com.evtetec.datg.android.androidtv.activation.ActivationRouter
import com.evtetec.datg.android.androidtv.activation.DestinationScreen
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.SavedInstanceFragment
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.error.CloseBehavior
import com.evtetec.datg.android.androidtv.error.OnErrorScreenListener
import com.evtetec.datg.android.androidtv.live.view.LiveActivity
import com.evtetec.datg.android.androidtv.main.MenuRepository
import com.evtetec.datg.android.androidtv.main.NavigationBar
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.androidtv.main.NavigationItem.Account
import com.evtetec.datg.android.androidtv.main.NavigationItem.Browse
import com.evtetec.datg.android.androidtv.main.NavigationItem.Home
import com.evtetec.datg.android.androidtv.main.NavigationItem.NavigationItemType
import com.evtetec.datg.android.androidtv.main.controller.MainActivityController
import com.evtetec.datg.android.androidtv.main.view.MainView
import com.evtetec.datg.android.androidtv.navigation.Navigator
import com.evtetec.datg.android.androidtv.notification.pushnotifications.BrazePushSettings
import com.evtetec.datg.android.androidtv.proxy.ApiProxy
import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener
import com.evtetec.datg.android.androidtv.util.ttl.view.TimeToLiveView
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.LayoutType

import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Implements the view and listener interfaces itself, so the controller it creates and the error
 * screens call straight back into this activity.
 */
class MainActivity : BaseActivity(), TimeToLiveView, MainView,
    MainView.Navigation, OnErrorScreenListener {

    @Inject
    lateinit var apiProxy: ApiProxy

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var brazePushSettings: BrazePushSettings

    @Inject
    lateinit var customInAppMessageManagerListener: CustomInAppMessageManagerListener

    @Inject
    lateinit var menuRepository: MenuRepository

    /**
     * Stays null until initSubscriptions finds the view; every use goes through a null-safe call.
     */
    private var navigationBar: NavigationBar? = null

    private var mvpdLogo: ImageView? = null

    /**
     * Built in onCreate; onDestroy removes it from the content frame's queue and drops the
     * reference.
     */
    private var contentRunnableAction: Runnable? = null

    private var controller: MainActivityController? = null

    /**
     * The fragment last placed by handleFragmentUpdate, kept so removeFragment can take it out
     * again.
     */
    private var currentFragment: Fragment? = null

    /**
     * Time in milliseconds of the last key press passed on to the base class; onKeyDown measures
     * new presses against it.
     */
    private var mLastKeyDownTime: Long = 0

    /**
     * Holds the selection-change subscription until onDestroy disposes it.
     */
    private val navigationChangeEventDisposable = CompositeDisposable()
    /**
     * Holds tracking subscriptions; disableSelectedItemDisposable clears it, which leaves it
     * reusable, unlike dispose in onDestroy.
     */
    private val navigationSelectedItemDisposable = CompositeDisposable()

    // Used for announcing page name on re-focus
    private var currentPageName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Read before the selection subscriber can replace intent with an empty one, so the launch
        // value is kept.
        val selectedTabId = intent.getStringExtra(PATH)
        // Must run before any injected lateinit field is read, such as the in-app message listener
        // below and menuRepository in setUpMenu.
        inject()
        controller = MainActivityController(this, baseContext, this)
        controller?.initConfiguration()
        mvpdLogo = findViewById(R.id.mvpdLogo)
        initBrazeIAMListener()

        // With a PATH extra, that tab id is passed with each later selection, and setupActivity
        // removes the current fragment and reselects. Without one, the destination is set as the
        // bar's initial item.
        if (selectedTabId != null) {
            initSubscriptions(selectedTabId)
            setUpMenu()
            setupActivity()
        } else {
            initSubscriptions()
            setUpMenu()
            setupActivity(true)
        }
        contentRunnableAction = Runnable { findViewById<FrameLayout>(R.id.content)?.requestFocus() }
        brazePushSettings.setPushNotificationSubscription(true)
    }

    override fun onStart() {
        super.onStart()
        controller?.apply {
            onStart()
            refreshAuthStatus()
            displayOrDismissLogoProvider(getLogoProviderUrl())
        }
    }

    override fun onStop() {
        controller?.onStop()
        super.onStop()
    }

    /**
     * Initialize Braze IAM listener
     */
    private fun initBrazeIAMListener() {
        BrazeInAppMessageManager.getInstance()
            .setCustomInAppMessageManagerListener(customInAppMessageManagerListener)
    }

    /**
     * Forwards navigation bar selection changes to the controller.
     */
    private fun initSubscriptions(selectedTabId: String? = null) {
        // If the view is missing, no subscription is made and navigationBar stays null.
        navigationBar = findViewById<NavigationBar>(R.id.mainNavigationBar)?.also { navigationBar ->

            // Focus handling
            navigationBar.let { navigationBar ->
                val focusStatusDisposable = navigationBar.selectionChangedEvent()
                    .observeOn(mainThread())
                    .subscribe { item ->
                        navigationBar.requestCurrentFocus(false, BrazeInAppMessageManager.getInstance().isCurrentlyDisplayingInAppMessage)
                        // selectedTabId is captured once in onCreate, so every later selection
                        // passes the same value.
                        controller?.handleNavigationItemSelected(shouldApplyTabId(item), selectedTabId)
                        // Replacing intent drops its extras, so REMOVE_ROW_FOCUS is read in
                        // shouldApplyTabId only for the first selection after an intent arrives.
                        intent = Intent()
                    }

                navigationChangeEventDisposable.also { disposable ->
                    disposable.add(focusStatusDisposable)
                }
            }
        }
    }

    private fun inject() {
        val androidTvApplication = AndroidTvApplication.get(this)
        androidTvApplication.applicationComponent.inject(this)
    }

    private fun setUpMenu() {
        val menu = menuRepository.menu
        navigationBar?.addItemsToMenu(menu)
    }

    /**
     * Selects the navigation item given by the intent's destination, home by default.
     */
    private fun setupActivity(isFirstGrant: Boolean = false) {

        // Current navigation item handling
        val navItem: NavigationItemType =
            if (intent?.hasExtra(DESTINATION) == true) {
                // The cast throws if the extra exists but is not a NavigationItemType.
                intent?.getSerializableExtra(DESTINATION) as NavigationItemType
            } else {
                NavigationItemType.HOME
            }
        // True only from onCreate when no PATH extra was given.
        if (isFirstGrant) {
            navigationBar?.setInitialItemByType(navItem)
        } else {
            removeFragment()
            navigationBar?.setSelectedItemByType(navItem, true, true)
        }

        // Focus handling
        navigationBar?.apply {
            requestFocusForType(navItem)
        }
    }

    private fun shouldApplyTabId(navigationItem: NavigationItem): NavigationItem {
        // Example: with REMOVE_ROW_FOCUS true, both positions become null first, so the Home below
        // is built with null tile and row.
        if (intent.getBooleanExtra(REMOVE_ROW_FOCUS, false)) {
            clearNavigationIndexes()
        }
        // Home and Browse are rebuilt as new items from the title; every other type is returned
        // unchanged.
        return when (navigationItem.type) {
            NavigationItemType.HOME -> {
                Home(navigationItem.title, selectedTilePosition, selectedRowPosition, this@MainActivity)
            }
            NavigationItemType.BROWSE -> {
                Browse(navigationItem.title, "")
            }
            else -> {
                navigationItem
            }
        }
    }

    /**
     * Gives focus back to the navigation bar before the base class finishes cleaning up the
     * dialog.
     */
    override fun cleanUpPromptDialog(dialog: DialogFragment, dismissType: BaseActivity.PromptDialogDismissType) {
        navigationBar?.requestCurrentFocus(false)
        super.cleanUpPromptDialog(dialog, dismissType)
    }

    /** Records the focused tile of the home rows; the position is kept in the companion. */
    fun setSelectedTilePosition(position: Int?) {
        selectedTilePosition = position
    }

    /** Records the focused home row; the position is kept in the companion. */
    fun setSelectedRowPosition(position: Int?) {
        selectedRowPosition = position
    }

    /**
     * onBackPressed reads both positions as null to mean no row or tile below home holds focus.
     */
    fun clearNavigationIndexes() {
        selectedTilePosition = null
        selectedRowPosition = null
    }

    override fun displayOrDismissLogoProvider(mvpdLogoUrl: String) {
        mvpdLogo?.apply {
            // An empty URL hides the logo view, but the Glide load is still issued with it.
            setVisible(mvpdLogoUrl.isNotEmpty())
            Glide.with(this@MainActivity).load(mvpdLogoUrl).into(this)
        }
    }

    override fun handleFragmentUpdate(fragment: Fragment, pageName: String) {
        // commit() is not immediate; currentFragment and currentPageName are updated before the
        // transaction runs.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment).commit()
        currentFragment = fragment
        currentPageName = pageName
        navigationBar?.announceForAccessibility(getString(R.string.page_announce, pageName))
    }

    /**
     * Each call adds another subscription, so calling it twice without
     * disableSelectedItemDisposable reports each click twice.
     */
    fun initTrackSubscription() {
        navigationBar?.let { navigationBar ->
            navigationSelectedItemDisposable.add(navigationBar.itemSelectionEvent()
                .doOnNext { item ->
                    controller?.trackNavigationClick(item)
                }
                .subscribe())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Only RESULT_OK results act. 1000 re-runs the destination selection, and the
                // activation request refreshes the account item.
                1000 -> setupActivity()
                ActivationRouter.ACTIVATION_REQUEST_CODE -> controller?.updateAccountNavigationItem()
            }
        }
    }

    override fun onBackPressed() {
        // Outside home, or when home is selected but not focused, back only returns to home.
        if (navigationBar?.selectedItemType == NavigationItemType.HOME &&
            navigationBar?.isHomeFocused() == true
        ) {
            // Example: tile 3 and row 1 set, so the first back clears them and focuses the bar; a
            // second back finds both null and calls finishAffinity. The clear and focus still run
            // after it.
            if ((selectedTilePosition == null && selectedRowPosition == null)) {
                finishAffinity()
            }
            clearNavigationIndexes()
            navigationBar?.requestFocus()
        } else {
            navigationBar?.returnHome()
        }
    }

    override fun onCloseErrorScreen(closeBehavior: CloseBehavior) {
        // Retry and CloseScreen both reselect the controller's current item; CloseApp finishes
        // only this activity.
        when (closeBehavior) {
            CloseBehavior.Retry -> closeScreen()
            CloseBehavior.CloseScreen -> closeScreen()
            CloseBehavior.CloseApp -> finish()
            else -> return
        }
    }

    override fun onDestroy() {
        // Disposing stops the bar's events from reaching a controller that is being torn down just
        // after.
        navigationChangeEventDisposable.dispose()
        navigationSelectedItemDisposable.dispose()
        controller?.onDestroy()
        // Removes the runnable by identity, so the reference must be nulled only after this call.
        findViewById<FrameLayout?>(R.id.content)?.removeCallbacks(contentRunnableAction)
        contentRunnableAction = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val time = System.currentTimeMillis()
        val deltaTime = time - mLastKeyDownTime

        // Determines the threshold before an action is preformed
        if (deltaTime < 125) {
            return true
        }
        mLastKeyDownTime = time
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing intent lets setupActivity read the new DESTINATION; with isFirstGrant false it
        // removes the current fragment and then selects.
        this.intent = intent
        setupActivity()
    }

    override fun onPostResume() {
        super.onPostResume()
        // Announces the page again on each resume once a fragment has been shown; it stays empty
        // until the first handleFragmentUpdate.
        if (currentPageName.isNotEmpty()) {
            navigationBar?.announceForAccessibility(getString(R.string.page_announce, currentPageName))
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // A bundle popped from the fragment is preferred; when none is there the system's bundle
        // is used.
        val savedBundle = SavedInstanceFragment.getInstance(supportFragmentManager).popBundle()
        super.onRestoreInstanceState(savedBundle ?: savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val savedInstanceFragment = SavedInstanceFragment.getInstance(supportFragmentManager)
        // The base class fills outState first, so the copy stored below holds the full state.
        super.onSaveInstanceState(outState)
        savedInstanceFragment.pushBundle(outState.clone() as Bundle)
        // Clearing leaves the system only an empty bundle; onRestoreInstanceState must therefore
        // pop the stored copy.
        outState.clear()
    }

    override fun removeFragment() {
        currentFragment?.apply {
            // Runs only when a fragment is held; the reference is cleared either way.
            supportFragmentManager.beginTransaction().remove(this).commit()
        }
        currentFragment = null
    }

    fun setAccountSubSectionSelected(tabId: String?) {
        (controller?.currentNavigationItem as? Account)?.let {
            controller?.currentNavigationItem =
                Account(it.title, tabId ?: "")
        }
    }

    override fun showTimeToLiveDialog(destination: DestinationScreen, eventInfo: VideoEventInfo?, source: String?) {
        val layoutResourceId = R.layout.dialog_prompt_vertical_module
        val title = getString(R.string.ttl_title)
        val message = getString(R.string.ttl_message, getString(R.string.app_name))
        val signInText = getString(R.string.ttl_sign_in)
        val continueText = getString(R.string.ttl_continue)

        // Only the confirm action is given; choosing the continue text runs no action passed from
        // here.
        showPromptDialog(
            layoutResourceId = layoutResourceId,
            title = title,
            message = message,
            confirmText = signInText,
            rejectText = continueText,
            confirm = { startActivation(destination, eventInfo) },
            source = source,
            isCancelable = true
        )
    }

    override fun startNewsContentDetail(contentId: String) {
        navigator.goToContentDetails(this, contentId, null, LayoutType.COLLECTION, true)
    }

    override fun updateToPreviousNavigationItem(previousNavigationItem: NavigationItem?) {

        // A given item is reselected with false; a null one is logged and falls back to home.
        previousNavigationItem?.also { navigationBar?.selectItem(it, false) }
            ?: run {
                Groot.error("No previous navigation item to return to. Defaulting to home.")
                navigationBar?.returnHome()
            }
    }

    fun disableSelectedItemDisposable() {
        navigationSelectedItemDisposable.clear()
    }

    override fun handleNavigation(navigationItemType: NavigationItemType) {
        navigationBar?.setSelectedItemByType(navigationItemType, true)
    }

    private fun closeScreen() {
        // Does nothing when the controller or its current item is null.
        controller?.currentNavigationItem?.also { controller?.handleNavigationItemSelected(it) }
    }

    override fun startActivation(destination: DestinationScreen, eventInfo: VideoEventInfo?) {
        controller?.startActivationForResult(
            this,
            destination,
            eventInfo
        )
    }

    fun startActivationActivity(destinationScreen: DestinationScreen, eventInfo: VideoEventInfo?) {
        // Makes the same controller call as startActivation, using named arguments.
        controller?.startActivationForResult(
            this,
            destinationScreen = destinationScreen,
            info = eventInfo
        )
    }

    override fun startLiveActivity() {
        startActivity(Intent(this, LiveActivity::class.java))
    }

    /**
     * The two position fields below are shared by all instances and keep their values for the life
     * of the process unless cleared.
     */
    companion object {
        const val TAG = "MainActivity"
        const val DESTINATION = "DESTINATION"
        const val PATH = "PATH"
        const val SHOWS = "shows"
        const val URI = "uri"
        const val BROWSE = "browse"
        const val REMOVE_ROW_FOCUS = "REMOVE_ROW_FOCUS"
        const val SELECTED_TAB_ID = "SELECTED_TAB_ID"
        var selectedTilePosition: Int? = null
        var selectedRowPosition: Int? = null
        private var FIRETV_PREFIX = "AFT"
    }
}

/*
 * An Android TV screen that reads a content id, layout type and flags from its launching Intent,
 * builds an injection component from them, and asks the presenter for content details. The
 * presenter answers through loadContentDetails, which swaps a ContentDetailsContentFragment into
 * contentDetailsFrame. When launched as the news menu item, the screen also wires up a top
 * navigation bar: it fills the menu, hands focus down to the content, and on any other selection
 * starts MainActivity and finishes. Saved state is stored in SavedInstanceFragment instead of the
 * outgoing Bundle.
 */
package com.evtetec.datg.android.androidtv.contentdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.MainActivity
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.auth.DistributorProvider
import com.evtetec.datg.android.androidtv.common.BaseActivity
import com.evtetec.datg.android.androidtv.common.SavedInstanceFragment
import com.evtetec.datg.android.androidtv.common.extensions.isVisible
import com.evtetec.datg.android.androidtv.common.extensions.setVisible
import com.evtetec.datg.android.androidtv.common.view.NavigationMenu
import com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentFragment
import com.evtetec.datg.android.androidtv.main.MenuRepository
import com.evtetec.datg.android.androidtv.main.NavigationBar
import com.evtetec.datg.android.androidtv.main.NavigationItem
import com.evtetec.datg.android.uicomponents.extentions.loadImage
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class ContentDetailsActivity : BaseActivity(), ContentDetails.View {

    /**
     * The injected fields are set only by inject() in onCreate. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ContentDetails.Presenter

    @Inject
    lateinit var authenticationManager: Authentication.Manager

    @Inject
    lateinit var distributorProvider: DistributorProvider

    @Inject
    lateinit var menuRepository: MenuRepository

    /**
     * These views stay null unless isNewsMenuItem is true, so every use of them goes through a
     * safe call.
     */
    private var appLogo: ImageView? = null
    private lateinit var clNavigationBar: ConstraintLayout
    private var mvpdLogo: ImageView? = null
    private var navigationBackground: View? = null
    private var navigationBarBorder: View? = null

    private var isNewsMenuItem: Boolean = false
    /**
     * The posted focus request in initializeNavigationBar checks this flag and clears it, so it
     * fires only on its first run.
     */
    private var isInitialLoad: Boolean = true

    private var navigationBar: NavigationBar? = null
    private var navigationBarFocusDisposable: Disposable? = null
    private var navigationDisposable: Disposable? = null

    /**
     * Nothing happens outside news mode. This must run after inject(), because it reads
     * menuRepository, distributorProvider and authenticationManager.
     */
    private fun initializeNavigationBar() {
        if (isNewsMenuItem) {
            navigationBar = findViewById(R.id.mainNavigationBar)
            appLogo = findViewById(R.id.appLogo)
            mvpdLogo = findViewById(R.id.mvpdLogo)
            navigationBackground = findViewById(R.id.mainNavigationBarBackground)
            navigationBarBorder = findViewById(R.id.navigationBarBorder)
            val menuItems = menuRepository.getMenu()
            navigationBar?.run {
                addItemsToMenu(menuItems)
                setInitialItemByType(NavigationItem.NavigationItemType.NEWS)
                setSelectedItemByType(NavigationItem.NavigationItemType.NEWS, false)
                // Posting defers the focus request to a later pass of the main thread's message
                // queue, after the items added above are in the bar.
                post {
                    if (isInitialLoad) {
                        requestNavigationBarMenuFocus()
                        isInitialLoad = false
                    }
                }
            }
            val contentDetailsFrame: FrameLayout = findViewById(R.id.contentDetailsFrame)

            // Only a DOWN exit moves focus into the content frame; other directions are left to
            // default focus handling. Stream errors are logged, not rethrown.
            navigationBarFocusDisposable = navigationBar?.focusLostEvent()?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ focusDirection ->
                when (focusDirection) {
                    NavigationMenu.FocusDirection.DOWN -> contentDetailsFrame.requestFocus()
                    else -> { /* Do nothing */ }
                }
            }, { exception ->
                Groot.info(ContentDetailsActivity::class.java.simpleName, "Navigation Bar focus lost error: $exception")
            })

            // Any earlier selection subscription is disposed first, so a repeated call cannot
            // leave two listeners running.
            navigationDisposable?.dispose()
            navigationDisposable = navigationBar?.selectionChangedEvent()?.subscribe { selectedItem ->
                onNavigationItemMenuSelection(selectedItem)
            }

            loadMvpdLogo()
            showNavigationBarMenu()
        }
    }

    private fun inject(id: String?, type: LayoutType, videoSource: String?, categoryFilter: String?) {
        AndroidTvApplication.get(this).applicationComponent
                .plus(ContentDetailsModule(id, type, this, videoSource, categoryFilter))
                .inject(this)
    }

    private fun loadMvpdLogo() {
        val mvpdLogoUrl = distributorProvider.getSignedInDistributorLogo()
        // The logo loads only when the user is signed in and the URL is neither null nor empty.
        // Otherwise the view keeps its layout state.
        if (authenticationManager.isAuthenticated && !mvpdLogoUrl.isNullOrEmpty()) {
            mvpdLogo.loadImage(mvpdLogoUrl)
        }
    }

    /**
     * This reuses the selection path. Home is not NEWS, so MainActivity starts with the Home
     * destination and this activity finishes.
     */
    override fun goToHome() {
        val homeTitle = getString(R.string.home)
        onNavigationItemMenuSelection(NavigationItem.Home(homeTitle))
    }

    override fun loadContentDetails(layout: Layout, title: String?, showShortURL: String?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentDetailsFrame, ContentDetailsContentFragment
                .newInstance(layout, title, showShortURL))
            .commit()
    }

    /**
     * In news mode, back never leaves directly. From the content, the first press moves focus to
     * the bar menu. A press while the bar has focus goes home.
     */
    override fun onBackPressed() {
        if (isNewsMenuItem) {
            if (navigationBar?.hasFocus() == true) {
                goToHome()
            } else {
                requestNavigationBarMenuFocus()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_details)

        val id = intent?.getStringExtra(ID_KEY)
        // A missing or non-LayoutType extra falls back to SHOW. Both boolean flags default to
        // false, and the id, video source and filter may be null.
        val type = intent?.getSerializableExtra(TYPE_KEY) as? LayoutType ?: LayoutType.SHOW
        val autoLogin = intent?.getBooleanExtra(IS_BRAZE_DEEPLINK, false) ?: false
        val videoSource = intent?.getStringExtra(VIDEO_SOURCE_KEY)
        val categoryFilter = intent?.getStringExtra(CONTENT_PAGE_CATEGORY_FILTER_KEY)
        isNewsMenuItem = intent?.getBooleanExtra(IS_NEWS_MENU_ITEM, false) ?: false

        clNavigationBar = findViewById(R.id.clNavigationBar)

        // Injection must come before tracking, the presenter request and initializeNavigationBar,
        // since all three use injected objects.
        inject(id, type, videoSource, categoryFilter)

        trackNewsPageAppeared()

        presenter.requestContentDetails(autoLogin)
        initializeNavigationBar()
    }

    override fun onDestroy() {
        // The presenter is torn down before the activity's own destroy runs.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When a ContentDetailsContentFragment is attached, its result is returned as is, and
        // super.onKeyDown is not called for that key.
        supportFragmentManager.fragments.firstOrNull { it is ContentDetailsContentFragment }?.let { fragment ->
            if (fragment is ContentDetailsContentFragment) {
                return fragment.onKeyDown(keyCode)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNavigationItemMenuSelection(navigationItem: NavigationItem) {
        // Selecting NEWS does nothing, since this screen is the news page. CLEAR_TOP with
        // SINGLE_TOP reuses an existing MainActivity in the task and removes the activities above
        // it, then this one finishes.
        if (navigationItem.type != NavigationItem.NavigationItemType.NEWS) {
            startActivity(Intent(this, MainActivity::class.java).apply {
                putExtra(MainActivity.DESTINATION, navigationItem.type)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
            finish()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The bundle popped from SavedInstanceFragment wins. The system bundle is used only when
        // nothing was stored there.
        val restoredInstance = SavedInstanceFragment.getInstance(supportFragmentManager).popBundle()
        super.onRestoreInstanceState(restoredInstance ?: savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        presenter.refreshAuthStatus()
    }

    /**
     * super fills outState first. A copy is then pushed to the retained fragment, and outState is
     * cleared, so the system keeps an empty Bundle. Restoring depends on onRestoreInstanceState
     * popping the copy back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val savedInstance = SavedInstanceFragment.getInstance(supportFragmentManager)
        super.onSaveInstanceState(outState)
        savedInstance.pushBundle(outState.clone() as Bundle)
        outState.clear()
    }

    private fun showNavigationBarMenu() {
        clNavigationBar.visibility = View.VISIBLE
    }

    private fun trackNewsPageAppeared() {
        if (isNewsMenuItem) {
            presenter.trackPageAppeared()
        }
    }

    override fun close() {
        finish()
    }

    override val context: Context get() = this

    override fun hideProgressBar() {
        // The progress bar is looked up on every call rather than cached.
        findViewById<ProgressBar>(R.id.contentProgressBar).setVisible(false)
    }

    override fun isNavigationBarFocused(): Boolean {
        // Returns false when there is no navigation bar, as in non-news mode.
        return navigationBar?.hasFocus() ?: false
    }

    override fun isNavigationBarVisible(): Boolean {
        return navigationBar?.isVisible() ?: false
    }

    /**
     * Focuses the bar view as a whole. requestNavigationBarMenuFocus below instead delegates to
     * the bar's requestCurrentFocus(false), which the first load and back handling use.
     */
    fun requestNavigationBarFocus() {
        navigationBar?.requestFocus()
    }

    override fun requestNavigationBarMenuFocus() {
        navigationBar?.requestCurrentFocus(false)
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.contentProgressBar).setVisible(true)
    }

    /**
     * These are the Intent extra names read in onCreate, so callers must put their values under
     * exactly these keys.
     */
    companion object {
        const val ID_KEY = "ID_KEY"
        const val TYPE_KEY = "TYPE_KEY"
        const val IS_NEWS_MENU_ITEM = "IS_NEWS_MENU_ITEM"
        const val IS_BRAZE_DEEPLINK = "IS_BRAZE_DEEPLINK"
        const val VIDEO_SOURCE_KEY = "VIDEO_SOURCE_KEY"
        const val CONTENT_PAGE_CATEGORY_FILTER_KEY = "CONTENT_PAGE_CATEGORY_FILTER_KEY"
    }
}

/*
 * Hosts the home screen, with a horizontal hero carousel above vertical content rows, and acts as
 * the view for both the home presenter and the hero presenter. Dependencies are injected in
 * onCreate, and the presenter is started again on every onResume. The presenter then pushes a
 * Layout into displayLayout, which hands it to the hero presenter and the rows adapter. The hero
 * presenter answers with showHeroes and setupHeroButton. Each time the carousel settles on a page,
 * the current index goes back to the hero presenter, and button clicks are tracked before
 * navigation runs.
 */
package com.evtetec.datg.android.abc.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastMenuFragment
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.getMainLogoUrl
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupCustomActionBar
import com.evtetec.datg.android.abc.common.extensions.showExternalLinkWarning
import com.evtetec.datg.android.abc.common.extensions.showGenericErrorDialog
import com.evtetec.datg.android.abc.common.extensions.showNoInternetConnectionErrorDialog
import com.evtetec.datg.android.abc.common.extensions.updateTextOrHide
import com.evtetec.datg.android.abc.common.rows.TileRow
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModulePresenter
import com.evtetec.datg.android.abc.common.ui.GlobalSearchHandler
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.android.abc.common.ui.button.ButtonConfiguration
import com.evtetec.datg.android.abc.common.ui.dialog.CustomAlertDialogBuilder
import com.evtetec.datg.android.abc.home.cta.PrimaryConfigButton
import com.evtetec.datg.android.abc.home.cta.SecondaryConfigButton
import com.evtetec.datg.android.abc.home.hero.Hero
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.home.hero.HeroDataType
import com.evtetec.datg.android.abc.home.hero.HeroPageIndicatorAdapter
import com.evtetec.datg.android.abc.home.hero.HomeHeroAdapter
import com.evtetec.datg.android.abc.home.rows.HomeRowsAdapter
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListAdapterItem
import com.evtetec.datg.android.abc.home.rows.historylist.HistoryListAdapterItem
import com.evtetec.datg.android.abc.home.rows.mylist.populated.MyListPopulatedAdapterItem
import com.evtetec.datg.android.abc.home.rows.mylist.unpopulated.MyListUnpopulatedAdapterItem
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.presentation.model.Distributor
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.fragment_home.*

private val SECONDARY_BUTTON_TYPES = listOf("hulu", "disneyplus", "espnplus")
/**
 * The same key string is written out literally in onSaveInstanceState.
 */
private const val EXTRA_APP_BAR_OFFSET = "com.evtetec.datg.android.starlord.home.appBarOffset"
/**
 * setupHeroButton compares button types against the literal "hero", which has the same value.
 */
private const val PRIMARY_BUTTON_TYPE = "hero"
private const val TAG = "HomeFragment"

class HomeFragment : NavigationItemFragment(), Home.View, Hero.View, GlobalSearchHandler {

    /**
     * Written to the saved-state bundle in onSaveInstanceState.
     */
    private var appBarOffset: Int = 0

    /**
     * Created on first use. A tap on a hero item calls showHeroLoadingAndNavigate, and Glide is
     * bound to this fragment's lifecycle.
     */
    private val homeHeroAdapter by lazy { HomeHeroAdapter(this::showHeroLoadingAndNavigate, Glide.with(this)) }
    private val indicatorAdapter by lazy { HeroPageIndicatorAdapter() }

    /**
     * heroPresenter and presenter are lateinit and only usable after inject() has run in onCreate.
     */
    @Inject lateinit var heroPresenter: Hero.Presenter
    @Inject lateinit var presenter: Home.Presenter
    /**
     * The rows adapter receives these Providers so it can get a fresh presenter or adapter item
     * for each row it builds.
     */
    @Inject lateinit var tileRowPresenterProvider: Provider<TileRow.Presenter>
    @Inject lateinit var myListPopulatedAdapterItemProvider: Provider<MyListPopulatedAdapterItem>
    @Inject lateinit var myListUnpopulatedAdapterItemProvider: Provider<MyListUnpopulatedAdapterItem>
    @Inject lateinit var historyListAdapterItemProvider: Provider<HistoryListAdapterItem>
    @Inject lateinit var eventListAdapterItemProvider: Provider<EventListAdapterItem>
    @Inject lateinit var marketingModulePresenterProvider: Provider<MarketingModulePresenter>
    @Inject lateinit var featuredChannelsAdapterItemProvider: Provider<FeaturedChannelsAdapterItem>

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    private fun inject() {
        getApplicationComponent().plus(HomeModule(requireContext(), this, this)).inject(this)
    }

    /**
     * PagerSnapHelper makes the carousel stop on one whole hero at a time.
     */
    private fun setupHero() {
        heroRecyclerView.adapter = homeHeroAdapter
        PagerSnapHelper().apply { attachToRecyclerView(heroRecyclerView) }
        heroRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This fires on every scroll state change, including dragging, settling and idle, so
            // the same index may reach the indicator and the presenter more than once per swipe.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val currentHeroIndex = homeHeroAdapter.getCurrentHeroIndex(recyclerView)
                indicatorAdapter.selectedItem = currentHeroIndex
                heroPresenter.onItemChanged(currentHeroIndex)
            }
        })
        heroPageIndicator.adapter = indicatorAdapter
    }

    /**
     * The page exit is tracked before the base class decides whether it consumes the back press.
     */
    override fun onBackPressed(): Boolean {
        presenter.trackPageExit()
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Groot.debug("Startup", "HomeFragment:onCreate()")

        // This must come before restoreInstanceState, because the presenter field is lateinit
        // until injection.
        inject()

        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroy() {
        // Both presenters are torn down before the fragment itself is destroyed.
        presenter.destroy()
        heroPresenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Groot.debug("Startup", "HomeFragment:onResume()")
        // Runs on every resume, not only the first, so the presenter reloads each time the screen
        // returns.
        presenter.init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("com.evtetec.datg.android.starlord.home.appBarOffset", appBarOffset)
        presenter.saveInstanceState(outState)
    }

    /**
     * The rows adapter is installed here, before any layout arrives, because displayLayout looks
     * it up on the RecyclerView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCustomActionBar(homeToolbar, false)
        CastMenuFragment.showFromActivity(requireActivity() as AppCompatActivity)
        homeRowsRecyclerView.isNestedScrollingEnabled = true
        // "home" is passed to the rows adapter as a fixed string argument.
        homeRowsRecyclerView.adapter = HomeRowsAdapter(
            tileRowPresenterProvider, myListPopulatedAdapterItemProvider,
            myListUnpopulatedAdapterItemProvider, historyListAdapterItemProvider, eventListAdapterItemProvider,
            marketingModulePresenterProvider, featuredChannelsAdapterItemProvider, "home")
        setupHero()
    }

    override fun displayForcedOneIdLogoutError() {
        CustomAlertDialogBuilder(requireContext())
                .setTitle(R.string.oneid_forced_logout_title)
                .setMessage(R.string.oneid_forced_logout_message)
                .setPositiveButton(R.string.generic_error_positive_button, null)
                .show()
    }

    /**
     * The hero presenter gets the layout first. The safe cast means the rows are skipped, without
     * an error, if the adapter is missing or of another type.
     */
    override fun displayLayout(layout: Layout) {
        heroPresenter.init(layout)
        val adapter = homeRowsRecyclerView.adapter
        (adapter as? HomeRowsAdapter)?.displayModules(layout)
    }

    /**
     * A non-null distributor loads its main logo through Glide and shows the view. A null one
     * removes the view from the layout.
     */
    override fun displayOrDismissLogoProvider(distributor: Distributor?) {
        if (distributor != null) {
            Glide.with(this).load(distributor.getMainLogoUrl()).into(mvpdlogo)
            mvpdlogo.visibility = View.VISIBLE
        } else {
            mvpdlogo.visibility = View.GONE
        }
    }

    /**
     * Hides the hero and rows and shows the fallback panel. A null argument leaves that text view
     * with whatever text it already had.
     */
    override fun onErrorLoadingLayout(errorHeader: String?, errorCopy: String?, instrumentationCode: String?) {
        heroFrameLayout.setVisible(false)
        homeRowsRecyclerView.setVisible(false)
        fallbackMessage.setVisible(true)

        errorHeader?.let {
            fallbackMessageHeader.text = it
        }
        errorCopy?.let {
            fallbackMessageCopy.text = it
        }
        instrumentationCode?.let {
            // The code is inserted into the instrumentation_code format string.
            fallbackMessageCode.text = getString(R.string.instrumentation_code, it)
        }
    }

    /**
     * primaryButton is a nullable synthetic view, so nothing is built when the view is absent. A
     * click tracks the tap and then opens the hero's content.
     */
    private fun showPrimaryButton(heroData: HeroData, button: Button) {
        primaryButton?.buildView(PrimaryConfigButton(primaryButton.context, heroData, button, object: ButtonConfiguration.Listener {
            override fun onClick(link: Link, textCopy: String) {
                trackAndNavigatePrimaryButton(heroData, textCopy)
            }
        }))
        primaryButton?.visibility = View.VISIBLE
    }

    /**
     * The position comes from the carousel at click time, not from heroData, so tracking reports
     * the page currently on screen.
     */
    private fun trackAndNavigatePrimaryButton(data: HeroData, ctaText: String) {
        val currentPosition = homeHeroAdapter.getCurrentHeroIndex(heroRecyclerView)
        heroPresenter.trackClick(data, currentPosition, ctaText)
        showHeroLoadingAndNavigate(data)
    }

    /**
     * A click tracks the tap, then passes the button's link to the hero presenter instead of
     * navigating to the hero content.
     */
    private fun showSecondaryButton(heroData: HeroData, button: Button) {
        secondaryButton?.buildView(secondaryButton.resources.let { SecondaryConfigButton(button, it, object: ButtonConfiguration.Listener {
            override fun onClick(link: Link, textCopy: String) {
                trackAndNavigateSecondaryButton(heroData, textCopy, link)
            }
        }) })
        secondaryButton?.visibility = View.VISIBLE
    }

    private fun trackAndNavigateSecondaryButton(data: HeroData, ctaText: String, link: Link) {
        val currentPosition = homeHeroAdapter.getCurrentHeroIndex(heroRecyclerView)
        heroPresenter.trackClick(data, currentPosition, ctaText)
        heroPresenter.handleSecondaryCTALink(link)
    }

    override fun onExitNavigationItem() {
        super.onExitNavigationItem()
        presenter.trackPageExit()
    }

    override fun onPause() {
        presenter.pause()
        super.onPause()
    }

    override fun refreshRows() {
        presenter.refreshRows()
    }

    override fun resetScrollState() {
        appBarLayout?.setExpanded(true)
        homeRowsRecyclerView?.scrollToPosition(0)
    }

    /**
     * Both buttons start hidden, so buttons from the previous hero never linger. For [hero, hulu],
     * both are shown. For [disneyplus], only the secondary shows. For a null list, both stay
     * hidden. Any type other than "hero" or a SECONDARY_BUTTON_TYPES entry is ignored.
     */
    override fun setupHeroButton(heroData: HeroData) {
        primaryButton?.visibility = View.GONE
        secondaryButton?.visibility = View.GONE
        // This is true only for a list of exactly one button. A null list compares null == 1 and
        // gives false.
        val shouldHideOtherButton = heroData.buttons?.size == 1
        heroData.buttons?.forEach { button ->
            val isPrimaryButton = button.type == "hero"
            val isSecondaryButton = SECONDARY_BUTTON_TYPES.contains(button.type)
            if (isPrimaryButton) {
                showPrimaryButton(heroData, button)
                // For a single button, the other button was already hidden at the top of this
                // method, so this call has no further effect.
                if (shouldHideOtherButton) {
                    hideSecondaryButton()
                }
            } else if (isSecondaryButton) {
                showSecondaryButton(heroData, button)
                if (shouldHideOtherButton) {
                    hidePrimaryButton()
                }
            }
        }
    }

    override fun setupHeroInformativeFlag(heroData: HeroData) {
        // Event heroes never show the flag. For other heroes, the flag follows isLocked.
        val shouldShowFlag = if (heroData.type == HeroDataType.EVENT) false else heroData.isLocked
        shouldShowFlag.let { heroInformativeFlag.setVisible(it) }
        // The flag's text comes from heroData.onlyWithFlag, applied after visibility has been set.
        heroInformativeFlag.updateTextOrHide(heroData.onlyWithFlag)
    }

    override fun showHeroExternalLinkWarning(positiveAction: () -> Unit) {
        // When the fragment is detached, context is null and no warning appears. Any CTA tapped in
        // the warning is tracked through the home presenter.
        context?.let {
            it.showExternalLinkWarning(positiveAction) {
                cta -> presenter.trackClick(cta)
            }
        }
    }

    /**
     * The spinner is shown before subscribing, and both the success and error branches hide it
     * again. A success also tracks leaving the page. A failure is logged and handed to the
     * presenter's page-loading error handling.
     */
    @SuppressLint("CheckResult")
    fun showHeroLoadingAndNavigate(heroData: HeroData) {
        showHeroLoading()
        heroPresenter
                .goToHeroContent(heroData)
                .subscribe({
                    presenter.trackPageExit()
                    hideHeroLoading()
                }, { throwable ->
                    Groot.error("HomeFragment", "Error while going to link", throwable)
                    hideHeroLoading()
                    presenter.handlePageLoadingError(throwable)
                })
    }

    /**
     * With 3 heroes the indicator gets 3 dots and is visible. With 1 hero it is hidden.
     */
    override fun showHeroes(heroes: List<HeroData>) {
        homeHeroAdapter.updateHeroData(heroes, heroRecyclerView)
        indicatorAdapter.size = heroes.size
        heroPageIndicator.setVisible(heroes.size > 1)
        // An index of -1 is raised to 0, so the first hero is used. getOrNull returns null for an
        // empty list, and then the buttons and flag are left unchanged.
        homeHeroAdapter.getCurrentHeroIndex(heroRecyclerView).let { maxOf(it, 0) }.let {
            heroes.getOrNull(it)
        }?.let {
            setupHeroButton(it)
            setupHeroInformativeFlag(it)
        }
    }

    override fun showGenericErrorDialog() {
        // Nothing is shown while detached. The chosen dialog action is passed to trackClick.
        context?.run { this.showGenericErrorDialog { presenter.trackClick(it) } }
    }

    override fun showHeroLoading() {
        progressIndicator.setVisible(true)
    }

    override fun hideHeroLoading() {
        progressIndicator.setVisible(false)
    }

    override fun showNoInternetConnectionError() {
        context?.run { this.showNoInternetConnectionErrorDialog { presenter.trackClick(it) } }
    }

    /**
     * Each button is tracked under "rate app" with its label first. Then the positive button opens
     * the Play Store, and the negative button opts the user out of future prompts.
     */
    override fun showRateThisAppDialog() {
        context?.run {
            val rate = getString(R.string.rate_this_app_positive_button)
            val cancel = getString(R.string.rate_this_app_negative_button)

            CustomAlertDialogBuilder(this)
                    .setTitle(R.string.cast_tracks_chooser_dialog_ok)
                    .setMessage(getString(R.string.rate_this_app_message))
                    .setPositiveButton(rate) { _, _ ->
                        presenter.trackDialogClick("rate app", rate)
                        presenter.goToPlayStore()
                    }.setNegativeButton(cancel) { _, _ ->
                        presenter.trackDialogClick("rate app", cancel)
                        presenter.optOutOfRatingThisApp()
                    }.create().show()
        }
    }

    /**
     * The safe call skips the update when the view is not available.
     */
    override fun toggleLoadingState(shouldShow: Boolean) {
        homeProgressIndicator?.setVisible(shouldShow)
    }

    /**
     * Both hide helpers use GONE, so the hidden button takes no space in the layout.
     */
    private fun hideSecondaryButton() {
        secondaryButton?.visibility = View.GONE
    }
    private fun hidePrimaryButton() {
        primaryButton?.visibility = View.GONE
    }
}

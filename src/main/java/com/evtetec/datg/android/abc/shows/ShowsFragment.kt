/*
 * Shows a pager of channel tabs filled from the presenter, and swaps it for a fallback message
 * when loading channels fails. The fragment injects its presenter in onCreate and asks it to load
 * channels on every resume. The presenter answers through the Shows.View callbacks
 * onChannelsLoaded or onErrorLoadingChannels. The pager adapter and tab listener are built on the
 * first successful load, and later loads only refresh the adapter. Presenter state is restored in
 * onCreate, saved in onSaveInstanceState and destroyed with the fragment.
 */
package com.evtetec.datg.android.abc.shows

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.chromecast.CastMenuFragment
import com.evtetec.datg.android.abc.common.extensions.fadeIn
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.setupCustomActionBar
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.ui.NavigationItemFragment
import com.evtetec.datg.nebula.pluto.model.Theme
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_shows.view.*

import javax.inject.Inject

class ShowsFragment : NavigationItemFragment(), Shows.View {

    @Inject
    lateinit var presenter: Shows.Presenter

    /**
     * Read once from the arguments. A missing id becomes empty, which means no tab is forced.
     */
    private val selectedTabId: String by lazy {
        arguments?.getString(EXTRA_SELECTED_TAB_ID).orEmpty()
    }

    /**
     * Set once the argument tab id has been applied, so reloads on later resumes keep the user's
     * tab instead of jumping back. It is a plain field, so a recreated fragment starts at false
     * again.
     */
    private var selectedTabIdApplied = false

    /**
     * The page exit is tracked before the base class decides whether the back press is consumed.
     */
    override fun onBackPressed(): Boolean {
        presenter.trackPageExit()
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the restore call, because presenter is lateinit and only inject()
        // assigns it.
        inject()
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onExitNavigationItem() {
        super.onExitNavigationItem()
        presenter.trackPageExit()
    }

    /**
     * Shows the pager and hides the fallback before choosing which page to display.
     */
    override fun onChannelsLoaded(selectedTabPosition: Int) {
        requireView().modulesViewPager.setVisible(true)
        requireView().fallbackMessage.setVisible(false)

        requireView().tabLayout.fadeIn()
        setPagerAdapter()
        // A tab id from the arguments wins over the restored position on the first load. Position 0
        // is the pager's default page, so only positions above 0 are applied.
        if (selectedTabId.isNotEmpty() && !selectedTabIdApplied) {
            selectedTabIdApplied = true
            // The index from getChannelIndex is applied as returned, without the > 0 check used
            // for the restored position.
            requireView().modulesViewPager.currentItem = presenter.getChannelIndex(selectedTabId)
        } else if (selectedTabPosition > 0) {
            requireView().modulesViewPager.currentItem = selectedTabPosition
        }
    }

    /**
     * A null part leaves the fallback view's current text in place, so only the parts that are
     * given get replaced.
     */
    override fun onErrorLoadingChannels(title: String?, subTitle: String?, code: String?) {
        requireView().modulesViewPager.setVisible(false)
        requireView().fallbackMessage.setVisible(true)
        title?.let {
            requireView().fallbackMessageHeader.text = it
        }
        subTitle?.let {
            requireView().fallbackMessageCopy.text = it
        }
        code?.let {
            // The code is formatted into the instrumentation_code string rather than shown raw.
            requireView().fallbackMessageCode.text = getString(R.string.instrumentation_code, it)
        }
    }

    override fun onPause() {
        // Pending navigation is cancelled so it cannot fire while the fragment is paused.
        presenter.cancelPendingNavigation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // TabLayout reports -1 while no tab is selected, as on the first resume. onChannelsLoaded
        // then skips it through its > 0 check.
        presenter.loadChannels(requireView().tabLayout.selectedTabPosition)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Presenter state goes into the same bundle that is later handed to restoreInstanceState
        // in onCreate.
        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().abcToolbar
        setupCustomActionBar(toolbar, false)

        // The cast throws unless the host activity is an AppCompatActivity.
        CastMenuFragment.showFromActivity(requireActivity() as AppCompatActivity)

        val tabsElevation = resources.getDimension(R.dimen.tabs_elevation)
        // Sets the same elevation on every offset change, so the app bar keeps the tabs_elevation
        // shadow while it scrolls.
        requireView().actionBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, _ ->
            ViewCompat.setElevation(appBarLayout, tabsElevation)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shows, container, false)
    }

    override fun resetScrollState() {
        // The as? cast yields null before the first load sets an adapter, so the reset then does
        // nothing.
        val adapter = requireView().modulesViewPager.adapter as? ModulesShowsPagerAdapter
        val curFrag = adapter?.getCurrentFragment(requireView().modulesViewPager.currentItem)
        curFrag?.resetScrollState()
    }

    override fun showChannelsLoading() {
        requireView().progressIndicator.setVisible(true)
    }

    override fun hideChannelsLoadingAnimation() {
        requireView().progressIndicator.setVisible(false)
    }

    override fun changeTheme(theme: Theme) {

    }

    override fun changeThemeToDefault() {
    }

    override fun showGenericErrorDialog() {
        // Delegates to the default implementation declared in Shows.View.
        super<Shows.View>.showGenericErrorDialog()
    }

    override fun showNoInternetConnectionError() {
        super<Shows.View>.showNoInternetConnectionError()
    }

    private fun inject() {
        // Creates a subcomponent bound to this fragment as the view, which fills the presenter
        // field.
        getApplicationComponent()
            .plus(ShowsModule(this)).inject(this)
    }


    private fun setPagerAdapter() {

        val viewpager = requireView().modulesViewPager
        // After the first load the adapter and tab listener already exist. Only the data is
        // refreshed, so listeners are not added twice.
        if (viewpager.adapter != null) {
            viewpager.adapter?.notifyDataSetChanged() // Refresh if channels are reloaded
        } else {
            // Only the visible page reaches the resumed state, and the adapter gets its pages
            // through the presenter.
            val pagerAdapter = ModulesShowsPagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, presenter)

            viewpager.adapter = pagerAdapter
            // Keeps one page on each side of the current one alive.
            viewpager.offscreenPageLimit = 1

            val tabLayout = requireView().tabLayout
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // Reselecting a tab is tracked as a click but does not update the stored
                    // position.
                    presenter.trackChannelClicked(requireView().tabLayout.selectedTabPosition)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Stores the position in the presenter before tracking, so the presenter keeps
                    // the latest tab.
                    presenter.setTabSelectedPosition(requireView().tabLayout.selectedTabPosition)
                    presenter.trackChannelClicked(requireView().tabLayout.selectedTabPosition)
                }
            })
            // Builds the tabs from the adapter's pages and keeps tab selection and pager swipes in
            // sync.
            tabLayout.setupWithViewPager(requireView().modulesViewPager)
        }
    }

    companion object {
        private const val EXTRA_SELECTED_TAB_ID = "com.evtetec.datg.android.abc.selectedTabId"

        /**
         * A null id is stored as null and read back as empty, so the pager opens without forcing a
         * tab.
         */
        fun newInstance(selectedTabId: String? = null): Fragment {
            val instance = ShowsFragment()
            val args = Bundle()
            args.putString(EXTRA_SELECTED_TAB_ID, selectedTabId)
            instance.arguments = args
            return instance
        }
    }
}

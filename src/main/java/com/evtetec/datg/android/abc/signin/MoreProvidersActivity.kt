/*
 * Shows a searchable list of providers and hands the user's choice, search text and dialog actions
 * to a presenter. The launch arguments go into intent extras through newIntent and are read back
 * by the private getters. onCreate passes them to MoreProvidersModule to inject the presenter,
 * then builds the adapter and calls presenter.init. The presenter answers through the
 * MoreProviders.View methods below, which show the list, the progress overlay and the error
 * dialogs. The adapter reads its rows from the presenter, and the presenter's login-in-progress
 * flag is saved in the bundle and passed back to init when the activity is recreated.
 */
package com.evtetec.datg.android.abc.signin

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.getColorCompat
import com.evtetec.datg.android.abc.common.extensions.isLandscape
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupCustomActionBar
import com.evtetec.datg.android.abc.common.extensions.showErrorDialog
import com.evtetec.datg.android.abc.common.extensions.showNoInternetConnectionErrorDialog
import com.evtetec.datg.android.abc.common.ui.dialog.CustomAlertDialogBuilder
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.signin.models.DistributorItem
import com.evtetec.datg.nebula.config.model.Brand
import kotlinx.android.synthetic.main.activity_more_providers.*
import javax.inject.Inject

open class MoreProvidersActivity : ProviderChooserActivity(), MoreProviders.View, SearchView.OnQueryTextListener {
    companion object {
        fun newIntent(
                context: Context,
                playerData: PlayerData? = null,
                heroData: HeroData? = null,
                selectedChannelId: String? = null,
                isLive: Boolean = false,
                brand: Brand?
        ): Intent {
            // On tablets the intent targets TabletMoreProvidersActivity instead, but the extras
            // use the same keys either way, and the getters below read them back.
            val activity = if (context.isTablet()) TabletMoreProvidersActivity::class.java else MoreProvidersActivity::class.java
            val intent = Intent(context, activity)
            // A null argument is left out of the intent, so its getter returns null; isLive is
            // always written.
            playerData?.let {
                intent.putExtra("com.evtetec.datg.android.starlord.signin.ExtraPlayerData", it)
            }
            heroData?.let {
                intent.putExtra("com.evtetec.datg.android.starlord.signin.ExtraHeroData", it)
            }
            selectedChannelId?.let {
                intent.putExtra("com.evtetec.datg.android.starlord.signin.ExtraSelectedChannelId", it)
            }
            brand?.let {
                intent.putExtra("com.evtetec.datg.android.starlord.signin.ExtraBrand", it)
            }
            intent.putExtra("com.evtetec.datg.android.starlord.signin.ExtraLive", isLive)
            return intent
        }
    }

    /**
     * Created in onCreate only after injection, because the adapter takes the presenter.
     */
    private lateinit var adapter: MoreProvidersAdapter

    /**
     * Counts overlapping loads so the overlay hides only after every showProgress has a matching
     * hideProgress; for example show, show, hide leaves 1 and keeps the overlay, and the next hide
     * reaches 0 and hides it.
     */
    private var currentLoadingCount = 0

    /**
     * Set by the Dagger component in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @field:Inject
    override lateinit var presenter: MoreProviders.Presenter

    private fun getPlayerData(): PlayerData? {
        return intent.getParcelableExtra("com.evtetec.datg.android.starlord.signin.ExtraPlayerData") as PlayerData?
    }

    private fun getHeroData(): HeroData? {
        return intent.getParcelableExtra("com.evtetec.datg.android.starlord.signin.ExtraHeroData") as HeroData?
    }

    private fun getSelectedChannelId(): String? {
        return intent.getStringExtra("com.evtetec.datg.android.starlord.signin.ExtraSelectedChannelId")
    }

    private fun getBrand(): Brand? {
        // The safe cast gives null when the extra is missing or is not a Brand.
        return intent.getSerializableExtra("com.evtetec.datg.android.starlord.signin.ExtraBrand") as? Brand
    }

    private fun isLive(): Boolean {
        return intent.getBooleanExtra("com.evtetec.datg.android.starlord.signin.ExtraLive", false)
    }

    /**
     * Styles the SearchView's text field: text color, hint color and input type.
     */
    private fun setSearchTextViewFont() {
        // Reaches the text field by fixed child positions (0, then 2, then 1, then 0); each step
        // is a safe cast, so if the layout differs autoComplete is null and no styling is applied.
        val searchTextView = ((searchView.getChildAt(0) as? LinearLayout)
                ?.getChildAt(2) as? LinearLayout)
                ?.getChildAt(1) as? LinearLayout
        val autoComplete = searchTextView?.getChildAt(0) as? AutoCompleteTextView

        // Uses the theme's mvpdSearchTextColor and falls back to colorPrimary when the theme does
        // not define it.
        val typedArray = obtainStyledAttributes(intArrayOf(R.attr.mvpdSearchTextColor))
        val searchTextColor = typedArray.getColor(0, getColorCompat(R.color.colorPrimary))
        val hintColor = getColorCompat(R.color.alphaTextColor)

        autoComplete?.run {
            setTextColor(searchTextColor)
            setHintTextColor(hintColor)
            // Assignment replaces the field's whole input type with the caps flag alone.
            inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        }
        typedArray.recycle()
    }

    private fun setupAppBar() {
        // The toolbar is optional; when the layout has none, the custom action bar setup is
        // skipped.
        findViewById<Toolbar>(R.id.toolbar)?.let { setupCustomActionBar(it) }

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView.setOnQueryTextListener(this)
        searchView.setIconifiedByDefault(false)
        // Links the view to this activity's searchable configuration; searches delivered by the
        // system arrive in onNewIntent as ACTION_SEARCH.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
                .apply {
                    // Clears the text field's padding on all four sides.
                    val scrollBarSize = 0
                    setPadding(scrollBarSize, scrollBarSize, scrollBarSize, scrollBarSize)
                }
        setSearchTextViewFont()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_more_providers)

        // Must run before setupAppBar, the adapter and init, since each of them uses the
        // presenter.
        getApplicationComponent()
                .plus(MoreProvidersModule(this, getPlayerData(),
                        getHeroData(), getSelectedChannelId(), isLive(), getBrand()))
                .inject(this)
        setupAppBar()

        adapter = MoreProvidersAdapter(this.presenter)

        // Two columns only on a tablet in landscape; a tablet in portrait or any phone gets a
        // single list.
        providerList.layoutManager = if (isTablet() && isLandscape()) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }

        // Restores the flag saved in onSaveInstanceState; on a first launch there is no bundle, so
        // it is false.
        presenter.init(savedInstanceState?.getBoolean("ProviderChooser.isProviderLoginInProgress") ?: false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow is tracked and then acts like back; other items go to the superclass.
            android.R.id.home -> {
                presenter.trackUpClick()
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        presenter.filterProviders(query)
        // Only submit clears focus; every text change already filters as the user types.
        searchView.clearFocus()  //close keyboard
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        presenter.filterProviders(newText)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        // Replaces the stored intent so later reads of the extras see the new one.
        setIntent(intent)

        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            // Shows the query in the field without submitting; filtering is done explicitly below,
            // and only when the extra holds a query.
            searchView.setQuery(query, false)
            if (query != null) {
                presenter.filterProviders(query)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads back.
        outState.putBoolean("ProviderChooser.isProviderLoginInProgress", presenter.isProviderLoginInProgress)
    }

    override fun showProviders(providers: List<DistributorItem>) {
        // Rows come from presenter.providers, not the parameter, so attaching the adapter is what
        // makes the list appear.
        providerList.adapter = adapter

        // Restore search query
        if (searchView.query.isNotEmpty()) {
            // Applies search text that is still in the field, so the new list is shown filtered.
            presenter.filterProviders(searchView.query.toString())
        }
    }

    override fun onDataSetChanged(visible: Boolean) {
        // Rebinds every row; visible controls only the no-results view.
        adapter.notifyDataSetChanged()
        noResults.setVisible(visible)
    }

    override fun showProgress() {
        currentLoadingCount++
        progressBarOverlay.setVisible(true)
    }

    override fun hideProgress() {
        // Clamped at zero, so extra hide calls cannot push the count negative and leave a later
        // show unmatched.
        currentLoadingCount = Math.max(0, currentLoadingCount - 1)
        if (currentLoadingCount == 0) {
            progressBarOverlay.setVisible(false)
        }
    }

    override fun showErrorDialog(message: String, moreInfoUrl: String?) {
        // Without a link, the shared dialog is used: its clicks are tracked and dismissing it
        // cancels authentication.
        if (moreInfoUrl == null) {
            showErrorDialog(message = message,
                    dismissListener = {
                        presenter.cancelAuthentication()
                    },
                    trackingCallback = { action ->
                        presenter.trackClick(action)
                    })
        } else {
            showErrorDialogWithMoreInfoButton(message, moreInfoUrl)
        }
    }

    override fun showNoInternetConnectionError() {
        showNoInternetConnectionErrorDialog(
                dismissListener = { presenter.cancelAuthentication() },
                trackingCallback = { action ->
                    presenter.trackClick(action)
                }
        )
    }

    override fun showGenericErrorDialog() {
        val message = getString(R.string.auth_generic_error_message)
        showErrorDialog(
                message,
                dismissListener = { presenter.cancelAuthentication() },
                trackingCallback = { action ->
                    presenter.trackClick(action)
                }
        )
    }

    /**
     * OK only tracks its click; More info tracks and opens the link; the dismiss listener cancels
     * authentication whenever the dialog closes.
     */
    private fun showErrorDialogWithMoreInfoButton(message: String, url: String) {
        val okActionText = getString(R.string.generic_error_positive_button)
        val moreInfoActionText = getString(R.string.more_info)

        CustomAlertDialogBuilder(this)
                .setTitle(R.string.generic_error_title)
                .setMessage(message)
                .setPositiveButton(okActionText) { _, _ ->
                    presenter.trackClick(okActionText)
                }
                .setNegativeButton(moreInfoActionText) { _, _ ->
                    presenter.trackClick(moreInfoActionText)
                    // Passes the label with its first letter capitalized.
                    presenter.openMoreInfoLink(url, moreInfoActionText.capitalize())
                }
                .setOnDismissListener {
                    presenter.cancelAuthentication()
                }
                .create()
                .show()
    }
}

/*
 * Screen where the user searches for and picks a country during sign-in, acting as the view for an
 * injected presenter. Typed or submitted queries and search intents go to
 * presenter.filterCountries. The presenter calls back onDataSetChanged, showProgress/hideProgress
 * and goToMoreProviders. Choosing a country ends the screen with a result code.
 */
package com.evtetec.datg.android.abc.signin.country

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
import com.evtetec.datg.android.abc.common.ui.BaseActivity

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_more_providers.*

open class CountrySelectionActivity : BaseActivity(), CountrySelection.View, SearchView.OnQueryTextListener {

    companion object {
        fun newIntent(context: Context): Intent {
            // Tablets open the TabletCountrySelectionActivity subclass and phones open this class.
            val activity = if (context.isTablet()) {
                TabletCountrySelectionActivity::class.java
            } else {
                CountrySelectionActivity::class.java
            }

            return Intent(context, activity)
        }
    }

    @Inject
    lateinit var presenter: CountrySelection.Presenter

    private fun setSearchTextViewFont() {
        val searchBar = findViewById<SearchView>(R.id.searchView)
        // Reaches the search text field by walking the SearchView's child views by index. If any
        // step is missing or of another type, the chain yields null and the styling below is
        // skipped.
        val searchTextView = ((((searchBar.getChildAt(0) as? LinearLayout)
            ?.getChildAt(2) as? LinearLayout)
            ?.getChildAt(1) as? LinearLayout)
            ?.getChildAt(0) as? AutoCompleteTextView)

        // Reads the theme's mvpdSearchTextColor and falls back to colorPrimary when the theme does
        // not set it. The TypedArray is recycled at the end.
        val typedArr = obtainStyledAttributes(intArrayOf(R.attr.mvpdSearchTextColor))
        val searchCustomColor = typedArr.getColor(0, getColorCompat(R.color.colorPrimary))
        val searchHintColor = getColorCompat(R.color.alphaTextColor)
        searchTextView?.setTextColor(searchCustomColor)
        searchTextView?.setHintTextColor(searchHintColor)
        // Typed text shows in capitals, but filtering lowercases both sides, so this does not
        // change which countries match.
        searchTextView?.inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        typedArr.recycle()
    }

    private fun setupAppBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let {
            setupCustomActionBar(toolbar)
        }

        // Associate searchable configuration with the SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        findViewById<SearchView>(R.id.searchView).apply {
            setOnQueryTextListener(this@CountrySelectionActivity)
            setIconifiedByDefault(false) // Do not iconify the widget; expand it by default
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text).setPadding(0, 0, 0, 0)
        }

        setSearchTextViewFont()
    }

    override fun goToMoreProviders() {
        // Returns only a result code and no data. The presenter has already handed the chosen
        // country to the authentication manager.
        setResult(CountrySelectionKt.AUTHENTICATION_COUNTRY_SELECTION_RESULT_CODE)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_providers)

        searchView.setQueryHint(getString(R.string.country_query_hint))

        // Injection must come before the adapter is built below, because presenter is lateinit and
        // reading it earlier would throw.
        getApplicationComponent()
            .plus(CountrySelectionModule(this))
            .inject(this)

        setupAppBar()

        providerList.adapter = CountryAdapter(presenter)

        // Two columns only on a tablet in landscape; every other case gets one column.
        providerList.layoutManager = if (isTablet() && isLandscape()) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this)
        }
    }

    override fun onDataSetChanged(isEmpty: Boolean) {
        // The presenter refills its list in place, so a full refresh is needed. isEmpty toggles
        // the no-results message.
        providerList.adapter?.notifyDataSetChanged()
        noResults.setVisible(isEmpty)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the presenter's country fetch so its callbacks no longer reach this activity.
        presenter.destroy()
    }

    override fun onNewIntent(intent: Intent) {
        setIntent(intent)

        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            // submit is false, so onQueryTextSubmit is not triggered. The presenter is filtered
            // directly, and only when the intent carries a query.
            searchView.setQuery(query, false)
            query?.let { presenter.filterCountries(it) }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        presenter.filterCountries(query)
        // Drops focus from the field after submit. Returning true marks the query as handled, so
        // SearchView skips its default action.
        searchView.clearFocus()
        return true
    }

    override fun hideProgress() {
        progressBarOverlay.setVisible(false)
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Refilters on every change; an empty query restores the full list.
        presenter.filterCountries(newText)
        return true
    }

    override fun showProgress() {
        progressBarOverlay.setVisible(true)
    }
}

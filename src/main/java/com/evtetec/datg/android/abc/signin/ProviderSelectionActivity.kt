/*
 * Runs the sign-in screen where the user picks a provider. newIntent packs the optional player,
 * hero, brand and channel values plus a live flag into extras, and onCreate reads them back to
 * build a Dagger subcomponent that injects the presenter. After injection, onCreate builds the
 * views, restores the presenter's state and calls init. From then on the presenter drives the
 * screen through the View callbacks: provider list, progress overlay, navigation and error dialog.
 * A separate country-name stream updates the adapter's country label, and a "login in progress"
 * flag survives recreation through the saved-instance bundle.
 */
package com.evtetec.datg.android.abc.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getApplicationComponent
import com.evtetec.datg.android.abc.common.extensions.isTablet
import com.evtetec.datg.android.abc.common.extensions.getVisible
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.common.extensions.setupActionBar
import com.evtetec.datg.android.abc.common.extensions.showNoInternetConnectionErrorDialog
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.signin.country.CountrySelectionActivity
import com.evtetec.datg.android.abc.signin.country.CountrySelectionKt
import com.evtetec.datg.android.abc.signin.models.ProviderItem
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Video

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

import kotlin.math.max

import kotlinx.android.synthetic.main.activity_provider_selection.*

open class ProviderSelectionActivity : ProviderChooserActivity(), ProviderSelection.View {

    // This is lateinit and only set by inject(), so any use before inject() in onCreate throws
    // UninitializedPropertyAccessException.
    @Inject
    override lateinit var presenter: ProviderSelection.Presenter
    // This is created in setupProvidersList. showProviders and the country subscription write into
    // it, so they depend on setupView having run.
    private lateinit var providersAdapter: ProvidersAdapter
    // Kept so a new subscription, or onDestroy, can dispose the previous one.
    private var countryDisposable: Disposable? = null

    companion object {
        /**
         * The tablet subclass is chosen when isTablet() is true. Null arguments add no extra, so
         * onCreate reads null for them, while the live flag is always written.
         */
        fun newIntent(context: Context, playerData: PlayerData? = null, heroData: HeroData? = null, brand: Brand? = null, live: Boolean = false, selectedChannelId: String? = null): Intent {
            val intentClass = if(context.isTablet()) TabletProviderSelectionActivity::class.java else ProviderSelectionActivity::class.java
            return Intent(context, intentClass).apply {
                putExtra("com.evtetec.datg.android.starlord.signin.ExtraLive", live)
                playerData?.let { putExtra("com.evtetec.datg.android.starlord.signin.ExtraPlayerData", it) }
                heroData?.let { putExtra("com.evtetec.datg.android.starlord.signin.ExtraHeroData", it) }
                selectedChannelId?.let { putExtra("com.evtetec.datg.android.starlord.signin.ExtraSelectedChannelId", it) }
                brand?.let {
                    putExtra("com.evtetec.datg.android.starlord.signin.ExtraBrand", it)
                }
            }
        }
    }

    /**
     * Track the number of tasks that need to load before the Progress indicator stops show and we
     * allow user interaction.
     */
    private var currentLoadingCount = 0

    // The module carries these launch values into the presenter's constructor, and inject(this)
    // then fills the @Inject presenter field.
    private fun inject(heroData: HeroData?, playerData: PlayerData?, selectedChannelId: String?, brand: Brand?, live: Boolean) {
        getApplicationComponent()
                .plus(ProviderSelectionModule(this, playerData, heroData, selectedChannelId, brand,  live))
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before setupView touches the synthetic view references.
        setContentView(R.layout.activity_provider_selection)
        val playerData = intent.getParcelableExtra<PlayerData>("com.evtetec.datg.android.starlord.signin.ExtraPlayerData")
        val heroData = intent.getParcelableExtra<HeroData>("com.evtetec.datg.android.starlord.signin.ExtraHeroData")
        val selectedChannelId = intent.getStringExtra("com.evtetec.datg.android.starlord.signin.ExtraSelectedChannelId")
        // Using as? means a missing or non-Brand extra yields null instead of throwing.
        val brand = intent.getSerializableExtra("com.evtetec.datg.android.starlord.signin.ExtraBrand") as? Brand
        val isLive = intent.getBooleanExtra("com.evtetec.datg.android.starlord.signin.ExtraLive", false)
        // This must come before setupView, because setupProvidersList hands the presenter to the
        // adapter.
        inject(heroData, playerData, selectedChannelId, brand, isLive)

        setupView(playerData?.video)

        // The presenter restores its saved state first, and only then is init called.
        presenter.restoreInstanceState(savedInstanceState)
        // The flag is written in onSaveInstanceState. On a first launch the bundle is null, so the
        // comparison yields false.
        presenter.init(savedInstanceState?.getBoolean("ProviderChooser.isProviderLoginInProgress") == true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.trackUpClick()
                // The up click is tracked before the screen is left.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
        outState.putBoolean("ProviderChooser.isProviderLoginInProgress", presenter.isProviderLoginInProgress)
    }

    override fun onDestroy() {
        // The subscription is disposed before super so the callback cannot write to the adapter
        // after destruction.
        countryDisposable?.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not request code 51. Re-running init with false
        // restarts loading with no login in progress.
        if (resultCode == CountrySelectionKt.AUTHENTICATION_COUNTRY_SELECTION_RESULT_CODE) {
            presenter.init(false)
        }
    }

    private fun loadCountryNameSelected() {
        // Any earlier subscription is dropped, so only one stream updates the adapter.
        countryDisposable?.dispose()
        countryDisposable = presenter.countryNameObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ country ->
                    providersAdapter.country = Locale("", country.alpha2Code).displayName
                    providersAdapter.notifyDataSetChanged()
                }, {
                    // On error the adapter keeps its current country.
                })
    }

    private fun setupProviderSelectionText(video: Video?) {
        val showName = video?.show?.title
        // Without a show title, the text view keeps its layout default.
        if (showName != null) {
            providerSelectionTextView.text = getString(R.string.provider_selection_text_with_show_name, showName)
        }
    }

    private fun setupProvidersList() {
        providersAdapter = ProvidersAdapter(presenter, Glide.with(this))
        // The list's size is declared independent of adapter changes, and nested scrolling is off
        // so it scrolls with its parent.
        providerList.setHasFixedSize(true)
        providerList.isNestedScrollingEnabled = false
        providerList.adapter = providersAdapter
        if (isTablet()) {
            // Tablets show a grid whose column count comes from resources; other devices get a
            // single-column list.
            val gridCount = resources.getInteger(R.integer.providersGridSpanCount)
            providerList.layoutManager = GridLayoutManager(this, gridCount)
        } else {
            providerList.layoutManager = LinearLayoutManager(this)
        }
    }

    private fun setupView(video: Video?) {
        moreInfoButton.setOnClickListener {
            presenter.goToMoreInfo(getString(R.string.more_info_title))
        }
        setupActionBar()
        setupProviderSelectionText(video)
        setupProvidersList()
        // This starts last so the adapter it writes to already exists.
        loadCountryNameSelected()
    }

    override fun goToCountrySelection() {
        // Request code 51. The result is handled in onActivityResult by its result code alone.
        startActivityForResult(CountrySelectionActivity.newIntent(this), 51)
    }

    override fun goToMoreProviders(playerData: PlayerData?, heroData: HeroData?, selectedChannelId: String?, isLive: Boolean, brand: Brand?) {
        val intent = MoreProvidersActivity
                .newIntent(this, playerData, heroData, selectedChannelId, isLive, brand)
        startActivityForResult(intent, SignInKt.SIGN_IN_REQUEST_CODE)
    }

    override fun showProgress() {
        // A counter lets overlapping loads share one overlay: two shows and one hide still leave
        // it visible.
        currentLoadingCount++

        progressBarOverlay.setVisible(true)
    }

    override fun hideProgress() {
        // This is clamped at zero. For example, count 1 becomes 0 and hides the overlay, while an
        // extra hide at 0 stays 0 instead of going negative.
        currentLoadingCount = max(0, currentLoadingCount - 1)

        if (currentLoadingCount == 0) {
            progressBarOverlay.setVisible(false)
        }
    }

    override fun showProviders(providers: List<ProviderItem>) {
        // The whole list is replaced and every row is redrawn.
        providersAdapter.providers = providers
        providersAdapter.notifyDataSetChanged()
    }

    override fun showNoInternetConnectionError() {
        // Dismissing the dialog cancels authentication, and its tracking events are forwarded to
        // the presenter.
        showNoInternetConnectionErrorDialog(dismissListener = {
            presenter.cancelAuthentication()
        }, trackingCallback = {
            presenter.trackClick(it)
        })
    }
}

/*
 * Holds the country list for the selection screen. It loads the list once at construction, filters
 * it by translated name as the user types, and passes the chosen country on. fullListOfCountries
 * keeps the loaded list, while countries is the filtered list, refilled in place, which the
 * adapter reads through getCountries.
 */
package com.evtetec.datg.android.abc.signin.country

import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.nebula.presentation.model.Country

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.NoSuchElementException

class CountrySelectionPresenter(
    private val view: CountrySelection.View,
    private val authenticationManager: AuthenticationManager,
    private val distributorRepository: DistributorRepository,
    private val geoStatusRepository: GeoStatusRepository
) : CountrySelection.Presenter {

    private var fullListOfCountries = listOf<Country>()
    private var countries = mutableListOf<Country>()
    override fun getCountries(): List<Country> = countries
    private var countryListDisposable: Disposable? = null
    private var locale: String = geoStatusRepository.getDefaultLanguageLocale()

    init {
        countryListDisposable?.dispose()
        getAvailableCountries()
    }

    private fun getAvailableCountries() {
        // Subscribes on the io scheduler and delivers on the main thread, so view callbacks run on
        // the UI thread. A null country list is turned into an error, and the error path still
        // calls onDataSetChanged, reporting empty if nothing has loaded yet.
        countryListDisposable = distributorRepository.getGlobalDistributorInfo()
            .map { it.countries ?: throw NoSuchElementException("Error requesting Country list") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ countryList ->
                countryList.toMutableList().let {
                    fullListOfCountries = it
                    // A separate copy, so clearing the filtered list never empties
                    // fullListOfCountries.
                    countries = it.toMutableList()
                    view.onDataSetChanged(countries.isEmpty())
                }
            }, {
                view.onDataSetChanged(countries.isEmpty())
            })
    }

    override fun filterCountries(text: String) {
        // Before the load finishes there is nothing to filter, and the view is not notified.
        if (fullListOfCountries.isEmpty()) {
            return
        }
        //clear old list to create new filtered list
        countries.clear()
        for (country in fullListOfCountries) {
            // Blank text keeps every country. Otherwise it is a case-insensitive substring match
            // on the translated name, e.g. "Ar" becomes "ar" and keeps both Argentina and Qatar.
            if (text.isBlank() || getTranslatedCountryName(country)
                    .toLowerCase()
                    .contains(text.toLowerCase())
            ) {
                this.countries.add(country)
            }
        }
        view.onDataSetChanged(countries.isEmpty())
    }

    /**
     * Tries the default-language locale, then English, and throws NoSuchElementException if
     * neither translation exists.
     */
    override fun getTranslatedCountryName(country: Country) =
        country.translations?.get(locale)
            ?: country.translations?.get("en")
            ?: throw NoSuchElementException("Error getting country name")

    override fun selectCountry(country: Country) {
        authenticationManager.selectCountry(country)
        view.goToMoreProviders()
    }

    override fun destroy() {
        countryListDisposable?.dispose()
    }

}

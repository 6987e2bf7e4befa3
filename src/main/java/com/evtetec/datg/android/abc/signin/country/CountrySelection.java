package com.evtetec.datg.android.abc.signin.country;

import com.evtetec.datg.nebula.presentation.model.Country;

import java.util.List;

/**
 * A simple interface that defines the view and the actions which can be performed via the
 * user
 */
public interface CountrySelection {

    /**
     * Defines a view which loads countries and reports interactions with the user
     */
    interface View {

        /**
         * Presenter calls this method when the data set of the country adapter changed
         */
        void onDataSetChanged(boolean wasLoaded);

        /**
         * Opens the list of additional providers; called by the presenter, not by the user
         * directly.
         */
        void goToMoreProviders();

        /**
         * Shown while the presenter loads data and paired with hideProgress.
         */
        void showProgress();

        void hideProgress();

    }

    /**
     * A contract which defines interactions between view and presenter
     */
    interface Presenter {

        /**
         * Returns a list of available countries
         */
        List<Country> getCountries();

        /**
         * Performs filtering of countries by name with provided parameter
         */
        void filterCountries(String countryName);

        /**
         * Method which must be called when {@link View} is about to be destroyed
         */
        void destroy();

        /**
         * Returns the name shown to the user for this country.
         */
        String getTranslatedCountryName(Country country);

        /**
         * Called when the user picks one of the listed countries.
         */
        void selectCountry(Country country);

    }

}

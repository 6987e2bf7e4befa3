package com.evtetec.datg.android.androidtv.di.component;

import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateComponent;
import com.evtetec.datg.android.androidtv.tvprovider.TvProviderLicensePlateModule;

/**
 * The application graph of the TV app: everything the shared screens inject, plus the TV
 * provider activation screen and its license plate.
 */
public interface TvApplicationComponent extends ApplicationComponent {

    void inject(ActivationActivity activationActivity);

    TvProviderLicensePlateComponent plus(TvProviderLicensePlateModule module);
}

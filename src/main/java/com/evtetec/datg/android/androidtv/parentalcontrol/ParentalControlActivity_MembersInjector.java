/*
 * Dagger members injector for ParentalControlActivity that fills the base class fields and its own
 * field in one pass. The activity's PIN reset reads geoStatusRepository from the base class and
 * profileService, and the activity calls inject in onCreate before any click listener is attached,
 * so both are set before a reset can run.
 */
package com.evtetec.datg.android.androidtv.parentalcontrol;

import com.evtetec.datg.android.androidtv.common.BaseActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.profile.Profile;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the two BaseActivity fields, then the profile service the PIN reset goes through.
 */
public final class ParentalControlActivity_MembersInjector implements MembersInjector<ParentalControlActivity> {
  /**
   * Providers are kept with the base class fields first and the subclass field last, matching the
   * constructor and create parameters.
   */
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<Profile.Service> profileServiceProvider;

  public ParentalControlActivity_MembersInjector(Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<MessageHandler> messageHandlerProvider, Provider<Profile.Service> profileServiceProvider) {
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.profileServiceProvider = profileServiceProvider;
  }

  public static MembersInjector<ParentalControlActivity> create(Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<MessageHandler> messageHandlerProvider, Provider<Profile.Service> profileServiceProvider) {
    return new ParentalControlActivity_MembersInjector(geoStatusRepositoryProvider, messageHandlerProvider, profileServiceProvider);
  }

  @Override
  public void injectMembers(ParentalControlActivity instance) {
    // Uses the base injector's static setters rather than an instance of it, so the base fields
    // are filled from this injector's own providers.
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    injectProfileService(instance, profileServiceProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.parentalcontrol.ParentalControlActivity.profileService")
  public static void injectProfileService(ParentalControlActivity instance, Profile.Service profileService) {
    instance.profileService = profileService;
  }
}

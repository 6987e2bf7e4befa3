/*
 * Fills a SignInSuccessActivity's injected fields from three providers. The geo status repository
 * and the message handler go into the fields of BaseActivity, and then the screen's presenter goes
 * into its own field. create and the constructor only keep the providers, and nothing is fetched
 * until injectMembers runs.
 */
package com.evtetec.datg.android.androidtv.tvprovider.success;

import com.evtetec.datg.android.androidtv.common.BaseActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the two BaseActivity fields, then the sign-in success presenter.
 */
public final class SignInSuccessActivity_MembersInjector implements MembersInjector<SignInSuccessActivity> {
  /**
   * Each provider is asked again on every injectMembers call; whether it hands back the same
   * object depends on its own binding.
   */
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<SignInSuccess.Presenter> presenterProvider;

  public SignInSuccessActivity_MembersInjector(Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<MessageHandler> messageHandlerProvider, Provider<SignInSuccess.Presenter> presenterProvider) {
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignInSuccessActivity> create(Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<MessageHandler> messageHandlerProvider, Provider<SignInSuccess.Presenter> presenterProvider) {
    return new SignInSuccessActivity_MembersInjector(geoStatusRepositoryProvider, messageHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SignInSuccessActivity instance) {
    // The base class fields are set before the presenter, so they are in place by the time the
    // presenter field is filled.
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a component can set the presenter field on its own; the annotation names the exact
   * field that gets written.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.tvprovider.success.SignInSuccessActivity.presenter")
  public static void injectPresenter(SignInSuccessActivity instance, SignInSuccess.Presenter presenter) {
    instance.presenter = presenter;
  }
}

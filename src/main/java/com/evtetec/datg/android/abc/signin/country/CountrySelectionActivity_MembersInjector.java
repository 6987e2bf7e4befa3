/*
 * Fills the injectable fields of a CountrySelectionActivity from three Dagger providers: a
 * messages manager, a cast manager and a presenter. The constructor or create only stores the
 * providers. Each injectMembers call reads every provider once and writes the results into the
 * activity. The two base-class fields are handed to BaseActivity_MembersInjector, and the
 * presenter is set by the static injectPresenter.
 */
package com.evtetec.datg.android.abc.signin.country;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CountrySelectionActivity_MembersInjector
    implements MembersInjector<CountrySelectionActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<CountrySelection.Presenter> presenterProvider;

  public CountrySelectionActivity_MembersInjector(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<CountrySelection.Presenter> presenterProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CountrySelectionActivity instance) {
    // Base-class fields are set before the presenter, following the order of the three provider
    // reads.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<CountrySelectionActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<CountrySelection.Presenter> presenterProvider) {
    return new CountrySelectionActivity_MembersInjector(
        messagesManagerProvider, castManagerProvider, presenterProvider);
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.signin.country.CountrySelectionActivity.presenter")
  public static void injectPresenter(
      CountrySelectionActivity instance, CountrySelection.Presenter presenter) {
    // Assigns the field directly with no null check, so the presenter field must be visible within
    // this package.
    instance.presenter = presenter;
  }
}

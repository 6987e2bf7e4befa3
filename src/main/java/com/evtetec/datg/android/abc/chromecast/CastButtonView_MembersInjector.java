/*
 * Dagger members injector that sets the castButtonPresenter field of a CastButtonView from a
 * presenter provider.
 */
package com.evtetec.datg.android.abc.chromecast;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CastButtonView_MembersInjector implements MembersInjector<CastButtonView> {
  private final Provider<CastButton.Presenter> castButtonPresenterProvider;

  public CastButtonView_MembersInjector(Provider<CastButton.Presenter> castButtonPresenterProvider) {
    this.castButtonPresenterProvider = castButtonPresenterProvider;
  }

  @Override
  public void injectMembers(CastButtonView instance) {
    // Asks the provider on every injection, so each view receives whatever that provider returns
    // at that moment.
    injectCastButtonPresenter(instance, castButtonPresenterProvider.get());
  }

  public static MembersInjector<CastButtonView> create(
      Provider<CastButton.Presenter> castButtonPresenterProvider) {
    return new CastButtonView_MembersInjector(castButtonPresenterProvider);
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.chromecast.CastButtonView.castButtonPresenter")
  public static void injectCastButtonPresenter(CastButtonView instance,
      CastButton.Presenter castButtonPresenter) {
    // The field is assigned directly, so it must not be private, and any presenter already set is
    // overwritten.
    instance.castButtonPresenter = castButtonPresenter;
  }
}

/*
 * Fills the castPresenter field of an already constructed CastMenuView for Dagger, taking a value
 * from the provider on each injectMembers call.
 */
package com.evtetec.datg.android.abc.chromecast;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CastMenuView_MembersInjector implements MembersInjector<CastMenuView> {
  private final Provider<CastMenu.Presenter> castPresenterProvider;

  public CastMenuView_MembersInjector(Provider<CastMenu.Presenter> castPresenterProvider) {
    this.castPresenterProvider = castPresenterProvider;
  }

  public static MembersInjector<CastMenuView> create(
      Provider<CastMenu.Presenter> castPresenterProvider) {
    return new CastMenuView_MembersInjector(castPresenterProvider);
  }

  @Override
  public void injectMembers(CastMenuView instance) {
    // Overwrites any presenter already set, so calling injectMembers twice replaces it with
    // whatever the provider returns next.
    instance.castPresenter = castPresenterProvider.get();
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.chromecast.CastMenuView.castPresenter")
  public static void injectCastPresenter(CastMenuView instance, CastMenu.Presenter castPresenter) {
    // Static path for callers that already hold a presenter; no provider is consulted.
    instance.castPresenter = castPresenter;
  }
}

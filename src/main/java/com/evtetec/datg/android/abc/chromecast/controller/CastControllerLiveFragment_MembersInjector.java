/*
 * Sets the presenter field of a constructed CastControllerLiveFragment for Dagger; the field is
 * typed as the general CastController presenter, not a live-specific one.
 */
package com.evtetec.datg.android.abc.chromecast.controller;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CastControllerLiveFragment_MembersInjector implements MembersInjector<CastControllerLiveFragment> {
  private final Provider<CastController.Presenter> presenterProvider;

  public CastControllerLiveFragment_MembersInjector(Provider<CastController.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CastControllerLiveFragment> create(
      Provider<CastController.Presenter> presenterProvider) {
    return new CastControllerLiveFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CastControllerLiveFragment instance) {
    // Reads the provider on every call, so the fragment gets whatever instance the provider
    // yields; any earlier value is replaced.
    instance.presenter = presenterProvider.get();
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.chromecast.controller.CastControllerLiveFragment.presenter")
  public static void injectPresenter(CastControllerLiveFragment instance, CastController.Presenter presenter) {
    // Static form for when the presenter is already resolved.
    instance.presenter = presenter;
  }
}

/*
 * Sets the presenter field of a DetailSettingsFragment: injectMembers asks the provider for one
 * presenter on each call and hands it to the static injectPresenter, which writes the field
 * directly.
 */
package com.evtetec.datg.android.androidtv.account.detail.news;


import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected field DetailSettingsFragment declares.
 */
public final class DetailSettingsFragment_MembersInjector implements MembersInjector<DetailSettingsFragment> {
  private final Provider<DetailSettings.Presenter> presenterProvider;

  public DetailSettingsFragment_MembersInjector(Provider<DetailSettings.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DetailSettingsFragment> create(Provider<DetailSettings.Presenter> presenterProvider) {
    return new DetailSettingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DetailSettingsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.account.detail.news.DetailSettingsFragment.presenter")
  public static void injectPresenter(DetailSettingsFragment instance, DetailSettings.Presenter presenter) {
    // A plain field write with no check on the value, so the fragment gets exactly what the
    // provider returned.
    instance.presenter = presenter;
  }
}

/*
 * Fills a ProfileFragment's presenter and isDebug fields from two providers. injectMembers asks
 * each provider once per call and hands each value to its matching static setter, which writes the
 * field directly. The setters can also be called alone by code that already holds the values.
 */
package com.evtetec.datg.android.abc.more;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<Profile.Presenter> presenterProvider;

  private final Provider<Boolean> isDebugProvider;

  public ProfileFragment_MembersInjector(Provider<Profile.Presenter> presenterProvider,
      Provider<Boolean> isDebugProvider) {
    this.presenterProvider = presenterProvider;
    this.isDebugProvider = isDebugProvider;
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    // isDebugProvider yields a Boolean that is unboxed for injectIsDebug's boolean parameter, so a
    // null from the provider would throw NullPointerException here.
    injectIsDebug(instance, isDebugProvider.get());
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<Profile.Presenter> presenterProvider, Provider<Boolean> isDebugProvider) {
    return new ProfileFragment_MembersInjector(presenterProvider, isDebugProvider);
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.more.ProfileFragment.presenter")
  public static void injectPresenter(ProfileFragment instance,
      Profile.Presenter presenter) {
    instance.presenter = presenter;
  }

  @Named("isDebug")
  @InjectedFieldSignature("com.evtetec.datg.android.abc.more.ProfileFragment.isDebug")
  public static void injectIsDebug(ProfileFragment instance, boolean isDebug) {
    instance.isDebug = isDebug;
  }
}

/*
 * Assigns a LiveCasting.Presenter to a LiveCastingFragment after construction: injectMembers takes
 * one from the provider and stores it through injectPresenter.
 */
package com.evtetec.datg.android.abc.live;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LiveCastingFragment_MembersInjector implements MembersInjector<LiveCastingFragment> {
  private final Provider<LiveCasting.Presenter> presenterProvider;

  public LiveCastingFragment_MembersInjector(Provider<LiveCasting.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LiveCastingFragment instance) {
    // Resolves the provider on every injection, so each fragment gets whatever the binding's scope
    // supplies.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<LiveCastingFragment> create(
      Provider<LiveCasting.Presenter> presenterProvider) {
    return new LiveCastingFragment_MembersInjector(presenterProvider);
  }

  /**
   * Writes the field directly, so presenter must not be private; the annotation names the target
   * field for Dagger.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LiveCastingFragment.presenter")
  public static void injectPresenter(LiveCastingFragment instance,
      LiveCasting.Presenter presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Sets a LiveEventPlayerFragment's cast manager through the BaseLivePlayerFragment injector, then
 * its EventPlayer presenter. Each injectMembers call resolves each provider once.
 */
package com.evtetec.datg.android.abc.live.liveevent;

import com.evtetec.datg.android.abc.chromecast.CastManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LiveEventPlayerFragment_MembersInjector implements MembersInjector<LiveEventPlayerFragment> {
  private final Provider<CastManager> castManagerProvider;

  private final Provider<EventPlayer.Presenter> presenterProvider;

  public LiveEventPlayerFragment_MembersInjector(Provider<CastManager> castManagerProvider,
      Provider<EventPlayer.Presenter> presenterProvider) {
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LiveEventPlayerFragment instance) {
    // The cast manager is written before the presenter, so it is already in place when the
    // presenter field is set.
    com.evtetec.datg.android.abc.live.BaseLivePlayerFragment_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Only wraps the constructor; neither of them resolves a provider.
   */
  public static MembersInjector<LiveEventPlayerFragment> create(
      Provider<CastManager> castManagerProvider, Provider<EventPlayer.Presenter> presenterProvider) {
    return new LiveEventPlayerFragment_MembersInjector(castManagerProvider, presenterProvider);
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerFragment.presenter")
  public static void injectPresenter(LiveEventPlayerFragment instance,
      EventPlayer.Presenter presenter) {
    // Writes the field directly, so presenter must stay non-private and visible within this
    // package for this to compile.
    instance.presenter = presenter;
  }
}

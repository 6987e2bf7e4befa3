/*
 * Sets two injected members of a LivePlayerFragment: the cast manager through
 * BaseLivePlayerFragment_MembersInjector.injectCastManager and presenter through its own static
 * setter.
 */
package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.android.abc.chromecast.CastManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LivePlayerFragment_MembersInjector implements MembersInjector<LivePlayerFragment> {
  private final Provider<CastManager> castManagerProvider;

  private final Provider<LivePlayer.Presenter> presenterProvider;

  public LivePlayerFragment_MembersInjector(Provider<CastManager> castManagerProvider,
      Provider<LivePlayer.Presenter> presenterProvider) {
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LivePlayerFragment instance) {
    // The cast manager is handed to the base-class setter first, so it is written before the
    // presenter; a throwing cast provider leaves presenter unset.
    BaseLivePlayerFragment_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<LivePlayerFragment> create(
      Provider<CastManager> castManagerProvider,
      Provider<LivePlayer.Presenter> presenterProvider) {
    return new LivePlayerFragment_MembersInjector(castManagerProvider, presenterProvider);
  }

  /**
   * Direct field write with no null check; the signature string ties this setter to
   * LivePlayerFragment.presenter.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.LivePlayerFragment.presenter")
  public static void injectPresenter(LivePlayerFragment instance,
      LivePlayer.Presenter presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Fills the castManager field of a BaseLivePlayerFragment that has already been constructed.
 * injectMembers takes a CastManager from the provider and assigns it through injectCastManager, so
 * the field stays unset until injectMembers runs.
 */
package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.android.abc.chromecast.CastManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseLivePlayerFragment_MembersInjector implements MembersInjector<BaseLivePlayerFragment> {
  private final Provider<CastManager> castManagerProvider;

  public BaseLivePlayerFragment_MembersInjector(Provider<CastManager> castManagerProvider) {
    this.castManagerProvider = castManagerProvider;
  }

  @Override
  public void injectMembers(BaseLivePlayerFragment instance) {
    injectCastManager(instance, castManagerProvider.get());
  }

  public static MembersInjector<BaseLivePlayerFragment> create(
      Provider<CastManager> castManagerProvider) {
    return new BaseLivePlayerFragment_MembersInjector(castManagerProvider);
  }

  /**
   * Writes the field directly, so castManager must not be private; the annotation records which
   * field is targeted.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.BaseLivePlayerFragment.castManager")
  public static void injectCastManager(BaseLivePlayerFragment instance, CastManager castManager) {
    instance.castManager = castManager;
  }
}

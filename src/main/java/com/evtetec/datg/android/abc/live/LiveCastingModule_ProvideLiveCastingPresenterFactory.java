/*
 * Exposes LiveCastingModule's provideLiveCastingPresenter method as a Dagger factory: get()
 * resolves a CastManager and calls the module method on the stored module instance.
 */
package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.android.abc.chromecast.CastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveCastingModule_ProvideLiveCastingPresenterFactory implements Factory<LiveCasting.Presenter> {
  /**
   * The module is held directly rather than through a provider, because the presenter comes from
   * an instance method on it.
   */
  private final LiveCastingModule module;

  private final Provider<CastManager> castManagerProvider;

  public LiveCastingModule_ProvideLiveCastingPresenterFactory(LiveCastingModule module,
      Provider<CastManager> castManagerProvider) {
    this.module = module;
    this.castManagerProvider = castManagerProvider;
  }

  @Override
  public LiveCasting.Presenter get() {
    return provideLiveCastingPresenter(module, castManagerProvider.get());
  }

  public static LiveCastingModule_ProvideLiveCastingPresenterFactory create(
      LiveCastingModule module, Provider<CastManager> castManagerProvider) {
    return new LiveCastingModule_ProvideLiveCastingPresenterFactory(module, castManagerProvider);
  }

  public static LiveCasting.Presenter provideLiveCastingPresenter(LiveCastingModule instance,
      CastManager castManager) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // passing null into the graph.
    return Preconditions.checkNotNull(instance.provideLiveCastingPresenter(castManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

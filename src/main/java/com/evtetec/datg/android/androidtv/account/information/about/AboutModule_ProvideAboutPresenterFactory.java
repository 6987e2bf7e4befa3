/*
 * Supplies the About screen's Information.Presenter through Dagger's Factory contract. The
 * constructor only stores the module and three providers. get resolves each provider and passes
 * the instances to the module's provideAboutPresenter, and the result is null-checked before it is
 * returned.
 */
package com.evtetec.datg.android.androidtv.account.information.about;

import com.evtetec.datg.android.androidtv.account.information.Information;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AboutModule_ProvideAboutPresenterFactory implements Factory<Information.Presenter> {
  private final AboutModule module;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<NielsenManager> nielsenManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public AboutModule_ProvideAboutPresenterFactory(AboutModule module,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<NielsenManager> nielsenManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.messageHandlerProvider = messageHandlerProvider;
    this.nielsenManagerProvider = nielsenManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public Information.Presenter get() {
    // Every call resolves all three providers again, so whether instances are shared depends on
    // how those providers are scoped.
    return provideAboutPresenter(module, messageHandlerProvider.get(), nielsenManagerProvider.get(), geoStatusRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; it holds the same four references.
   */
  public static AboutModule_ProvideAboutPresenterFactory create(AboutModule module,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<NielsenManager> nielsenManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new AboutModule_ProvideAboutPresenterFactory(module, messageHandlerProvider, nielsenManagerProvider, geoStatusRepositoryProvider);
  }

  /**
   * Can be used without a factory instance when the caller already has the three dependencies.
   */
  public static Information.Presenter provideAboutPresenter(AboutModule instance,
      MessageHandler messageHandler, NielsenManager nielsenManager,
      GeoStatusRepository geoStatusRepository) {
    // If the module returns a null presenter, this raises NullPointerException with the given
    // message instead of returning null.
    return Preconditions.checkNotNull(instance.provideAboutPresenter(messageHandler, nielsenManager, geoStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a Content.Service from the module's provideContentService, which receives an
 * AuthenticationManager, a Profile.Repository and a GeoStatusRepository. get() pulls each from its
 * provider on every call and forwards them through the static provideContentService, whose null
 * check guards the result. create builds the factory from the same arguments as the constructor.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideContentServiceFactory implements Factory<Content.Service> {
  private final ApiModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Yields the same type that AbcModule_ProvideProfileRepositoryFactory supplies. Which binding
   * feeds this provider is decided wherever the factory is created.
   */
  private final Provider<Profile.Repository> profileRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public ApiModule_ProvideContentServiceFactory(ApiModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Profile.Repository> profileRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override 
  public Content.Service get() {
    // Values are fetched in parameter order on each call and none is cached, so each service gets
    // whatever its providers return at that moment.
    return provideContentService(module, authenticationManagerProvider.get(), profileRepositoryProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static ApiModule_ProvideContentServiceFactory create(ApiModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Profile.Repository> profileRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new ApiModule_ProvideContentServiceFactory(module, authenticationManagerProvider, profileRepositoryProvider, geoStatusRepositoryProvider);
  }

  public static Content.Service provideContentService(ApiModule instance,
      AuthenticationManager authenticationManager, Profile.Repository profileRepository,
      GeoStatusRepository geoStatusRepository) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideContentService(authenticationManager, profileRepository, geoStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

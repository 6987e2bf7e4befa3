/*
 * Builds MessageRepository from the AppBuildConfig binding: get() pulls the config from
 * buildConfigProvider and hands it to ApplicationModule.provideMessageRepository() through the
 * static helper, which rejects a null result. The AppBuildConfig built in BuildConfigModule is
 * @Singleton, so when that module backs the provider, repeated get() calls pass one config object.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideMessageRepository(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideMessageRepositoryFactory implements Factory<MessageRepository> {
  private final ApplicationModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  public ApplicationModule_ProvideMessageRepositoryFactory(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public MessageRepository get() {
    return provideMessageRepository(module, buildConfigProvider.get());
  }

  public static ApplicationModule_ProvideMessageRepositoryFactory create(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    return new ApplicationModule_ProvideMessageRepositoryFactory(module, buildConfigProvider);
  }

  public static MessageRepository provideMessageRepository(ApplicationModule instance, AppBuildConfig buildConfig) {
    // No repository is kept here; whether one repository is shared depends on the scope of the
    // module method, which the component applies around this factory.
    return Preconditions.checkNotNull(instance.provideMessageRepository(buildConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}

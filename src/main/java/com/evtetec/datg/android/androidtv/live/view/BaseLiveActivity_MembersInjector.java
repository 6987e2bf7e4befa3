/*
 * Sets BaseLiveActivity's buildConfig and menuRepository fields from two Providers. The
 * constructor and create only store the providers, and injectMembers asks each one once per call,
 * writing the build config before the menu repository. The static inject methods can also set a
 * single field directly. The fields are assigned directly from this package, so the activity has
 * to keep them reachable here.
 */
package com.evtetec.datg.android.androidtv.live.view;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.main.MenuRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 2 injected fields BaseLiveActivity declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class BaseLiveActivity_MembersInjector implements MembersInjector<BaseLiveActivity> {
  private final Provider<AppBuildConfig> buildConfigProvider;

  private final Provider<MenuRepository> menuRepositoryProvider;

  public BaseLiveActivity_MembersInjector(Provider<AppBuildConfig> buildConfigProvider, Provider<MenuRepository> menuRepositoryProvider) {
    this.buildConfigProvider = buildConfigProvider;
    this.menuRepositoryProvider = menuRepositoryProvider;
  }

  public static MembersInjector<BaseLiveActivity> create(Provider<AppBuildConfig> buildConfigProvider, Provider<MenuRepository> menuRepositoryProvider) {
    return new BaseLiveActivity_MembersInjector(buildConfigProvider, menuRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseLiveActivity instance) {
    // Each call fetches new values from both providers, so injecting the same activity twice
    // overwrites both fields with whatever the providers return the second time.
    injectBuildConfig(instance, buildConfigProvider.get());
    injectMenuRepository(instance, menuRepositoryProvider.get());
  }

  /**
   * The annotation names, by its full path, the field this method writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity.buildConfig")
  public static void injectBuildConfig(BaseLiveActivity instance, AppBuildConfig buildConfig) {
    // A plain assignment: any earlier value is replaced, and a null argument is stored as given.
    instance.buildConfig = buildConfig;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.live.view.BaseLiveActivity.menuRepository")
  public static void injectMenuRepository(BaseLiveActivity instance, MenuRepository menuRepository) {
    instance.menuRepository = menuRepository;
  }
}

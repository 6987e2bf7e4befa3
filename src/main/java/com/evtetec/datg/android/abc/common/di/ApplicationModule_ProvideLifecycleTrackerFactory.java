/*
 * Builds the AppLifecycleCallback by pulling a UserConfigRepository and an AuthenticationManager
 * from two providers and passing both to ApplicationModule.provideLifecycleTracker. Within each
 * get(), the two dependencies are fetched in that order, and then the module's result is checked
 * for null. The class stores only the module and the providers, so every get() repeats the lookups
 * and the module call.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.AppLifecycleCallback;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLifecycleTrackerFactory implements Factory<AppLifecycleCallback> {
  private final ApplicationModule module;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public ApplicationModule_ProvideLifecycleTrackerFactory(ApplicationModule module,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AppLifecycleCallback get() {
    // Arguments are evaluated left to right, so the repository is obtained before the
    // authentication manager. If either provider throws, the module method is never reached.
    return provideLifecycleTracker(module, userConfigRepositoryProvider.get(), authenticationManagerProvider.get());
  }

  public static ApplicationModule_ProvideLifecycleTrackerFactory create(
      ApplicationModule module, Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new ApplicationModule_ProvideLifecycleTrackerFactory(module, userConfigRepositoryProvider, authenticationManagerProvider);
  }

  public static AppLifecycleCallback provideLifecycleTracker(ApplicationModule instance,
      UserConfigRepository userConfigRepository, AuthenticationManager authenticationManager) {
    return Preconditions.checkNotNull(instance.provideLifecycleTracker(userConfigRepository, authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
